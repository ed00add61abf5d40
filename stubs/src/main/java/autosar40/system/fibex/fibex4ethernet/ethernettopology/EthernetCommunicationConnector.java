// Stand-in for the AUTOSAR metamodel library: model type EthernetCommunicationConnector.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface EthernetCommunicationConnector extends CommunicationConnector {
    @Ref default EList<NetworkEndpoint> getNetworkEndpoints() { return Feature.get(this, "networkEndpoints"); }
    /**
     * Only unset is given here; the library also has getter and setter.
     */
    default void unsetPncFilterDataMask() { Feature.unset(this, "pncFilterDataMask"); }
}
