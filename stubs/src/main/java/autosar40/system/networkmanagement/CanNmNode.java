// Stand-in for the AUTOSAR metamodel library: model type CanNmNode.
package autosar40.system.networkmanagement;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface CanNmNode extends NmNode, Identifiable {
    @Ref default void setNmIfEcu(NmEcu value) { Feature.set(this, "nmIfEcu", value); }
    default void setNmMsgCycleOffset(Double value) { Feature.set(this, "nmMsgCycleOffset", value); }
    default Double getNmMsgReducedTime() { return Feature.get(this, "nmMsgReducedTime"); }
    default void setNmMsgReducedTime(Double value) { Feature.set(this, "nmMsgReducedTime", value); }
    default void unsetNmMsgReducedTime() { Feature.unset(this, "nmMsgReducedTime"); }
    default void setNmRangeConfig(CanNmRangeConfig value) { Feature.set(this, "nmRangeConfig", value); }
}
