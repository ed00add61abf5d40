// Stand-in for the AUTOSAR metamodel library: model type DiagnosticServiceClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.commonservice;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElement;
import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DiagnosticServiceClass extends DiagnosticCommonElement {
    @Ref default void setAccessPermission(DiagnosticAccessPermission value) { Feature.set(this, "accessPermission", value); }
    default void setAccessPermissionValidity(DiagnosticAccessPermissionValidityEnum value) { Feature.set(this, "accessPermissionValidity", value); }
}
