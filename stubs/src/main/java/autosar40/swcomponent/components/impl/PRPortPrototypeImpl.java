// Stand-in for the AUTOSAR metamodel library: concrete class of PRPortPrototype.
package autosar40.swcomponent.components.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.PRPortPrototype;

public class PRPortPrototypeImpl extends Autosar40Object implements PRPortPrototype {
}
