/*
 * Builds DiagnosticClearDiagnosticInformation service instances on the
 * DiagnosticServiceInstanceFactory chain and can link each one to a clear-information class
 * element, such as one made by DiagnosticClearDiagnosticInformationClassFactory.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.cleardiagnosticinfo.DiagnosticClearDiagnosticInformation;
import autosar40.diagnosticextract.dcm.diagnosticservice.cleardiagnosticinfo.DiagnosticClearDiagnosticInformationClass;

public class DiagnosticClearDiagnosticInformationFactory extends DiagnosticServiceInstanceFactory<DiagnosticClearDiagnosticInformationFactory, DiagnosticClearDiagnosticInformation> {

	protected DiagnosticClearDiagnosticInformationClass ClearDiagnosticInformationClass;
	
	@Override
	protected void doCreate(DiagnosticClearDiagnosticInformation Element) {
		// Only a supplied class is linked; without it, the reference stays as the inherited steps
		// left it.
		if (ClearDiagnosticInformationClass != null){
			Element.setClearDiagnosticInformationClass(ClearDiagnosticInformationClass);
		}
	}
	
	public DiagnosticClearDiagnosticInformationFactory ClearDiagnosticInformationClass(DiagnosticClearDiagnosticInformationClass ClearDiagnosticInformationClass){
		this.ClearDiagnosticInformationClass = ClearDiagnosticInformationClass;
		return this;
	}
	
	@Override
	public String autocalculateShortName() {
		return null;
	}

}
