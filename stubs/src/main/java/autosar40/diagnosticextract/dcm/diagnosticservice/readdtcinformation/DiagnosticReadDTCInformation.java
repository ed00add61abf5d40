// Stand-in for the AUTOSAR metamodel library: model type DiagnosticReadDTCInformation.
package autosar40.diagnosticextract.dcm.diagnosticservice.readdtcinformation;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DiagnosticReadDTCInformation extends DiagnosticServiceInstance {
    @Ref default void setReadDTCInformationClass(DiagnosticReadDTCInformationClass value) { Feature.set(this, "readDTCInformationClass", value); }
}
