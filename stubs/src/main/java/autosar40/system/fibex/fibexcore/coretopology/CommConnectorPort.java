// Stand-in for the AUTOSAR metamodel library: model type CommConnectorPort.
package autosar40.system.fibex.fibexcore.coretopology;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface CommConnectorPort extends Identifiable {
    @Parent("ecuCommPortInstances") default CommunicationConnector getCommunicationConnector() { return Feature.get(this, "communicationConnector"); }
    @Parent("ecuCommPortInstances") default void setCommunicationConnector(CommunicationConnector value) { Feature.set(this, "communicationConnector", value); }
    default CommunicationDirectionType getCommunicationDirection() { return Feature.get(this, "communicationDirection"); }
    default void setCommunicationDirection(CommunicationDirectionType value) { Feature.set(this, "communicationDirection", value); }
}
