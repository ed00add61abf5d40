// Stand-in for the AUTOSAR metamodel library: concrete class of EcucIntegerParamDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucIntegerParamDef;

public class EcucIntegerParamDefImpl extends Autosar40Object implements EcucIntegerParamDef {
}
