// Stand-in for the AUTOSAR metamodel library: concrete class of RPortPrototype.
package autosar40.swcomponent.components.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.RPortPrototype;

public class RPortPrototypeImpl extends Autosar40Object implements RPortPrototype {
}
