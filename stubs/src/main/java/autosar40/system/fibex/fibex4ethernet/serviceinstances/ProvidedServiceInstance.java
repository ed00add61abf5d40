// Stand-in for the AUTOSAR metamodel library: model type ProvidedServiceInstance.
package autosar40.system.fibex.fibex4ethernet.serviceinstances;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdServerConfig;
import autosar40.util.Feature;
import autosar40.util.Parent;
import org.eclipse.emf.common.util.EList;

public interface ProvidedServiceInstance extends AbstractServiceInstance {
    @Parent("providedServiceInstances") default ApplicationEndpoint getApplicationEndpoint() { return Feature.get(this, "applicationEndpoint"); }
    @Parent("providedServiceInstances") default void setApplicationEndpoint(ApplicationEndpoint value) { Feature.set(this, "applicationEndpoint", value); }
    default EList<EventHandler> getEventHandlers() { return Feature.get(this, "eventHandlers"); }
    default Long getInstanceIdentifier() { return Feature.get(this, "instanceIdentifier"); }
    default void setInstanceIdentifier(Long value) { Feature.set(this, "instanceIdentifier", value); }
    default SdServerConfig getSdServerConfig() { return Feature.get(this, "sdServerConfig"); }
    default void setSdServerConfig(SdServerConfig value) { Feature.set(this, "sdServerConfig", value); }
    default Long getServiceIdentifier() { return Feature.get(this, "serviceIdentifier"); }
    default void setServiceIdentifier(Long value) { Feature.set(this, "serviceIdentifier", value); }
}
