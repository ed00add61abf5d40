// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticSecurityLevel.
package autosar40.diagnosticextract.dcm.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.DiagnosticSecurityLevel;

public class DiagnosticSecurityLevelImpl extends Autosar40Object implements DiagnosticSecurityLevel {
}
