// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticAccessPermission.
package autosar40.diagnosticextract.dcm.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;

public class DiagnosticAccessPermissionImpl extends Autosar40Object implements DiagnosticAccessPermission {
}
