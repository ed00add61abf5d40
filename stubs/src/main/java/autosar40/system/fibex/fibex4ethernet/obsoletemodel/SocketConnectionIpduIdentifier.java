// Stand-in for the AUTOSAR metamodel library: model type SocketConnectionIpduIdentifier.
package autosar40.system.fibex.fibex4ethernet.obsoletemodel;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.PduCollectionSemanticsEnum;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.PduCollectionTriggerEnum;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface SocketConnectionIpduIdentifier extends ARObject {
    default Long getHeaderId() { return Feature.get(this, "headerId"); }
    default boolean isSetHeaderId() { return Feature.isSet(this, "headerId"); }
    default void setHeaderId(Long value) { Feature.set(this, "headerId", value); }
    /**
     * These two setters have no getter here, unlike the library interface, which declares one for
     * each feature.
     */
    default void setPduCollectionSemantics(PduCollectionSemanticsEnum value) { Feature.set(this, "pduCollectionSemantics", value); }
    default void setPduCollectionTrigger(PduCollectionTriggerEnum value) { Feature.set(this, "pduCollectionTrigger", value); }
    @Ref default PduTriggering getPduTriggering() { return Feature.get(this, "pduTriggering"); }
    @Ref default void setPduTriggering(PduTriggering value) { Feature.set(this, "pduTriggering", value); }
    @Ref default EList<SoAdRoutingGroup> getRoutingGroups() { return Feature.get(this, "routingGroups"); }
}
