// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticRoutine.
package autosar40.diagnosticextract.commondiagnostics.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticRoutine;

public class DiagnosticRoutineImpl extends Autosar40Object implements DiagnosticRoutine {
}
