// Stand-in for the AUTOSAR metamodel library: concrete class of RootSwCompositionPrototype.
package autosar40.system.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.RootSwCompositionPrototype;

public class RootSwCompositionPrototypeImpl extends Autosar40Object implements RootSwCompositionPrototype {
}
