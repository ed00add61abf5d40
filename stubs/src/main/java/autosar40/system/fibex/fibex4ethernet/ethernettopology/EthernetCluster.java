// Stand-in for the AUTOSAR metamodel library: model type EthernetCluster.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface EthernetCluster extends CommunicationCluster {
    default EList<EthernetClusterConditional> getEthernetClusterVariants() { return Feature.get(this, "ethernetClusterVariants"); }
}
