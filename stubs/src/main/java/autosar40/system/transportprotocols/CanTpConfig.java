// Stand-in for the AUTOSAR metamodel library: model type CanTpConfig.
package autosar40.system.transportprotocols;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface CanTpConfig extends TpConfig {
    @Ref default CommunicationCluster getCommunicationCluster() { return Feature.get(this, "communicationCluster"); }
    @Ref default void setCommunicationCluster(CommunicationCluster value) { Feature.set(this, "communicationCluster", value); }
    @XmlName("TP-ADDRESSS") default EList<CanTpAddress> getTpAddress() { return Feature.get(this, "tpAddress"); }
    default EList<CanTpChannel> getTpChannels() { return Feature.get(this, "tpChannels"); }
    default EList<CanTpConnection> getTpConnections() { return Feature.get(this, "tpConnections"); }
    default EList<CanTpEcu> getTpEcus() { return Feature.get(this, "tpEcus"); }
    default EList<CanTpNode> getTpNodes() { return Feature.get(this, "tpNodes"); }
}
