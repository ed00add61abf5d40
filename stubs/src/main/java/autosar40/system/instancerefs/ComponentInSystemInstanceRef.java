// Stand-in for the AUTOSAR metamodel library: model type ComponentInSystemInstanceRef.
package autosar40.system.instancerefs;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface ComponentInSystemInstanceRef extends ARObject {
    @Ref default void setContextComposition(RootSwCompositionPrototype value) { Feature.set(this, "contextComposition", value); }
    @Ref default void setTargetComponent(SwComponentPrototype value) { Feature.set(this, "targetComponent", value); }
}
