// Stand-in for the AUTOSAR metamodel library: model type CanNmCluster.
package autosar40.system.networkmanagement;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface CanNmCluster extends NmCluster, Identifiable {
    @Ref default void setCommunicationCluster(CommunicationCluster value) { Feature.set(this, "communicationCluster", value); }
    default Integer getNmCbvPosition() { return Feature.get(this, "nmCbvPosition"); }
    default boolean isSetNmCbvPosition() { return Feature.isSet(this, "nmCbvPosition"); }
    default void setNmCbvPosition(Integer value) { Feature.set(this, "nmCbvPosition", value); }
    default void unsetNmCbvPosition() { Feature.unset(this, "nmCbvPosition"); }
    default void setNmMessageTimeoutTime(Double value) { Feature.set(this, "nmMessageTimeoutTime", value); }
    default void setNmMsgCycleTime(Double value) { Feature.set(this, "nmMsgCycleTime", value); }
    default void setNmNetworkTimeout(Double value) { Feature.set(this, "nmNetworkTimeout", value); }
    default Integer getNmNidPosition() { return Feature.get(this, "nmNidPosition"); }
    default boolean isSetNmNidPosition() { return Feature.isSet(this, "nmNidPosition"); }
    default void setNmNidPosition(Integer value) { Feature.set(this, "nmNidPosition", value); }
    default void unsetNmNidPosition() { Feature.unset(this, "nmNidPosition"); }
    default void setNmRepeatMessageTime(Double value) { Feature.set(this, "nmRepeatMessageTime", value); }
    default void setNmUserDataLength(Integer value) { Feature.set(this, "nmUserDataLength", value); }
    default void setNmWaitBusSleepTime(Double value) { Feature.set(this, "nmWaitBusSleepTime", value); }
}
