/*
 * Builds a DiagnosticStopRoutine by gathering request and response DiagnosticParameter objects,
 * singly or in bulk. doCreate adds all of them to the element's request and response lists, in the
 * order they were gathered. The suggested short name is the constant Stop_Routine.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticParameter;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticStopRoutine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DiagnosticStopRoutineFactory
        extends
        IdentifiableFactory<DiagnosticStopRoutineFactory, DiagnosticStopRoutine> {

    /**
     * Both lists only grow, so reusing this factory for another doCreate hands the same parameters
     * to the next element too.
     */
    protected List<DiagnosticParameter> Requests  = new ArrayList<DiagnosticParameter>();
    protected List<DiagnosticParameter> Responses = new ArrayList<DiagnosticParameter>();

    @Override
    protected void doCreate(DiagnosticStopRoutine Element) {

        Element.getRequests().addAll(Requests);
        Element.getResponses().addAll(Responses);
    }

    public DiagnosticStopRoutineFactory Requests(DiagnosticParameter Requests) {
        this.Requests.add(Requests);
        return this;
    }

    public DiagnosticStopRoutineFactory Requests(Collection<DiagnosticParameter> Requests) {
        this.Requests.addAll(Requests);
        return this;
    }

    public DiagnosticStopRoutineFactory Responses(DiagnosticParameter Response) {
        this.Responses.add(Response);
        return this;
    }

    /**
     * Takes a snapshot of the collection's elements at call time; passing null throws
     * NullPointerException from addAll.
     */
    public DiagnosticStopRoutineFactory Responses(Collection<DiagnosticParameter> Responses) {
        this.Responses.addAll(Responses);
        return this;
    }

    @Override
    public String autocalculateShortName() {
        return "Stop_Routine";
    }
}
