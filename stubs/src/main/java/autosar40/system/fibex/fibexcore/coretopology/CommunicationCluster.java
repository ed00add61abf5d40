// Stand-in for the AUTOSAR metamodel library: model type CommunicationCluster.
package autosar40.system.fibex.fibexcore.coretopology;

import autosar40.system.fibex.fibexcore.FibexElement;

public interface CommunicationCluster extends FibexElement {
}
