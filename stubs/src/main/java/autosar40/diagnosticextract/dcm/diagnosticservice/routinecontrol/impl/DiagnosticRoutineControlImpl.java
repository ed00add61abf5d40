// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticRoutineControl.
package autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol.DiagnosticRoutineControl;

public class DiagnosticRoutineControlImpl extends Autosar40Object implements DiagnosticRoutineControl {
}
