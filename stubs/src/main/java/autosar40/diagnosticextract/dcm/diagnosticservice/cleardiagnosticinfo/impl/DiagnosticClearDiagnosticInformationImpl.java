// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticClearDiagnosticInformation.
package autosar40.diagnosticextract.dcm.diagnosticservice.cleardiagnosticinfo.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.cleardiagnosticinfo.DiagnosticClearDiagnosticInformation;

public class DiagnosticClearDiagnosticInformationImpl extends Autosar40Object implements DiagnosticClearDiagnosticInformation {
}
