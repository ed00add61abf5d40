// Stand-in for the AUTOSAR metamodel library: model type DiagnosticCommonElementRefConditional.
package autosar40.diagnosticextract.commondiagnostics;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DiagnosticCommonElementRefConditional extends ARObject {
    @Ref default void setDiagnosticCommonElement(DiagnosticCommonElement value) { Feature.set(this, "diagnosticCommonElement", value); }
}
