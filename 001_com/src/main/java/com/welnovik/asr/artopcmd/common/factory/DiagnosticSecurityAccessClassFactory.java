/*
 * Builds DiagnosticSecurityAccessClass objects that carry only the access settings handled by
 * DiagnosticServiceClassFactory, under a fixed short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.securityaccess.DiagnosticSecurityAccessClass;

public class DiagnosticSecurityAccessClassFactory
		extends
		DiagnosticServiceClassFactory<DiagnosticSecurityAccessClassFactory, DiagnosticSecurityAccessClass> {

	@Override
	protected void doCreate(DiagnosticSecurityAccessClass Element) {
	}

	@Override
	public String autocalculateShortName() {
		return "SecurityAccessClass";
	}

}
