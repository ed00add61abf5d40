// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticConnection.
package autosar40.system.diagnosticconnection.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.diagnosticconnection.DiagnosticConnection;

public class DiagnosticConnectionImpl extends Autosar40Object implements DiagnosticConnection {
}
