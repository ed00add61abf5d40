// Stand-in for the AUTOSAR metamodel library: model type DiagnosticDataByIdentifier.
package autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticDataIdentifier;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DiagnosticDataByIdentifier extends DiagnosticServiceInstance {
    @Ref default void setDataIdentifier(DiagnosticDataIdentifier value) { Feature.set(this, "dataIdentifier", value); }
}
