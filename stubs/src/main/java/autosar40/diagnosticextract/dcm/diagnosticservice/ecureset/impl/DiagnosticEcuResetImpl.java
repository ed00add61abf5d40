// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticEcuReset.
package autosar40.diagnosticextract.dcm.diagnosticservice.ecureset.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.ecureset.DiagnosticEcuReset;

public class DiagnosticEcuResetImpl extends Autosar40Object implements DiagnosticEcuReset {
}
