// Stand-in for the AUTOSAR metamodel library: model type CommunicationConnectorRefConditional.
package autosar40.system.fibex.fibexcore.coretopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface CommunicationConnectorRefConditional extends ARObject {
    @Ref default CommunicationConnector getCommunicationConnector() { return Feature.get(this, "communicationConnector"); }
    @Ref default void setCommunicationConnector(CommunicationConnector value) { Feature.set(this, "communicationConnector", value); }
}
