/*
 * Adds an optional numeric identifier to diagnostic data identifier elements built through the
 * DiagnosticCommonElementFactory chain.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticAbstractDataIdentifier;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;
import autosar40.util.Autosar40Factory;

public abstract class DiagnosticAbstractDataIdentifierFactory<T extends DiagnosticAbstractDataIdentifierFactory, O extends DiagnosticAbstractDataIdentifier> extends DiagnosticCommonElementFactory<T, O> {
	protected Long Id;
	
	@SuppressWarnings("unchecked")
	@Override
	protected O internalCreate() {
		O Element = super.internalCreate();
		
		// A null Id leaves the element without an id.
		if (Id != null){
			// The Long is wrapped in a new PositiveIntegerValueVariationPoint as decimal mixed
			// text; for example, Id 256 becomes "256", not a hex form.
			PositiveIntegerValueVariationPoint point = Autosar40Factory.eINSTANCE.createPositiveIntegerValueVariationPoint();
			
			point.setMixedText(Long.toString(Id));
			
			Element.setId(point);
		}
		
		return Element;
	}
	
	public DiagnosticAbstractDataIdentifierFactory Id(Long Id){
		this.Id = Id;
		return this;
	}

}
