// Stand-in for the AUTOSAR metamodel library: model type SoAdConfig.
package autosar40.system.fibex.fibex4ethernet.serviceinstances;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface SoAdConfig extends ARObject {
    default EList<SocketConnectionBundle> getConnectionBundles() { return Feature.get(this, "connectionBundles"); }
    @Parent("soAdConfig") default EthernetPhysicalChannel getEthernetPhysicalChannel() { return Feature.get(this, "ethernetPhysicalChannel"); }
    @XmlName("SOCKET-ADDRESSS") default EList<SocketAddress> getSocketAddress() { return Feature.get(this, "socketAddress"); }
}
