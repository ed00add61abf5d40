// Stand-in for the AUTOSAR metamodel library: model type InternalConstrs.
package autosar40.commonstructure.globalconstraints;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.LimitValueVariationPoint;
import autosar40.util.Feature;

public interface InternalConstrs extends ARObject {
    default LimitValueVariationPoint getLowerLimit() { return Feature.get(this, "lowerLimit"); }
    default void setLowerLimit(LimitValueVariationPoint value) { Feature.set(this, "lowerLimit", value); }
    default LimitValueVariationPoint getUpperLimit() { return Feature.get(this, "upperLimit"); }
    default void setUpperLimit(LimitValueVariationPoint value) { Feature.set(this, "upperLimit", value); }
}
