// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticRoutineControlClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol.DiagnosticRoutineControlClass;

public class DiagnosticRoutineControlClassImpl extends Autosar40Object implements DiagnosticRoutineControlClass {
}
