/*
 * Builds DiagnosticReadDataByIdentifier objects on top of DiagnosticDataByIdentifierFactory and
 * links each one to an optional read class. The chained ReadClass setter stores that class, and
 * doCreate applies it only when it is non-null.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticReadDataByIdentifier;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticReadDataByIdentifierClass;

public class DiagnosticReadDataByIdentifierFactory
		extends
		DiagnosticDataByIdentifierFactory<DiagnosticReadDataByIdentifierFactory, DiagnosticReadDataByIdentifier> {

	protected DiagnosticReadDataByIdentifierClass ReadClass;

	@Override
	protected void doCreate(DiagnosticReadDataByIdentifier Element) {
		if (ReadClass != null) {
			Element.setReadClass(ReadClass);
		}
	}

	public DiagnosticReadDataByIdentifierFactory ReadClass(
			DiagnosticReadDataByIdentifierClass ReadClass) {

		this.ReadClass = ReadClass;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		// Returns null rather than a constant name, unlike the read class factory.
		return null;
	}

}
