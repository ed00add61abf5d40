// Stand-in for the AUTOSAR metamodel library: model type DiagnosticEvent.
package autosar40.diagnosticextract.dem.diagnosticevent;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElement;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;
import autosar40.util.Feature;

public interface DiagnosticEvent extends DiagnosticCommonElement {
    default PositiveIntegerValueVariationPoint getEventFailureCycleCounterThreshold() { return Feature.get(this, "eventFailureCycleCounterThreshold"); }
}
