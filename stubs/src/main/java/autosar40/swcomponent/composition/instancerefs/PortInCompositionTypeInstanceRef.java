// Stand-in for the AUTOSAR metamodel library: model type PortInCompositionTypeInstanceRef.
package autosar40.swcomponent.composition.instancerefs;

import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface PortInCompositionTypeInstanceRef extends AtpInstanceRef {
    @Parent("innerPort") default DelegationSwConnector getDelegationSwConnector() { return Feature.get(this, "delegationSwConnector"); }
}
