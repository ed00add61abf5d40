// Stand-in for the AUTOSAR metamodel library: model type ApplicationEndpoint.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface ApplicationEndpoint extends Identifiable {
    default EList<ConsumedServiceInstance> getConsumedServiceInstances() { return Feature.get(this, "consumedServiceInstances"); }
    @Ref default NetworkEndpoint getNetworkEndpoint() { return Feature.get(this, "networkEndpoint"); }
    @Ref default void setNetworkEndpoint(NetworkEndpoint value) { Feature.set(this, "networkEndpoint", value); }
    /**
     * Priority has a setter but no getter in this stub, unlike the library, which also reads it.
     */
    default void setPriority(Long value) { Feature.set(this, "priority", value); }
    default EList<ProvidedServiceInstance> getProvidedServiceInstances() { return Feature.get(this, "providedServiceInstances"); }
    default TransportProtocolConfiguration getTpConfiguration() { return Feature.get(this, "tpConfiguration"); }
    default void setTpConfiguration(TransportProtocolConfiguration value) { Feature.set(this, "tpConfiguration", value); }
    @Parent("applicationEndpoint") default SocketAddress getSocketAddress() { return Feature.get(this, "socketAddress"); }
    @Parent("applicationEndpoint") default void setSocketAddress(SocketAddress value) { Feature.set(this, "socketAddress", value); }
}
