// Stand-in for the AUTOSAR metamodel library: model type PPortInCompositionInstanceRef.
package autosar40.swcomponent.composition.instancerefs;

import autosar40.swcomponent.components.AbstractProvidedPortPrototype;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface PPortInCompositionInstanceRef extends PortInCompositionTypeInstanceRef {
    @Ref default SwComponentPrototype getContextComponent() { return Feature.get(this, "contextComponent"); }
    @Ref default void setContextComponent(SwComponentPrototype value) { Feature.set(this, "contextComponent", value); }
    @Ref default AbstractProvidedPortPrototype getTargetPPort() { return Feature.get(this, "targetPPort"); }
    @Ref default void setTargetPPort(AbstractProvidedPortPrototype value) { Feature.set(this, "targetPPort", value); }
}
