// Stand-in for the AUTOSAR metamodel library: model type CommunicationConnector.
package autosar40.system.fibex.fibexcore.coretopology;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface CommunicationConnector extends Identifiable {
    @Ref default CommunicationController getCommController() { return Feature.get(this, "commController"); }
    @Ref default void setCommController(CommunicationController value) { Feature.set(this, "commController", value); }
    default EList<CommConnectorPort> getEcuCommPortInstances() { return Feature.get(this, "ecuCommPortInstances"); }
    default void setPncGatewayType(PncGatewayTypeEnum value) { Feature.set(this, "pncGatewayType", value); }
}
