// Stand-in for the AUTOSAR metamodel library: model type EcucUriReferenceDef.
package autosar40.ecucparameterdef;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface EcucUriReferenceDef extends ARObject {
}
