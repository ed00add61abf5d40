/*
 * Builds DiagnosticClearDiagnosticInformationClass elements with no settings of its own beyond the
 * DiagnosticServiceClassFactory chain.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.cleardiagnosticinfo.DiagnosticClearDiagnosticInformationClass;

public class DiagnosticClearDiagnosticInformationClassFactory extends DiagnosticServiceClassFactory<DiagnosticClearDiagnosticInformationClassFactory, DiagnosticClearDiagnosticInformationClass> {

	@Override
	protected void doCreate(DiagnosticClearDiagnosticInformationClass Element) {

	}
	
	@Override
	public String autocalculateShortName() {
		// A fixed name, the same for every factory instance whatever else was set.
		return "ClearDiagnosticInformationClass";
	}

}
