// Stand-in for the AUTOSAR metamodel library: concrete class of EcucForeignReferenceDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucForeignReferenceDef;

public class EcucForeignReferenceDefImpl extends Autosar40Object implements EcucForeignReferenceDef {
}
