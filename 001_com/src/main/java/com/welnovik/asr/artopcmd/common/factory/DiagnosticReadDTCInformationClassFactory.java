/*
 * Builds DiagnosticReadDTCInformationClass objects with no settings of their own beyond the access
 * settings inherited from DiagnosticServiceClassFactory, and gives them a fixed short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.readdtcinformation.DiagnosticReadDTCInformationClass;

public class DiagnosticReadDTCInformationClassFactory
		extends
		DiagnosticServiceClassFactory<DiagnosticReadDTCInformationClassFactory, DiagnosticReadDTCInformationClass> {

	@Override
	protected void doCreate(DiagnosticReadDTCInformationClass Element) {
	}

	@Override
	public String autocalculateShortName() {
		return "ReadDTCInformationClass";
	}

}
