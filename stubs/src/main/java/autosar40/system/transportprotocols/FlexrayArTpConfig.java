// Stand-in for the AUTOSAR metamodel library: model type FlexrayArTpConfig.
package autosar40.system.transportprotocols;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

/**
 * communicationCluster has a setter but no getter here, unlike the library.
 */
public interface FlexrayArTpConfig extends TpConfig {
    @Ref default void setCommunicationCluster(CommunicationCluster value) { Feature.set(this, "communicationCluster", value); }
    @XmlName("TP-ADDRESSS") default EList<TpAddress> getTpAddress() { return Feature.get(this, "tpAddress"); }
    default EList<FlexrayArTpChannel> getTpChannels() { return Feature.get(this, "tpChannels"); }
    default EList<FlexrayArTpNode> getTpNodes() { return Feature.get(this, "tpNodes"); }
}
