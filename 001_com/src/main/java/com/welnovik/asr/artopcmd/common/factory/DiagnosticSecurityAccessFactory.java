/*
 * Builds DiagnosticSecurityAccess service instances from an optional request-seed id, a
 * DiagnosticSecurityLevel and a DiagnosticSecurityAccessClass. Each chained setter stores one
 * value, doCreate copies the non-null ones onto the element, and DiagnosticServiceInstanceFactory
 * adds the access permission. A level built by DiagnosticSecurityLevelFactory can be passed to
 * SecurityLevel.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.DiagnosticSecurityLevel;
import autosar40.diagnosticextract.dcm.diagnosticservice.securityaccess.DiagnosticSecurityAccess;
import autosar40.diagnosticextract.dcm.diagnosticservice.securityaccess.DiagnosticSecurityAccessClass;

public class DiagnosticSecurityAccessFactory
		extends
		DiagnosticServiceInstanceFactory<DiagnosticSecurityAccessFactory, DiagnosticSecurityAccess> {

	protected Long RequestSeedId;

	protected DiagnosticSecurityLevel SecurityLevel;

	protected DiagnosticSecurityAccessClass SecurityAccessClass;

	@Override
	protected void doCreate(DiagnosticSecurityAccess Element) {
		// The null checks stop an unset field from overwriting the element, so passing null to a
		// setter undoes an earlier call.
		if (RequestSeedId != null) {
			Element.setRequestSeedId(RequestSeedId);
		}
		if (SecurityLevel != null) {
			Element.setSecurityLevel(SecurityLevel);
		}
		if (SecurityAccessClass != null) {
			Element.setSecurityAccessClass(SecurityAccessClass);
		}
	}

	public DiagnosticSecurityAccessFactory RequestSeedId(Long RequestSeedId) {

		this.RequestSeedId = RequestSeedId;
		return this;
	}

	public DiagnosticSecurityAccessFactory SecurityLevel(
			DiagnosticSecurityLevel SecurityLevel) {

		this.SecurityLevel = SecurityLevel;
		return this;
	}

	public DiagnosticSecurityAccessFactory SecurityAccessClass(
			DiagnosticSecurityAccessClass SecurityAccessClass) {

		this.SecurityAccessClass = SecurityAccessClass;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}

}
