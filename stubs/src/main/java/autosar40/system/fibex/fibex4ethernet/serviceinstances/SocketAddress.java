// Stand-in for the AUTOSAR metamodel library: model type SocketAddress.
package autosar40.system.fibex.fibex4ethernet.serviceinstances;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationConnector;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface SocketAddress extends Identifiable {
    default ApplicationEndpoint getApplicationEndpoint() { return Feature.get(this, "applicationEndpoint"); }
    default void setApplicationEndpoint(ApplicationEndpoint value) { Feature.set(this, "applicationEndpoint", value); }
    @Ref default EthernetCommunicationConnector getConnector() { return Feature.get(this, "connector"); }
    @Ref default void setConnector(EthernetCommunicationConnector value) { Feature.set(this, "connector", value); }
    @Ref default EList<EthernetCommunicationConnector> getMulticastConnectors() { return Feature.get(this, "multicastConnectors"); }
    @Parent("socketAddress") default SoAdConfig getSoAdConfig() { return Feature.get(this, "soAdConfig"); }
    @Parent("socketAddress") default void setSoAdConfig(SoAdConfig value) { Feature.set(this, "soAdConfig", value); }
}
