// Stand-in for the AUTOSAR metamodel library: concrete class of EcucReferenceDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucReferenceDef;

public class EcucReferenceDefImpl extends Autosar40Object implements EcucReferenceDef {
}
