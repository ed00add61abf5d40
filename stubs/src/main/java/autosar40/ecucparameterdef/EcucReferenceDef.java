// Stand-in for the AUTOSAR metamodel library: model type EcucReferenceDef.
package autosar40.ecucparameterdef;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface EcucReferenceDef extends ARObject {
}
