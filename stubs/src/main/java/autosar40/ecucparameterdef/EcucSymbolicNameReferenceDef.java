// Stand-in for the AUTOSAR metamodel library: model type EcucSymbolicNameReferenceDef.
package autosar40.ecucparameterdef;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface EcucSymbolicNameReferenceDef extends ARObject {
}
