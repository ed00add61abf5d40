// Stand-in for the AUTOSAR metamodel library: model type J1939TpNode.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.util.Feature;
import autosar40.util.Ref;

/**
 * Only setters are declared here; the library also declares getters.
 */
public interface J1939TpNode extends Identifiable {
    @Ref default void setConnector(CommunicationConnector value) { Feature.set(this, "connector", value); }
    @Ref default void setTpAddress(TpAddress value) { Feature.set(this, "tpAddress", value); }
}
