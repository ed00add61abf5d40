/*
 * Builds DiagnosticReadDataByIdentifierClass objects, adding an optional MaxDidToRead value to the
 * access settings inherited from DiagnosticServiceClassFactory.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticReadDataByIdentifierClass;

public class DiagnosticReadDataByIdentifierClassFactory
		extends
		DiagnosticServiceClassFactory<DiagnosticReadDataByIdentifierClassFactory, DiagnosticReadDataByIdentifierClass> {

	protected Long MaxDidToRead;

	@Override
	protected void doCreate(DiagnosticReadDataByIdentifierClass Element) {
		// The value is left unset when null, so the element keeps whatever value it already has.
		if (MaxDidToRead != null) {
			Element.setMaxDidToRead(MaxDidToRead);
		}
	}

	public DiagnosticReadDataByIdentifierClassFactory MaxDidToRead(
			Long MaxDidToRead) {

		this.MaxDidToRead = MaxDidToRead;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		return "ReadDataByIdentifierClass";
	}

}
