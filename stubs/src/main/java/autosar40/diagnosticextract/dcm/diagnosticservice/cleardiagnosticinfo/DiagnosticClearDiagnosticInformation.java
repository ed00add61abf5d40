// Stand-in for the AUTOSAR metamodel library: model type DiagnosticClearDiagnosticInformation.
package autosar40.diagnosticextract.dcm.diagnosticservice.cleardiagnosticinfo;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DiagnosticClearDiagnosticInformation extends DiagnosticServiceInstance {
    @Ref default void setClearDiagnosticInformationClass(DiagnosticClearDiagnosticInformationClass value) { Feature.set(this, "clearDiagnosticInformationClass", value); }
}
