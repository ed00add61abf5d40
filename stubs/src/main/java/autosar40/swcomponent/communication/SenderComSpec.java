// Stand-in for the AUTOSAR metamodel library: model type SenderComSpec.
package autosar40.swcomponent.communication;

import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.BooleanValueVariationPoint;
import autosar40.swcomponent.datatype.dataprototypes.AutosarDataPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface SenderComSpec extends PPortComSpec {
    @Ref default AutosarDataPrototype getDataElement() { return Feature.get(this, "dataElement"); }
    @Ref default void setDataElement(AutosarDataPrototype value) { Feature.set(this, "dataElement", value); }
    default void setHandleOutOfRange(HandleOutOfRangeEnum value) { Feature.set(this, "handleOutOfRange", value); }
    default void setUsesEndToEndProtection(BooleanValueVariationPoint value) { Feature.set(this, "usesEndToEndProtection", value); }
}
