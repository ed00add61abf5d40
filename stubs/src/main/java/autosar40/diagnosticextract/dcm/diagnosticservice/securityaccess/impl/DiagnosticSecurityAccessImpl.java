// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticSecurityAccess.
package autosar40.diagnosticextract.dcm.diagnosticservice.securityaccess.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.securityaccess.DiagnosticSecurityAccess;

public class DiagnosticSecurityAccessImpl extends Autosar40Object implements DiagnosticSecurityAccess {
}
