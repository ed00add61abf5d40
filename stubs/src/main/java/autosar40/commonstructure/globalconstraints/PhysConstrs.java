// Stand-in for the AUTOSAR metamodel library: model type PhysConstrs.
package autosar40.commonstructure.globalconstraints;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.LimitValueVariationPoint;
import autosar40.util.Feature;

public interface PhysConstrs extends ARObject {
    default LimitValueVariationPoint getLowerLimit() { return Feature.get(this, "lowerLimit"); }
    default LimitValueVariationPoint getUpperLimit() { return Feature.get(this, "upperLimit"); }
}
