// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticRequestRoutineResults.
package autosar40.diagnosticextract.commondiagnostics.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticRequestRoutineResults;

public class DiagnosticRequestRoutineResultsImpl extends Autosar40Object implements DiagnosticRequestRoutineResults {
}
