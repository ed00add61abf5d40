// Stand-in for the AUTOSAR metamodel library: model type BooleanValueVariationPoint.
package autosar40.genericstructure.varianthandling.attributevaluevariationpoints;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface BooleanValueVariationPoint extends ARObject {
    default String getMixedText() { return Feature.get(this, "mixedText"); }
    default void setMixedText(String value) { Feature.set(this, "mixedText", value); }
}
