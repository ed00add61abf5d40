// Stand-in for the AUTOSAR metamodel library: concrete class of PPortPrototype.
package autosar40.swcomponent.components.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.PPortPrototype;

public class PPortPrototypeImpl extends Autosar40Object implements PPortPrototype {
}
