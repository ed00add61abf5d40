// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticSession.
package autosar40.diagnosticextract.dcm.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.DiagnosticSession;

public class DiagnosticSessionImpl extends Autosar40Object implements DiagnosticSession {
}
