// Stand-in for the AUTOSAR metamodel library: concrete class of SwComponentPrototype.
package autosar40.swcomponent.composition.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.composition.SwComponentPrototype;

public class SwComponentPrototypeImpl extends Autosar40Object implements SwComponentPrototype {
}
