/*
 * Builds DiagnosticRequestRoutineResults objects by gathering request and response parameters in
 * two separate lists. Each list has a single-item adder and a collection adder, and doCreate
 * appends both lists to the element in insertion order. Every element gets the fixed short name
 * Routine_Result.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticParameter;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticRequestRoutineResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DiagnosticRequestRoutineResultsFactory
		extends
		IdentifiableFactory<DiagnosticRequestRoutineResultsFactory, DiagnosticRequestRoutineResults> {

	protected List<DiagnosticParameter> Requests = new ArrayList<DiagnosticParameter>();

	protected List<DiagnosticParameter> Responses = new ArrayList<DiagnosticParameter>();

	@Override
	protected void doCreate(DiagnosticRequestRoutineResults Element) {
		// Requests and responses go to separate lists on the element, so they never mix, and an
		// empty list adds nothing.
		Element.getRequests().addAll(Requests);
		Element.getResponses().addAll(Responses);
	}

	public DiagnosticRequestRoutineResultsFactory Requests(
			DiagnosticParameter Requests) {

		this.Requests.add(Requests);
		return this;
	}

	public DiagnosticRequestRoutineResultsFactory Requests(
			Collection<DiagnosticParameter> Requests) {

		this.Requests.addAll(Requests);
		return this;
	}

	public DiagnosticRequestRoutineResultsFactory Responses(
			DiagnosticParameter Response) {

		this.Responses.add(Response);
		return this;
	}

	public DiagnosticRequestRoutineResultsFactory Responses(
			Collection<DiagnosticParameter> Responses) {

		this.Responses.addAll(Responses);
		return this;
	}

	@Override
	public String autocalculateShortName() {
		return "Routine_Result";
	}

}
