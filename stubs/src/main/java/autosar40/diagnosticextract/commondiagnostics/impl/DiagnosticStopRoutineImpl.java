// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticStopRoutine.
package autosar40.diagnosticextract.commondiagnostics.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticStopRoutine;

public class DiagnosticStopRoutineImpl extends Autosar40Object implements DiagnosticStopRoutine {
}
