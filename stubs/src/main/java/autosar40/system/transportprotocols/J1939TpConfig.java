// Stand-in for the AUTOSAR metamodel library: model type J1939TpConfig.
package autosar40.system.transportprotocols;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

/**
 * communicationCluster has a setter but no getter here, unlike the library.
 */
public interface J1939TpConfig extends TpConfig {
    @Ref default void setCommunicationCluster(CommunicationCluster value) { Feature.set(this, "communicationCluster", value); }
    @XmlName("TP-ADDRESSS") default EList<TpAddress> getTpAddress() { return Feature.get(this, "tpAddress"); }
    default EList<J1939TpNode> getTpNodes() { return Feature.get(this, "tpNodes"); }
    default EList<J1939TpConnection> getTpConnections() { return Feature.get(this, "tpConnections"); }
}
