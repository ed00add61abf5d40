// Stand-in for the AUTOSAR metamodel library: model type FlexrayCommunicationControllerConditional.
package autosar40.system.fibex.fibex4flexray.flexraytopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationControllerContent;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface FlexrayCommunicationControllerConditional extends CommunicationControllerContent {
    /**
     * Every scalar feature here has only a setter, while the library interface declares a getter
     * for each as well, so values set through this stub cannot be read back through the interface.
     */
    default void setAcceptedStartupRange(Integer value) { Feature.set(this, "acceptedStartupRange", value); }
    default void setAllowHaltDueToClock(Boolean value) { Feature.set(this, "allowHaltDueToClock", value); }
    default void setAllowPassiveToActive(Integer value) { Feature.set(this, "allowPassiveToActive", value); }
    default void setClusterDriftDamping(Integer value) { Feature.set(this, "clusterDriftDamping", value); }
    default void setDecodingCorrection(Integer value) { Feature.set(this, "decodingCorrection", value); }
    default void setDelayCompensationA(Integer value) { Feature.set(this, "delayCompensationA", value); }
    default void setDelayCompensationB(Integer value) { Feature.set(this, "delayCompensationB", value); }
    default void setExternOffsetCorrection(Integer value) { Feature.set(this, "externOffsetCorrection", value); }
    default void setExternRateCorrection(Integer value) { Feature.set(this, "externRateCorrection", value); }
    default void setExternalSync(Boolean value) { Feature.set(this, "externalSync", value); }
    default void setFallBackInternal(Boolean value) { Feature.set(this, "fallBackInternal", value); }
    default EList<FlexrayFifoConfiguration> getFlexrayFifos() { return Feature.get(this, "flexrayFifos"); }
    default void setKeySlotID(Long value) { Feature.set(this, "keySlotID", value); }
    default void setKeySlotOnlyEnabled(Boolean value) { Feature.set(this, "keySlotOnlyEnabled", value); }
    default void setKeySlotUsedForStartUp(Boolean value) { Feature.set(this, "keySlotUsedForStartUp", value); }
    default void setKeySlotUsedForSync(Boolean value) { Feature.set(this, "keySlotUsedForSync", value); }
    default void setLatestTX(Integer value) { Feature.set(this, "latestTX", value); }
    default void setListenTimeout(Integer value) { Feature.set(this, "listenTimeout", value); }
    default void setMacroInitialOffsetA(Integer value) { Feature.set(this, "macroInitialOffsetA", value); }
    default void setMacroInitialOffsetB(Integer value) { Feature.set(this, "macroInitialOffsetB", value); }
    default void setMaximumDynamicPayloadLength(Integer value) { Feature.set(this, "maximumDynamicPayloadLength", value); }
    default void setMicroInitialOffsetA(Integer value) { Feature.set(this, "microInitialOffsetA", value); }
    default void setMicroInitialOffsetB(Integer value) { Feature.set(this, "microInitialOffsetB", value); }
    default void setMicroPerCycle(Integer value) { Feature.set(this, "microPerCycle", value); }
    default void setMicrotickDuration(Double value) { Feature.set(this, "microtickDuration", value); }
    default void setNmVectorEarlyUpdate(Boolean value) { Feature.set(this, "nmVectorEarlyUpdate", value); }
    default void setOffsetCorrectionOut(Integer value) { Feature.set(this, "offsetCorrectionOut", value); }
    default void setRateCorrectionOut(Integer value) { Feature.set(this, "rateCorrectionOut", value); }
    default void setTwoKeySlotMode(Boolean value) { Feature.set(this, "twoKeySlotMode", value); }
    default void setWakeUpPattern(Integer value) { Feature.set(this, "wakeUpPattern", value); }
    default void setSamplesPerMicrotick(Integer value) { Feature.set(this, "samplesPerMicrotick", value); }
    default void setSecondKeySlotId(Long value) { Feature.set(this, "secondKeySlotId", value); }
}
