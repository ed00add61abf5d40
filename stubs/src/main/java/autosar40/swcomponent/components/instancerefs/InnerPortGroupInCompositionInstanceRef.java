// Stand-in for the AUTOSAR metamodel library: model type InnerPortGroupInCompositionInstanceRef.
package autosar40.swcomponent.components.instancerefs;

import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.swcomponent.components.PortGroup;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface InnerPortGroupInCompositionInstanceRef extends AtpInstanceRef {
    /**
     * This stub lacks setContext and setTarget, which the library declares.
     */
    @Ref default SwComponentPrototype getContext() { return Feature.get(this, "context"); }
    @Ref default PortGroup getTarget() { return Feature.get(this, "target"); }
}
