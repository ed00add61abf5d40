// Stand-in for the AUTOSAR metamodel library: model type DiagnosticServiceInstance.
package autosar40.diagnosticextract.dcm.diagnosticservice.commonservice;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElement;
import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DiagnosticServiceInstance extends DiagnosticCommonElement {
    @Ref default void setAccessPermission(DiagnosticAccessPermission value) { Feature.set(this, "accessPermission", value); }
}
