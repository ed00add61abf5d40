// Stand-in for the AUTOSAR metamodel library: model type EventHandler.
package autosar40.system.fibex.fibex4ethernet.serviceinstances;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdServerConfig;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface EventHandler extends Referrable {
    /**
     * Setters here lack the getters the library interface declares for the same features.
     */
    @Ref default void setApplicationEndpoint(ApplicationEndpoint value) { Feature.set(this, "applicationEndpoint", value); }
    @Ref default EList<ConsumedEventGroup> getConsumedEventGroups() { return Feature.get(this, "consumedEventGroups"); }
    default void setMulticastThreshold(Long value) { Feature.set(this, "multicastThreshold", value); }
    @Ref default EList<SoAdRoutingGroup> getRoutingGroups() { return Feature.get(this, "routingGroups"); }
    default void setSdServerConfig(SdServerConfig value) { Feature.set(this, "sdServerConfig", value); }
}
