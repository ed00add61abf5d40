// Stand-in for the AUTOSAR metamodel library: concrete class of AutosarEngineeringObject.
package autosar40.genericstructure.generaltemplateclasses.engineeringobject.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.engineeringobject.AutosarEngineeringObject;

public class AutosarEngineeringObjectImpl extends Autosar40Object implements AutosarEngineeringObject {
}
