// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticStartRoutine.
package autosar40.diagnosticextract.commondiagnostics.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticStartRoutine;

public class DiagnosticStartRoutineImpl extends Autosar40Object implements DiagnosticStartRoutine {
}
