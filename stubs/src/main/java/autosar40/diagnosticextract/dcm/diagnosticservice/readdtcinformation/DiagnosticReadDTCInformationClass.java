// Stand-in for the AUTOSAR metamodel library: model type DiagnosticReadDTCInformationClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.readdtcinformation;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceClass;

public interface DiagnosticReadDTCInformationClass extends DiagnosticServiceClass {
}
