// Stand-in for the AUTOSAR metamodel library: concrete class of ARPackage.
package autosar40.genericstructure.generaltemplateclasses.arpackage.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;

public class ARPackageImpl extends Autosar40Object implements ARPackage {
}
