// Stand-in for the AUTOSAR metamodel library: model type SwComponentPrototype.
package autosar40.swcomponent.composition;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.swcomponent.components.SwComponentType;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface SwComponentPrototype extends Identifiable {
    @Ref default CompositionSwComponentType getCompositionSwComponentType() { return Feature.get(this, "compositionSwComponentType"); }
    @Ref default SwComponentType getType() { return Feature.get(this, "type"); }
    @Ref default void setType(SwComponentType value) { Feature.set(this, "type", value); }
}
