// Stand-in for the AUTOSAR metamodel library: concrete class of BooleanValueVariationPoint.
package autosar40.genericstructure.varianthandling.attributevaluevariationpoints.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.BooleanValueVariationPoint;

public class BooleanValueVariationPointImpl extends Autosar40Object implements BooleanValueVariationPoint {
}
