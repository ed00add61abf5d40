// Stand-in for the AUTOSAR metamodel library: model type DiagnosticRoutineControlClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceClass;

public interface DiagnosticRoutineControlClass extends DiagnosticServiceClass {
}
