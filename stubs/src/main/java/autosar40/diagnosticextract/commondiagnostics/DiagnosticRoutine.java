// Stand-in for the AUTOSAR metamodel library: model type DiagnosticRoutine.
package autosar40.diagnosticextract.commondiagnostics;

import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;
import autosar40.util.Feature;

public interface DiagnosticRoutine extends DiagnosticCommonElement {
    default void setId(PositiveIntegerValueVariationPoint value) { Feature.set(this, "id", value); }
    default void setRequestResult(DiagnosticRequestRoutineResults value) { Feature.set(this, "requestResult", value); }
    default DiagnosticStartRoutine getStart() { return Feature.get(this, "start"); }
    default void setStart(DiagnosticStartRoutine value) { Feature.set(this, "start", value); }
    default void setStop(DiagnosticStopRoutine value) { Feature.set(this, "stop", value); }
}
