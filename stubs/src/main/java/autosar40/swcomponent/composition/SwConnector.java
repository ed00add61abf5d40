// Stand-in for the AUTOSAR metamodel library: model type SwConnector.
package autosar40.swcomponent.composition;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface SwConnector extends Identifiable {
    @Parent("connectors") default void setCompositionSwComponentType(CompositionSwComponentType value) { Feature.set(this, "compositionSwComponentType", value); }
    @Parent("connectors") default CompositionSwComponentType getCompositionSwComponentType() { return Feature.get(this, "compositionSwComponentType"); }
}
