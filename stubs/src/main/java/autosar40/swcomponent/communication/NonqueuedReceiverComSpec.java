// Stand-in for the AUTOSAR metamodel library: model type NonqueuedReceiverComSpec.
package autosar40.swcomponent.communication;

import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.BooleanValueVariationPoint;
import autosar40.util.Feature;

public interface NonqueuedReceiverComSpec extends RPortComSpec, ReceiverComSpec {
    /**
     * The library also declares getters for aliveTimeout, enableUpdate, handleNeverReceived and
     * handleTimeoutType, but this stub only sets them.
     */
    default void setAliveTimeout(Double value) { Feature.set(this, "aliveTimeout", value); }
    default void setEnableUpdate(Boolean value) { Feature.set(this, "enableUpdate", value); }
    default boolean isSetHandleNeverReceived() { return Feature.isSet(this, "handleNeverReceived"); }
    default void setHandleNeverReceived(Boolean value) { Feature.set(this, "handleNeverReceived", value); }
    default boolean isSetHandleOutOfRange() { return Feature.isSet(this, "handleOutOfRange"); }
    default boolean isSetHandleTimeoutType() { return Feature.isSet(this, "handleTimeoutType"); }
    default void setHandleTimeoutType(HandleTimeoutEnum value) { Feature.set(this, "handleTimeoutType", value); }
    default ValueSpecification getInitValue() { return Feature.get(this, "initValue"); }
    default void setInitValue(ValueSpecification value) { Feature.set(this, "initValue", value); }
    default BooleanValueVariationPoint getUsesEndToEndProtection() { return Feature.get(this, "usesEndToEndProtection"); }
}
