// Stand-in for the AUTOSAR metamodel library: model type FlexrayFifoConfiguration.
package autosar40.system.fibex.fibex4flexray.flexraytopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

/**
 * Most features here have only a setter; the library interface also declares their getters.
 */
public interface FlexrayFifoConfiguration extends ARObject {
    default void setAdmitWithoutMessageId(Boolean value) { Feature.set(this, "admitWithoutMessageId", value); }
    default void setBaseCycle(Integer value) { Feature.set(this, "baseCycle", value); }
    @Ref default void setChannel(FlexrayPhysicalChannel value) { Feature.set(this, "channel", value); }
    default void setCycleRepetition(Integer value) { Feature.set(this, "cycleRepetition", value); }
    default void setFifoDepth(Integer value) { Feature.set(this, "fifoDepth", value); }
    default EList<FlexrayFifoRange> getFifoRanges() { return Feature.get(this, "fifoRanges"); }
    default void setMsgIdMask(Integer value) { Feature.set(this, "msgIdMask", value); }
    default void setMsgIdMatch(Integer value) { Feature.set(this, "msgIdMatch", value); }
}
