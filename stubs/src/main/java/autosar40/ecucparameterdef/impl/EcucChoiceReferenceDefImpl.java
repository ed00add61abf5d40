// Stand-in for the AUTOSAR metamodel library: concrete class of EcucChoiceReferenceDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucChoiceReferenceDef;

public class EcucChoiceReferenceDefImpl extends Autosar40Object implements EcucChoiceReferenceDef {
}
