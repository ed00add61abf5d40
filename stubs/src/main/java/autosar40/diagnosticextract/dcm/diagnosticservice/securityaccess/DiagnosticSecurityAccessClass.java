// Stand-in for the AUTOSAR metamodel library: model type DiagnosticSecurityAccessClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.securityaccess;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceClass;

public interface DiagnosticSecurityAccessClass extends DiagnosticServiceClass {
}
