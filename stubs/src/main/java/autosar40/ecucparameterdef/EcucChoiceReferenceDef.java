// Stand-in for the AUTOSAR metamodel library: model type EcucChoiceReferenceDef.
package autosar40.ecucparameterdef;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface EcucChoiceReferenceDef extends ARObject {
}
