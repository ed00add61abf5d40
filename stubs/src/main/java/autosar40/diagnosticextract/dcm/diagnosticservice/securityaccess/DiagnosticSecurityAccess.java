// Stand-in for the AUTOSAR metamodel library: model type DiagnosticSecurityAccess.
package autosar40.diagnosticextract.dcm.diagnosticservice.securityaccess;

import autosar40.diagnosticextract.dcm.DiagnosticSecurityLevel;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DiagnosticSecurityAccess extends DiagnosticServiceInstance {
    default void setRequestSeedId(Long value) { Feature.set(this, "requestSeedId", value); }
    @Ref default void setSecurityAccessClass(DiagnosticSecurityAccessClass value) { Feature.set(this, "securityAccessClass", value); }
    @Ref default void setSecurityLevel(DiagnosticSecurityLevel value) { Feature.set(this, "securityLevel", value); }
}
