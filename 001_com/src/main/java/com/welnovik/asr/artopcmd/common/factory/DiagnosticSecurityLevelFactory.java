/*
 * Builds DiagnosticSecurityLevel objects from five optional settings: AccessDataRecordSize,
 * KeySize, NumFailedSecurityAccess, SecurityDelayTime and SeedSize. Each chained setter stores one
 * boxed value, and doCreate copies only the non-null ones, so settings that were never called
 * leave the element untouched.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.DiagnosticSecurityLevel;

public class DiagnosticSecurityLevelFactory
		extends
		DiagnosticCommonElementFactory<DiagnosticSecurityLevelFactory, DiagnosticSecurityLevel> {

	protected Long AccessDataRecordSize;

	protected Long KeySize;

	protected Long NumFailedSecurityAccess;

	/**
	 * This is the only Double field while the rest are Long, so the delay may be fractional, such
	 * as 0.5.
	 */
	protected Double SecurityDelayTime;

	protected Long SeedSize;

	@Override
	protected void doCreate(DiagnosticSecurityLevel Element) {
		if (AccessDataRecordSize != null) {
			Element.setAccessDataRecordSize(AccessDataRecordSize);
		}
		if (KeySize != null) {
			Element.setKeySize(KeySize);
		}
		if (NumFailedSecurityAccess != null) {
			Element.setNumFailedSecurityAccess(NumFailedSecurityAccess);
		}
		if (SecurityDelayTime != null) {
			Element.setSecurityDelayTime(SecurityDelayTime);
		}
		if (SeedSize != null) {
			Element.setSeedSize(SeedSize);
		}
	}

	public DiagnosticSecurityLevelFactory AccessDataRecordSize(
			Long AccessDataRecordSize) {

		this.AccessDataRecordSize = AccessDataRecordSize;
		return this;
	}

	public DiagnosticSecurityLevelFactory KeySize(Long KeySize) {

		this.KeySize = KeySize;
		return this;
	}

	public DiagnosticSecurityLevelFactory NumFailedSecurityAccess(
			Long NumFailedSecurityAccess) {

		this.NumFailedSecurityAccess = NumFailedSecurityAccess;
		return this;
	}

	public DiagnosticSecurityLevelFactory SecurityDelayTime(
			Double SecurityDelayTime) {

		this.SecurityDelayTime = SecurityDelayTime;
		return this;
	}

	public DiagnosticSecurityLevelFactory SeedSize(Long SeedSize) {

		this.SeedSize = SeedSize;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		// Returns null, so no constant short name is offered.
		return null;
	}

}
