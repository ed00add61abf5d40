// Stand-in for the AUTOSAR metamodel library: model type DiagnosticClearDiagnosticInformationClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.cleardiagnosticinfo;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceClass;

public interface DiagnosticClearDiagnosticInformationClass extends DiagnosticServiceClass {
}
