// Stand-in for the AUTOSAR metamodel library: model type AssemblySwConnector.
package autosar40.swcomponent.composition;

import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;
import autosar40.util.Feature;

public interface AssemblySwConnector extends SwConnector {
    default PPortInCompositionInstanceRef getProvider() { return Feature.get(this, "provider"); }
    default void setProvider(PPortInCompositionInstanceRef value) { Feature.set(this, "provider", value); }
    default RPortInCompositionInstanceRef getRequester() { return Feature.get(this, "requester"); }
    default void setRequester(RPortInCompositionInstanceRef value) { Feature.set(this, "requester", value); }
}
