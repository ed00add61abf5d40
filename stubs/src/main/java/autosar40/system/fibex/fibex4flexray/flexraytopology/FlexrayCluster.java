// Stand-in for the AUTOSAR metamodel library: model type FlexrayCluster.
package autosar40.system.fibex.fibex4flexray.flexraytopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface FlexrayCluster extends CommunicationCluster {
    default EList<FlexrayClusterConditional> getFlexrayClusterVariants() { return Feature.get(this, "flexrayClusterVariants"); }
}
