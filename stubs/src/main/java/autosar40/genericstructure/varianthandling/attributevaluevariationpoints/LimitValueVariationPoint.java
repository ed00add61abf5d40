// Stand-in for the AUTOSAR metamodel library: model type LimitValueVariationPoint.
package autosar40.genericstructure.varianthandling.attributevaluevariationpoints;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.IntervalTypeEnum;
import autosar40.util.Feature;

public interface LimitValueVariationPoint extends ARObject {
    default String gGetValue() { return getMixedText(); }
    /**
     * The library also declares getIntervalType, but this stub can only set the interval type.
     */
    default void setIntervalType(IntervalTypeEnum value) { Feature.set(this, "intervalType", value); }
    default String getMixedText() { return Feature.get(this, "mixedText"); }
    default void setMixedText(String value) { Feature.set(this, "mixedText", value); }
}
