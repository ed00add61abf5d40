// Stand-in for the AUTOSAR metamodel library: model type NonqueuedSenderComSpec.
package autosar40.swcomponent.communication;

import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.BooleanValueVariationPoint;
import autosar40.util.Feature;

public interface NonqueuedSenderComSpec extends PPortComSpec, SenderComSpec {
    default boolean isSetHandleOutOfRange() { return Feature.isSet(this, "handleOutOfRange"); }
    default ValueSpecification getInitValue() { return Feature.get(this, "initValue"); }
    default void setInitValue(ValueSpecification value) { Feature.set(this, "initValue", value); }
    default BooleanValueVariationPoint getUsesEndToEndProtection() { return Feature.get(this, "usesEndToEndProtection"); }
}
