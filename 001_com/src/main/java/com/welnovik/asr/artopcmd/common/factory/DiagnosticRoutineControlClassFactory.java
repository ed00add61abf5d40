/*
 * Builds DiagnosticRoutineControlClass objects that carry only the access settings handled by
 * DiagnosticServiceClassFactory, under a fixed short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol.DiagnosticRoutineControlClass;

public class DiagnosticRoutineControlClassFactory
		extends
		DiagnosticServiceClassFactory<DiagnosticRoutineControlClassFactory, DiagnosticRoutineControlClass> {

	@Override
	protected void doCreate(DiagnosticRoutineControlClass Element) {
	}

	@Override
	public String autocalculateShortName() {
		return "RoutineControlClass";
	}

}
