// Stand-in for the AUTOSAR metamodel library: model type DiagnosticSessionControl.
package autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol;

import autosar40.diagnosticextract.dcm.DiagnosticSession;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DiagnosticSessionControl extends DiagnosticServiceInstance {
    @Ref default void setDiagnosticSession(DiagnosticSession value) { Feature.set(this, "diagnosticSession", value); }
    @Ref default void setSessionControlClass(DiagnosticSessionControlClass value) { Feature.set(this, "sessionControlClass", value); }
}
