// Stand-in for the AUTOSAR metamodel library: model type DiagnosticAbstractDataIdentifier.
package autosar40.diagnosticextract.commondiagnostics;

import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;
import autosar40.util.Feature;

public interface DiagnosticAbstractDataIdentifier extends DiagnosticCommonElement {
    default void setId(PositiveIntegerValueVariationPoint value) { Feature.set(this, "id", value); }
}
