// Stand-in for the AUTOSAR metamodel library: model type CanCluster.
package autosar40.system.fibex.fibex4can.cantopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface CanCluster extends CommunicationCluster {
    default EList<CanClusterConditional> getCanClusterVariants() { return Feature.get(this, "canClusterVariants"); }
}
