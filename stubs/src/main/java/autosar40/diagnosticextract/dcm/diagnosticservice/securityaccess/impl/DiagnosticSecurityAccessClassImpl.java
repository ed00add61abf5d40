// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticSecurityAccessClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.securityaccess.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.securityaccess.DiagnosticSecurityAccessClass;

public class DiagnosticSecurityAccessClassImpl extends Autosar40Object implements DiagnosticSecurityAccessClass {
}
