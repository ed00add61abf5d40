// Stand-in for the AUTOSAR metamodel library: model type DiagnosticDataByIdentifier.
package autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticDataIdentifier;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.util.Feature;

public interface DiagnosticDataByIdentifier extends DiagnosticServiceInstance {
    default void setDataIdentifier(DiagnosticDataIdentifier value) { Feature.set(this, "dataIdentifier", value); }
}
