// Stand-in for the AUTOSAR metamodel library: concrete class of EcucMultilineStringParamDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucMultilineStringParamDef;

public class EcucMultilineStringParamDefImpl extends Autosar40Object implements EcucMultilineStringParamDef {
}
