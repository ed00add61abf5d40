// Stand-in for the AUTOSAR metamodel library: model type DoIpTpConfig.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.diagnosticconnection.DoIpTpConnection;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface DoIpTpConfig extends ARObject {
    default void setCommunicationCluster(CommunicationCluster value) { Feature.set(this, "communicationCluster", value); }
    default EList<DoIpLogicAddress> getDoIpLogicAddress() { return Feature.get(this, "doIpLogicAddress"); }
    default EList<DoIpTpConnection> getTpConnections() { return Feature.get(this, "tpConnections"); }
}
