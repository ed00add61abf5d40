// Stand-in for the AUTOSAR metamodel library: concrete class of NumericalValueVariationPoint.
package autosar40.genericstructure.varianthandling.attributevaluevariationpoints.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;

public class NumericalValueVariationPointImpl extends Autosar40Object implements NumericalValueVariationPoint {
}
