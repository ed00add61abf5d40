// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticConnectionRefConditional.
package autosar40.system.diagnosticconnection.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.diagnosticconnection.DiagnosticConnectionRefConditional;

public class DiagnosticConnectionRefConditionalImpl extends Autosar40Object implements DiagnosticConnectionRefConditional {
}
