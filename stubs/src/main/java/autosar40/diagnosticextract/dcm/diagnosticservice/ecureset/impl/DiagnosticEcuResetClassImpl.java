// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticEcuResetClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.ecureset.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.ecureset.DiagnosticEcuResetClass;

public class DiagnosticEcuResetClassImpl extends Autosar40Object implements DiagnosticEcuResetClass {
}
