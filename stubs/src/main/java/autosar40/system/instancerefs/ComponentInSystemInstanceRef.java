// Stand-in for the AUTOSAR metamodel library: model type ComponentInSystemInstanceRef.
package autosar40.system.instancerefs;

import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface ComponentInSystemInstanceRef extends AtpInstanceRef {
    @Ref default void setContextComposition(RootSwCompositionPrototype value) { Feature.set(this, "contextComposition", value); }
    @Ref default void setTargetComponent(SwComponentPrototype value) { Feature.set(this, "targetComponent", value); }
}
