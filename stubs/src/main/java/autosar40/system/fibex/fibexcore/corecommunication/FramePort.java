// Stand-in for the AUTOSAR metamodel library: model type FramePort.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.util.Feature;

public interface FramePort extends Identifiable {
    default CommunicationConnector getCommunicationConnector() { return Feature.get(this, "communicationConnector"); }
    default CommunicationDirectionType getCommunicationDirection() { return Feature.get(this, "communicationDirection"); }
}
