// Stand-in for the AUTOSAR metamodel library: model type DiagnosticStopRoutine.
package autosar40.diagnosticextract.commondiagnostics;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface DiagnosticStopRoutine extends Identifiable {
    default EList<DiagnosticParameter> getRequests() { return Feature.get(this, "requests"); }
    default EList<DiagnosticParameter> getResponses() { return Feature.get(this, "responses"); }
}
