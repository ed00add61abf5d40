// Stand-in for the AUTOSAR metamodel library: concrete class of EcucFloatParamDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucFloatParamDef;

public class EcucFloatParamDefImpl extends Autosar40Object implements EcucFloatParamDef {
}
