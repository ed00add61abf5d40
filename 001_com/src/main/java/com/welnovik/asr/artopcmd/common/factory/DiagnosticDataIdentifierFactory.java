/*
 * Builds DiagnosticDataIdentifier objects by collecting DiagnosticParameter entries through two
 * chained adders, one for a single parameter and one for a collection. doCreate appends them all
 * to the element's data elements in the order they were added.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticDataIdentifier;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticParameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DiagnosticDataIdentifierFactory
		extends
		DiagnosticAbstractDataIdentifierFactory<DiagnosticDataIdentifierFactory, DiagnosticDataIdentifier> {

	protected List<DiagnosticParameter> DataElements = new ArrayList<DiagnosticParameter>();

	@Override
	protected void doCreate(DiagnosticDataIdentifier Element) {
		Element.getDataElements().addAll(DataElements);
	}

	public DiagnosticDataIdentifierFactory DataElements(
			DiagnosticParameter DiagnosticParameter) {

		DataElements.add(DiagnosticParameter);
		return this;
	}

	public DiagnosticDataIdentifierFactory DataElements(
			Collection<DiagnosticParameter> DiagnosticParameter) {

		// A null collection makes addAll throw NullPointerException, and duplicate parameters are
		// kept.
		this.DataElements.addAll(DiagnosticParameter);
		return this;
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}

}
