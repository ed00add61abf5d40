// Stand-in for the AUTOSAR metamodel library: concrete class of EcucSymbolicNameReferenceDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucSymbolicNameReferenceDef;

public class EcucSymbolicNameReferenceDefImpl extends Autosar40Object implements EcucSymbolicNameReferenceDef {
}
