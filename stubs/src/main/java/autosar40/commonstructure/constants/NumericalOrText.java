// Stand-in for the AUTOSAR metamodel library: model type NumericalOrText.
package autosar40.commonstructure.constants;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.util.Feature;

public interface NumericalOrText extends ARObject {
    default NumericalValueVariationPoint getVf() { return Feature.get(this, "vf"); }
    default void setVf(NumericalValueVariationPoint value) { Feature.set(this, "vf", value); }
}
