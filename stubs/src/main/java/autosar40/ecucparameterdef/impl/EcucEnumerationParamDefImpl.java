// Stand-in for the AUTOSAR metamodel library: concrete class of EcucEnumerationParamDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucEnumerationParamDef;

public class EcucEnumerationParamDefImpl extends Autosar40Object implements EcucEnumerationParamDef {
}
