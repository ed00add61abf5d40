// Stand-in for the AUTOSAR metamodel library: model type LinClusterConditional.
package autosar40.system.fibex.fibex4lin.lintopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationClusterContent;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.util.Feature;
import autosar40.util.Parent;
import org.eclipse.emf.common.util.EList;

public interface LinClusterConditional extends CommunicationClusterContent {
    @Parent("linClusterVariants") default void setLinCluster(LinCluster value) { Feature.set(this, "linCluster", value); }
    default EList<PhysicalChannel> getPhysicalChannels() { return Feature.get(this, "physicalChannels"); }
    @Parent("linClusterVariants") default LinCluster getLinCluster() { return Feature.get(this, "linCluster"); }
}
