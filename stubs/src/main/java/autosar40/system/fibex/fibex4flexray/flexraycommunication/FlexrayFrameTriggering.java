// Stand-in for the AUTOSAR metamodel library: model type FlexrayFrameTriggering.
package autosar40.system.fibex.fibex4flexray.flexraycommunication;

import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface FlexrayFrameTriggering extends FrameTriggering {
    default EList<FlexrayAbsolutelyScheduledTiming> getAbsolutelyScheduledTimings() { return Feature.get(this, "absolutelyScheduledTimings"); }
    /**
     * These setters lack the getters the library interface declares.
     */
    default void setAllowDynamicLSduLength(Boolean value) { Feature.set(this, "allowDynamicLSduLength", value); }
    default void setMessageId(Long value) { Feature.set(this, "messageId", value); }
    default void setPayloadPreambleIndicator(Boolean value) { Feature.set(this, "payloadPreambleIndicator", value); }
}
