// Stand-in for the AUTOSAR metamodel library: model type EcucDefinitionElement.
package autosar40.ecucparameterdef;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;
import autosar40.util.Feature;

public interface EcucDefinitionElement extends Identifiable {
    default String gGetLowerMultiplicityAsString() { PositiveIntegerValueVariationPoint v = getLowerMultiplicity(); return v == null ? null : v.getMixedText(); }
    default String gGetUpperMultiplicityAsString() { if (Boolean.TRUE.equals(getUpperMultiplicityInfinite())) return "*"; PositiveIntegerValueVariationPoint v = getUpperMultiplicity(); return v == null ? null : v.getMixedText(); }
    default PositiveIntegerValueVariationPoint getLowerMultiplicity() { return Feature.get(this, "lowerMultiplicity"); }
    default PositiveIntegerValueVariationPoint getUpperMultiplicity() { return Feature.get(this, "upperMultiplicity"); }
    default Boolean getUpperMultiplicityInfinite() { return Feature.get(this, "upperMultiplicityInfinite"); }
}
