// Stand-in for the AUTOSAR metamodel library: model type J1939Cluster.
package autosar40.system.fibex.fibex4can.cantopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface J1939Cluster extends CommunicationCluster {
    default EList<J1939ClusterConditional> getJ1939ClusterVariants() { return Feature.get(this, "j1939ClusterVariants"); }
}
