// Stand-in for the AUTOSAR metamodel library: concrete class of PositiveIntegerValueVariationPoint.
package autosar40.genericstructure.varianthandling.attributevaluevariationpoints.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;

public class PositiveIntegerValueVariationPointImpl extends Autosar40Object implements PositiveIntegerValueVariationPoint {
}
