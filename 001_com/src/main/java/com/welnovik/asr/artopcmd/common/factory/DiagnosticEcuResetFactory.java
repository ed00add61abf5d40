/*
 * Builds DiagnosticEcuReset service instances whose chained setters store an optional reset class
 * and custom sub-function number. doCreate copies each one onto the element only when it was
 * given, and DiagnosticServiceInstanceFactory supplies the access permission, so the two stages
 * together fill the element.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.ecureset.DiagnosticEcuReset;
import autosar40.diagnosticextract.dcm.diagnosticservice.ecureset.DiagnosticEcuResetClass;

public class DiagnosticEcuResetFactory
		extends
		DiagnosticServiceInstanceFactory<DiagnosticEcuResetFactory, DiagnosticEcuReset> {

	protected Long CustomSubFunctionNumber;

	protected DiagnosticEcuResetClass EcuResetClass;

	/**
	 * EcuResetClass and CustomSubFunctionNumber are applied here; the access permission is set in the base class's
	 * internalCreate.
	 */
	@Override
	protected void doCreate(DiagnosticEcuReset Element) {
		if (EcuResetClass != null) {
			Element.setEcuResetClass(EcuResetClass);
		}
		if (CustomSubFunctionNumber != null) {
			Element.setCustomSubFunctionNumber(CustomSubFunctionNumber);
		}
	}

	public DiagnosticEcuResetFactory CustomSubFunctionNumber(
			Long CustomSubFunctionNumber) {

		this.CustomSubFunctionNumber = CustomSubFunctionNumber;
		return this;
	}

	public DiagnosticEcuResetFactory EcuResetClass(
			DiagnosticEcuResetClass EcuResetClass) {

		this.EcuResetClass = EcuResetClass;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		// No fixed short name is supplied here, unlike the class factories, which return a
		// constant.
		return null;
	}

}
