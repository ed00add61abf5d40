// Stand-in for the AUTOSAR metamodel library: model type EcucForeignReferenceDef.
package autosar40.ecucparameterdef;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface EcucForeignReferenceDef extends ARObject {
    default String getDestinationType() { return Feature.get(this, "destinationType"); }
}
