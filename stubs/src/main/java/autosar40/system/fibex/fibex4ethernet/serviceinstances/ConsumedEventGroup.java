// Stand-in for the AUTOSAR metamodel library: model type ConsumedEventGroup.
package autosar40.system.fibex.fibex4ethernet.serviceinstances;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdClientConfig;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface ConsumedEventGroup extends Identifiable {
    /**
     * No getter for this feature or for the client config below; the library interface declares
     * both.
     */
    @Ref default void setApplicationEndpoint(ApplicationEndpoint value) { Feature.set(this, "applicationEndpoint", value); }
    @Parent("consumedEventGroups") default ConsumedServiceInstance getConsumedServiceInstance() { return Feature.get(this, "consumedServiceInstance"); }
    default Long getEventGroupIdentifier() { return Feature.get(this, "eventGroupIdentifier"); }
    default void setEventGroupIdentifier(Long value) { Feature.set(this, "eventGroupIdentifier", value); }
    @Ref default EList<SoAdRoutingGroup> getRoutingGroups() { return Feature.get(this, "routingGroups"); }
    default void setSdClientConfig(SdClientConfig value) { Feature.set(this, "sdClientConfig", value); }
}
