/*
 * Copies a missing access permission onto diagnostic routine controls. For each
 * DiagnosticRoutineControl that has none, it takes the permission set on the start step of its
 * referenced routine, logs the change and counts one patch. A control is left unchanged if it
 * already has a permission, has no routine, or its routine has no start step or no permission on
 * that step.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticRoutine;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticStartRoutine;
import autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol.DiagnosticRoutineControl;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

/**
 * Patch to add DiagnosticAccessPermission to DiagnosticRoutineControl
 */
public class PatchAddDiagnosticAccessPermission extends PatchBase {

    @Override
    public void apply(SystemModel model) {

        List<DiagnosticRoutineControl> routineControls = model.getElementsByType(DiagnosticRoutineControl.class);

        for (DiagnosticRoutineControl routineControl : routineControls) {
            DiagnosticRoutine routine = routineControl.getRoutine();
            // Testing the control's own permission first means an existing value is never
            // overwritten, and the null routine check guards the getStart call below.
            if (routineControl.getAccessPermission() == null && routine != null) {
                DiagnosticStartRoutine startRoutine = routine.getStart();
                if (startRoutine != null && startRoutine.getAccessPermission() != null) {
                    routineControl.setAccessPermission(startRoutine.getAccessPermission());
                    Log.get().Info("Added AccessPermission : " + EbUtil.getArPath(startRoutine.getAccessPermission())
                            + " to " + EbUtil.getArPath(routineControl));
                    incPatchCount();
                }
            }

        }
    }
}
