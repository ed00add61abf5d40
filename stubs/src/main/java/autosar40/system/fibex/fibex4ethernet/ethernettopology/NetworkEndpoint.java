// Stand-in for the AUTOSAR metamodel library: model type NetworkEndpoint.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface NetworkEndpoint extends Identifiable {
    @Parent("networkEndpoints") default void setEthernetPhysicalChannel(EthernetPhysicalChannel value) { Feature.set(this, "ethernetPhysicalChannel", value); }
    @XmlName("NETWORK-ENDPOINT-ADDRESSES") default EList<NetworkEndpointAddress> getNetworkEndpointAddress() { return Feature.get(this, "networkEndpointAddress"); }
    @Parent("networkEndpoints") default EthernetPhysicalChannel getEthernetPhysicalChannel() { return Feature.get(this, "ethernetPhysicalChannel"); }
}
