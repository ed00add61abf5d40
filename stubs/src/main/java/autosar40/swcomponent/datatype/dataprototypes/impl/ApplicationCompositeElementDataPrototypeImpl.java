// Stand-in for the AUTOSAR metamodel library: concrete class of ApplicationCompositeElementDataPrototype.
package autosar40.swcomponent.datatype.dataprototypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationCompositeElementDataPrototype;

public class ApplicationCompositeElementDataPrototypeImpl extends Autosar40Object implements ApplicationCompositeElementDataPrototype {
}
