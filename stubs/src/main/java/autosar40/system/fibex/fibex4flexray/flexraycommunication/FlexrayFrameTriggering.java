// Stand-in for the AUTOSAR metamodel library: model type FlexrayFrameTriggering.
package autosar40.system.fibex.fibex4flexray.flexraycommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface FlexrayFrameTriggering extends ARObject {
    default EList<FlexrayAbsolutelyScheduledTiming> getAbsolutelyScheduledTimings() { return Feature.get(this, "absolutelyScheduledTimings"); }
    default void setAllowDynamicLSduLength(Boolean value) { Feature.set(this, "allowDynamicLSduLength", value); }
    default void setFrame(Frame value) { Feature.set(this, "frame", value); }
    default EList<FramePort> getFramePorts() { return Feature.get(this, "framePorts"); }
    default void setMessageId(Long value) { Feature.set(this, "messageId", value); }
    default void setPayloadPreambleIndicator(Boolean value) { Feature.set(this, "payloadPreambleIndicator", value); }
}
