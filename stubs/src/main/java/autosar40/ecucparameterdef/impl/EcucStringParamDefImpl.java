// Stand-in for the AUTOSAR metamodel library: concrete class of EcucStringParamDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucStringParamDef;

public class EcucStringParamDefImpl extends Autosar40Object implements EcucStringParamDef {
}
