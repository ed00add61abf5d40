/*
 * Builds DiagnosticEcuResetClass objects that add no fields of their own, so only the access
 * settings from DiagnosticServiceClassFactory and the fixed short name apply.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.ecureset.DiagnosticEcuResetClass;

public class DiagnosticEcuResetClassFactory
		extends
		DiagnosticServiceClassFactory<DiagnosticEcuResetClassFactory, DiagnosticEcuResetClass> {

	@Override
	protected void doCreate(DiagnosticEcuResetClass Element) {
	}

	@Override
	public String autocalculateShortName() {
		return "EcuResetClass";
	}

}
