// Stand-in for the AUTOSAR metamodel library: model type DiagnosticRoutineControl.
package autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticRoutine;
import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DiagnosticRoutineControl extends DiagnosticServiceInstance {
    @Ref default DiagnosticAccessPermission getAccessPermission() { return Feature.get(this, "accessPermission"); }
    @Ref default DiagnosticRoutine getRoutine() { return Feature.get(this, "routine"); }
    @Ref default void setRoutine(DiagnosticRoutine value) { Feature.set(this, "routine", value); }
    @Ref default void setRoutineControlClass(DiagnosticRoutineControlClass value) { Feature.set(this, "routineControlClass", value); }
}
