// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticClearDiagnosticInformationClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.cleardiagnosticinfo.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.cleardiagnosticinfo.DiagnosticClearDiagnosticInformationClass;

public class DiagnosticClearDiagnosticInformationClassImpl extends Autosar40Object implements DiagnosticClearDiagnosticInformationClass {
}
