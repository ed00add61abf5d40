// Stand-in for the AUTOSAR metamodel library: model type LinCluster.
package autosar40.system.fibex.fibex4lin.lintopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface LinCluster extends CommunicationCluster {
    default EList<LinClusterConditional> getLinClusterVariants() { return Feature.get(this, "linClusterVariants"); }
}
