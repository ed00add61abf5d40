// Stand-in for the AUTOSAR metamodel library: concrete class of LimitValueVariationPoint.
package autosar40.genericstructure.varianthandling.attributevaluevariationpoints.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.LimitValueVariationPoint;

public class LimitValueVariationPointImpl extends Autosar40Object implements LimitValueVariationPoint {
}
