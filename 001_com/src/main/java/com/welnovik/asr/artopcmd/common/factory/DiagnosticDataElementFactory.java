/*
 * Builds DiagnosticDataElement objects through a fluent builder: each setter stores one optional
 * value and returns the factory for chaining. doCreate later copies only the values that were
 * given onto the element being built, so values left null leave the element's own defaults alone.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.implementationdatatypes.ArraySizeSemanticsEnum;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticDataElement;

public class DiagnosticDataElementFactory extends
		IdentifiableFactory<DiagnosticDataElementFactory, DiagnosticDataElement> {

	protected Long MaxNumberOfElements;

	protected ArraySizeSemanticsEnum ArraySizeSemantics;

	protected SwDataDefProps SwDataDefProps;

	@Override
	protected void doCreate(DiagnosticDataElement Element) {
		// Each value is applied only when non-null, so passing null to a setter undoes an earlier
		// choice instead of writing null onto the element.
		if (MaxNumberOfElements != null) {
			Element.setMaxNumberOfElements(MaxNumberOfElements);
		}
		if (ArraySizeSemantics != null) {
			Element.setArraySizeSemantics(ArraySizeSemantics);
		}
		if (SwDataDefProps != null) {
			Element.setSwDataDefProps(SwDataDefProps);
		}
	}

	public DiagnosticDataElementFactory MaxNumberOfElements(
			Long MaxNumberOfElements) {

		this.MaxNumberOfElements = MaxNumberOfElements;
		return this;
	}

	public DiagnosticDataElementFactory ArraySizeSemantics(
			ArraySizeSemanticsEnum ArraySizeSemantics) {

		this.ArraySizeSemantics = ArraySizeSemantics;
		return this;
	}

	public DiagnosticDataElementFactory SwDataDefProps(
			SwDataDefProps SwDataDefProps) {

		this.SwDataDefProps = SwDataDefProps;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		return "DataElement";
	}

}
