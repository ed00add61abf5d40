/*
 * Builds DiagnosticParameter objects whose data elements can be given either as finished
 * DiagnosticDataElement objects or as DiagnosticDataElementFactory builders. doCreate sets the
 * optional bit offset, appends the finished elements, then builds one element from each stored
 * factory and appends it.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticDataElement;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticParameter;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticParameterFactory
		extends
		ARObjectFactory<DiagnosticParameterFactory, DiagnosticParameter> {

	protected Long BitOffset;

	protected List<DiagnosticDataElement> DataElements = new ArrayList<DiagnosticDataElement>();
	protected List<DiagnosticDataElementFactory> DataElementsFactory = new ArrayList<DiagnosticDataElementFactory>();

	@Override
	protected void doCreate(DiagnosticParameter Element) {
		if (BitOffset != null) {
			Element.setBitOffset(BitOffset);
		}
		Element.getDataElements().addAll(DataElements);
		// Child factories are built only here, so changes made to a child factory after it was
		// passed in still count. Built elements always follow the direct ones: adding factory F
		// and then element E gives [E, built F].
		for (DiagnosticDataElementFactory dataElementFactory : DataElementsFactory) {
			Element.getDataElements().add(dataElementFactory.create());
		}
	}

	public DiagnosticParameterFactory BitOffset(Long BitOffset) {

		this.BitOffset = BitOffset;
		return this;
	}

	public DiagnosticParameterFactory DataElement(
			DiagnosticDataElement DiagnosticDataElement) {

		this.DataElements.add(DiagnosticDataElement);
		return this;
	}

	public DiagnosticParameterFactory DataElement(
			DiagnosticDataElementFactory DiagnosticDataElementFactory) {

		this.DataElementsFactory.add(DiagnosticDataElementFactory);
		return this;
	}
}
