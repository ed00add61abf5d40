// Stand-in for the AUTOSAR metamodel library: model type RPortInCompositionInstanceRef.
package autosar40.swcomponent.composition.instancerefs;

import autosar40.swcomponent.components.AbstractRequiredPortPrototype;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface RPortInCompositionInstanceRef extends PortInCompositionTypeInstanceRef {
    @Ref default SwComponentPrototype getContextComponent() { return Feature.get(this, "contextComponent"); }
    @Ref default void setContextComponent(SwComponentPrototype value) { Feature.set(this, "contextComponent", value); }
    @Ref default AbstractRequiredPortPrototype getTargetRPort() { return Feature.get(this, "targetRPort"); }
    @Ref default void setTargetRPort(AbstractRequiredPortPrototype value) { Feature.set(this, "targetRPort", value); }
}
