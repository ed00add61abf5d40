// Stand-in for the AUTOSAR metamodel library: model type ConsumedServiceInstance.
package autosar40.system.fibex.fibex4ethernet.serviceinstances;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdClientConfig;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface ConsumedServiceInstance extends AbstractServiceInstance {
    @Parent("consumedServiceInstances") default void setApplicationEndpoint(ApplicationEndpoint value) { Feature.set(this, "applicationEndpoint", value); }
    default EList<ConsumedEventGroup> getConsumedEventGroups() { return Feature.get(this, "consumedEventGroups"); }
    @Ref default ProvidedServiceInstance getProvidedServiceInstance() { return Feature.get(this, "providedServiceInstance"); }
    @Ref default void setProvidedServiceInstance(ProvidedServiceInstance value) { Feature.set(this, "providedServiceInstance", value); }
    /**
     * The library interface pairs this setter with a getter, which this stub omits.
     */
    default void setSdClientConfig(SdClientConfig value) { Feature.set(this, "sdClientConfig", value); }
    @Parent("consumedServiceInstances") default ApplicationEndpoint getApplicationEndpoint() { return Feature.get(this, "applicationEndpoint"); }
}
