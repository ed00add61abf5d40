// Stand-in for the AUTOSAR metamodel library: model type NetworkEndpointAddress.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface NetworkEndpointAddress extends ARObject {
    @Parent("networkEndpointAddress") default void setNetworkEndpoint(NetworkEndpoint value) { Feature.set(this, "networkEndpoint", value); }
    @Parent("networkEndpointAddress") default NetworkEndpoint getNetworkEndpoint() { return Feature.get(this, "networkEndpoint"); }
}
