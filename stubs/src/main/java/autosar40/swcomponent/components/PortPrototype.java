// Stand-in for the AUTOSAR metamodel library: model type PortPrototype.
package autosar40.swcomponent.components;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface PortPrototype extends Identifiable {
    @Parent("ports") default SwComponentType getSwComponentType() { return Feature.get(this, "swComponentType"); }
    @Parent("ports") default void setSwComponentType(SwComponentType value) { Feature.set(this, "swComponentType", value); }
}
