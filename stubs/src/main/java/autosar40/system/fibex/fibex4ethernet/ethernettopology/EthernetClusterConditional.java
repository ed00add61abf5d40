// Stand-in for the AUTOSAR metamodel library: model type EthernetClusterConditional.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationClusterContent;
import autosar40.util.Feature;
import autosar40.util.Parent;
import org.eclipse.emf.common.util.EList;

public interface EthernetClusterConditional extends CommunicationClusterContent {
    @Parent("ethernetClusterVariants") default void setEthernetCluster(EthernetCluster value) { Feature.set(this, "ethernetCluster", value); }
    default EList<MacMulticastGroup> getMacMulticastGroups() { return Feature.get(this, "macMulticastGroups"); }
    @Parent("ethernetClusterVariants") default EthernetCluster getEthernetCluster() { return Feature.get(this, "ethernetCluster"); }
}
