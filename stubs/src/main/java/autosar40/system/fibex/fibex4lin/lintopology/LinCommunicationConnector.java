// Stand-in for the AUTOSAR metamodel library: model type LinCommunicationConnector.
package autosar40.system.fibex.fibex4lin.lintopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;

public interface LinCommunicationConnector extends CommunicationConnector {
}
