// Stand-in for the AUTOSAR metamodel library: model type DiagnosticEcuResetClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.ecureset;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceClass;

public interface DiagnosticEcuResetClass extends DiagnosticServiceClass {
}
