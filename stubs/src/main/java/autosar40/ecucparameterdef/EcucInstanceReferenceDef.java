// Stand-in for the AUTOSAR metamodel library: model type EcucInstanceReferenceDef.
package autosar40.ecucparameterdef;

import autosar40.util.Feature;

public interface EcucInstanceReferenceDef extends EcucAbstractReferenceDef {
    default String getDestinationContext() { return Feature.get(this, "destinationContext"); }
    default String getDestinationType() { return Feature.get(this, "destinationType"); }
}
