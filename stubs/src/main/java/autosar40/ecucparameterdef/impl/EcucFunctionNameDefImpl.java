// Stand-in for the AUTOSAR metamodel library: concrete class of EcucFunctionNameDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucFunctionNameDef;

public class EcucFunctionNameDefImpl extends Autosar40Object implements EcucFunctionNameDef {
}
