// Stand-in for the AUTOSAR metamodel library: model type DoIpTpConfig.
package autosar40.system.transportprotocols;

import autosar40.system.diagnosticconnection.DoIpTpConnection;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

/**
 * communicationCluster has a setter but no getter here, unlike the library.
 */
public interface DoIpTpConfig extends TpConfig {
    @Ref default void setCommunicationCluster(CommunicationCluster value) { Feature.set(this, "communicationCluster", value); }
    @XmlName("DO-IP-LOGIC-ADDRESSS") default EList<DoIpLogicAddress> getDoIpLogicAddress() { return Feature.get(this, "doIpLogicAddress"); }
    default EList<DoIpTpConnection> getTpConnections() { return Feature.get(this, "tpConnections"); }
}
