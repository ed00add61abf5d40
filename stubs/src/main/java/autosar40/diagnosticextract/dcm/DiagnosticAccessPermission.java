// Stand-in for the AUTOSAR metamodel library: model type DiagnosticAccessPermission.
package autosar40.diagnosticextract.dcm;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElement;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface DiagnosticAccessPermission extends DiagnosticCommonElement {
    @Ref default EList<DiagnosticSession> getDiagnosticSessions() { return Feature.get(this, "diagnosticSessions"); }
    @Ref default EList<DiagnosticSecurityLevel> getSecurityLevels() { return Feature.get(this, "securityLevels"); }
}
