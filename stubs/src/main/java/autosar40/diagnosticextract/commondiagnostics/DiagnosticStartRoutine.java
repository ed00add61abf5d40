// Stand-in for the AUTOSAR metamodel library: model type DiagnosticStartRoutine.
package autosar40.diagnosticextract.commondiagnostics;

import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface DiagnosticStartRoutine extends Identifiable {
    @Ref default DiagnosticAccessPermission getAccessPermission() { return Feature.get(this, "accessPermission"); }
    default EList<DiagnosticParameter> getRequests() { return Feature.get(this, "requests"); }
    default EList<DiagnosticParameter> getResponses() { return Feature.get(this, "responses"); }
}
