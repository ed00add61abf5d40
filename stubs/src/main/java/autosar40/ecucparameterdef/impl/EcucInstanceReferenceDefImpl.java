// Stand-in for the AUTOSAR metamodel library: concrete class of EcucInstanceReferenceDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucInstanceReferenceDef;

public class EcucInstanceReferenceDefImpl extends Autosar40Object implements EcucInstanceReferenceDef {
}
