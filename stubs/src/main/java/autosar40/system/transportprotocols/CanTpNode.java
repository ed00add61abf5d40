// Stand-in for the AUTOSAR metamodel library: model type CanTpNode.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

/**
 * tpAddress can be read but not set here; the library's interface also declares a setter for it.
 */
public interface CanTpNode extends Identifiable {
    @Parent("tpNodes") default void setCanTpConfig(CanTpConfig value) { Feature.set(this, "canTpConfig", value); }
    @Ref default CommunicationConnector getConnector() { return Feature.get(this, "connector"); }
    @Ref default void setConnector(CommunicationConnector value) { Feature.set(this, "connector", value); }
    default Double getStMin() { return Feature.get(this, "stMin"); }
    default void setStMin(Double value) { Feature.set(this, "stMin", value); }
    @Ref default CanTpAddress getTpAddress() { return Feature.get(this, "tpAddress"); }
    @Parent("tpNodes") default CanTpConfig getCanTpConfig() { return Feature.get(this, "canTpConfig"); }
}
