/*
 * Builds DiagnosticRoutine objects from an optional numeric id and optional start, stop and
 * request-result parts. Each setter stores a value and returns the factory, and doCreate applies
 * only the non-null ones. The id is wrapped in a variation point because setId takes that type
 * rather than a plain number.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticRequestRoutineResults;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticRoutine;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticStartRoutine;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticStopRoutine;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;
import autosar40.util.Autosar40Factory;

public class DiagnosticRoutineFactory
		extends
		DiagnosticCommonElementFactory<DiagnosticRoutineFactory, DiagnosticRoutine> {

	protected Long Id;

	protected DiagnosticStartRoutine Start;

	protected DiagnosticStopRoutine Stop;

	protected DiagnosticRequestRoutineResults RequestResult;

	@Override
	protected void doCreate(DiagnosticRoutine Element) {
		if (Id != null) {
			// The id is written as decimal mixed text on a new PositiveIntegerValueVariationPoint,
			// so Id 4660 becomes the text 4660. Each build creates a fresh point, so no two
			// routines share one.
			PositiveIntegerValueVariationPoint point = Autosar40Factory.eINSTANCE
					.createPositiveIntegerValueVariationPoint();
			point.setMixedText(Long.toString(Id));
			Element.setId(point);
		}
		if (Start != null) {
			Element.setStart(Start);
		}
		if (Stop != null) {
			Element.setStop(Stop);
		}
		if (RequestResult != null) {
			Element.setRequestResult(RequestResult);
		}
	}

	public DiagnosticRoutineFactory Id(Long Id) {

		this.Id = Id;
		return this;
	}

	public DiagnosticRoutineFactory Start(DiagnosticStartRoutine Start) {

		this.Start = Start;
		return this;
	}

	public DiagnosticRoutineFactory Stop(DiagnosticStopRoutine Stop) {

		this.Stop = Stop;
		return this;
	}

	public DiagnosticRoutineFactory RequestResult(
			DiagnosticRequestRoutineResults RequestResult) {

		this.RequestResult = RequestResult;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		return "DiagnosticRoutine";
	}

}
