// Stand-in for the AUTOSAR metamodel library: concrete class of EcucModuleDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucModuleDef;

public class EcucModuleDefImpl extends Autosar40Object implements EcucModuleDef {
}
