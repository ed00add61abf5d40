/*
 * Builds DiagnosticReadDTCInformation service instances that point at a
 * DiagnosticReadDTCInformationClass. The chained setter stores the class reference, and doCreate
 * applies it only when it is non-null.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.readdtcinformation.DiagnosticReadDTCInformation;
import autosar40.diagnosticextract.dcm.diagnosticservice.readdtcinformation.DiagnosticReadDTCInformationClass;

public class DiagnosticReadDTCInformationFactory
		extends
		DiagnosticServiceInstanceFactory<DiagnosticReadDTCInformationFactory, DiagnosticReadDTCInformation> {

	protected DiagnosticReadDTCInformationClass ReadDTCInformationClass;

	@Override
	protected void doCreate(DiagnosticReadDTCInformation Element) {
		if (ReadDTCInformationClass != null) {
			Element.setReadDTCInformationClass(ReadDTCInformationClass);
		}
	}

	public DiagnosticReadDTCInformationFactory ReadDTCInformationClass(
			DiagnosticReadDTCInformationClass ReadDTCInformationClass) {

		this.ReadDTCInformationClass = ReadDTCInformationClass;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		// Returns null, so no constant short name is offered for instances.
		return null;
	}

}
