// Stand-in for the AUTOSAR metamodel library: concrete class of EcucBooleanParamDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucBooleanParamDef;

public class EcucBooleanParamDefImpl extends Autosar40Object implements EcucBooleanParamDef {
}
