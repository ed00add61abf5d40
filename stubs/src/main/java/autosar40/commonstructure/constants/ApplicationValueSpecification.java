// Stand-in for the AUTOSAR metamodel library: model type ApplicationValueSpecification.
package autosar40.commonstructure.constants;

import autosar40.commonstructure.calibrationvalue.SwValueCont;
import autosar40.util.Feature;

public interface ApplicationValueSpecification extends ValueSpecification {
    default boolean isSetCategory() { return Feature.isSet(this, "category"); }
    default void setCategory(String value) { Feature.set(this, "category", value); }
    default boolean isSetShortLabel() { return Feature.isSet(this, "shortLabel"); }
    default SwValueCont getSwValueCont() { return Feature.get(this, "swValueCont"); }
    default void setSwValueCont(SwValueCont value) { Feature.set(this, "swValueCont", value); }
}
