// Stand-in for the AUTOSAR metamodel library: model type SocketConnectionBundle.
package autosar40.system.fibex.fibex4ethernet.obsoletemodel;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SoAdConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface SocketConnectionBundle extends Referrable {
    default EList<SocketConnection> getBundledConnections() { return Feature.get(this, "bundledConnections"); }
    default EList<SocketConnectionIpduIdentifier> getPdus() { return Feature.get(this, "pdus"); }
    @Parent("connectionBundles") default SoAdConfig getSoAdConfig() { return Feature.get(this, "soAdConfig"); }
    @Parent("connectionBundles") default void setSoAdConfig(SoAdConfig value) { Feature.set(this, "soAdConfig", value); }
    @Ref default SocketAddress getServerPort() { return Feature.get(this, "serverPort"); }
    @Ref default void setServerPort(SocketAddress value) { Feature.set(this, "serverPort", value); }
}
