// Stand-in for the AUTOSAR metamodel library: model type FlexrayArTpNode.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

/**
 * tpAddress can be set but not read here; the library also declares its getter.
 */
public interface FlexrayArTpNode extends Identifiable {
    @Ref default EList<CommunicationConnector> getConnectors() { return Feature.get(this, "connectors"); }
    @Ref default void setTpAddress(TpAddress value) { Feature.set(this, "tpAddress", value); }
}
