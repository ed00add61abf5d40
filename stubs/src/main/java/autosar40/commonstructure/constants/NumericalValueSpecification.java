// Stand-in for the AUTOSAR metamodel library: model type NumericalValueSpecification.
package autosar40.commonstructure.constants;

import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.util.Feature;

public interface NumericalValueSpecification extends ValueSpecification {
    default NumericalValueVariationPoint getValue() { return Feature.get(this, "value"); }
    default void setValue(NumericalValueVariationPoint value) { Feature.set(this, "value", value); }
}
