// Stand-in for the AUTOSAR metamodel library: model type DiagnosticEcuReset.
package autosar40.diagnosticextract.dcm.diagnosticservice.ecureset;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DiagnosticEcuReset extends DiagnosticServiceInstance {
    default void setCustomSubFunctionNumber(Long value) { Feature.set(this, "customSubFunctionNumber", value); }
    @Ref default void setEcuResetClass(DiagnosticEcuResetClass value) { Feature.set(this, "ecuResetClass", value); }
}
