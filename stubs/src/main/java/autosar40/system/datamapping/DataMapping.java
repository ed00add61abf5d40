// Stand-in for the AUTOSAR metamodel library: model type DataMapping.
package autosar40.system.datamapping;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.SystemMapping;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedEventGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventHandler;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface DataMapping extends ARObject {
    /**
     * There is no getCommunicationDirection here, though the library declares one alongside this
     * setter.
     */
    default void setCommunicationDirection(CommunicationDirectionType value) { Feature.set(this, "communicationDirection", value); }
    @Ref default EList<ConsumedEventGroup> getEventGroups() { return Feature.get(this, "eventGroups"); }
    @Ref default EList<EventHandler> getEventHandlers() { return Feature.get(this, "eventHandlers"); }
    @Ref default EList<ConsumedServiceInstance> getServiceInstances() { return Feature.get(this, "serviceInstances"); }
    @Parent("dataMappings") default void setSystemMapping(SystemMapping value) { Feature.set(this, "systemMapping", value); }
    @Parent("dataMappings") default SystemMapping getSystemMapping() { return Feature.get(this, "systemMapping"); }
}
