/*
 * Builds DiagnosticRoutineControl service instances that link a DiagnosticRoutine with a
 * DiagnosticRoutineControlClass. Chained setters store both references and doCreate sets them on
 * the element only when non-null, while DiagnosticServiceInstanceFactory applies the access
 * permission.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticRoutine;
import autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol.DiagnosticRoutineControl;
import autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol.DiagnosticRoutineControlClass;

public class DiagnosticRoutineControlFactory
		extends
		DiagnosticServiceInstanceFactory<DiagnosticRoutineControlFactory, DiagnosticRoutineControl> {

	protected DiagnosticRoutine Routine;

	protected DiagnosticRoutineControlClass RoutineControlClass;

	@Override
	protected void doCreate(DiagnosticRoutineControl Element) {
		if (Routine != null) {
			Element.setRoutine(Routine);
		}
		if (RoutineControlClass != null) {
			Element.setRoutineControlClass(RoutineControlClass);
		}
	}

	public DiagnosticRoutineControlFactory Routine(DiagnosticRoutine Routine) {

		this.Routine = Routine;
		return this;
	}

	public DiagnosticRoutineControlFactory RoutineControlClass(
			DiagnosticRoutineControlClass RoutineControlClass) {

		this.RoutineControlClass = RoutineControlClass;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		// Returns null, unlike the routine and class factories, which return constant names.
		return null;
	}

}
