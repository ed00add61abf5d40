// Stand-in for the AUTOSAR metamodel library: model type EcucForeignReferenceDef.
package autosar40.ecucparameterdef;

import autosar40.util.Feature;

public interface EcucForeignReferenceDef extends EcucAbstractReferenceDef {
    default String getDestinationType() { return Feature.get(this, "destinationType"); }
}
