// Stand-in for the AUTOSAR metamodel library: model type CanCommunicationConnector.
package autosar40.system.fibex.fibex4can.cantopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;

public interface CanCommunicationConnector extends CommunicationConnector {
}
