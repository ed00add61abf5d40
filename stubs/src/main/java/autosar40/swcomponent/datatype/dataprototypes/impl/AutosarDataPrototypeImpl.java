// Stand-in for the AUTOSAR metamodel library: concrete class of AutosarDataPrototype.
package autosar40.swcomponent.datatype.dataprototypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.dataprototypes.AutosarDataPrototype;

public class AutosarDataPrototypeImpl extends Autosar40Object implements AutosarDataPrototype {
}
