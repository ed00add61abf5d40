/*
 * Builds a DiagnosticStartRoutine by collecting request and response DiagnosticParameter objects,
 * either one at a time or from a collection. doCreate appends all of them to the element's lists
 * in the order they were added. The suggested short name is the constant Start_Routine.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticParameter;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticStartRoutine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DiagnosticStartRoutineFactory
        extends
        IdentifiableFactory<DiagnosticStartRoutineFactory, DiagnosticStartRoutine> {

    /**
     * Entries accumulate across calls and nothing here removes them, so a second doCreate with the
     * same factory appends the same parameters again.
     */
    protected List<DiagnosticParameter> Requests  = new ArrayList<DiagnosticParameter>();
    protected List<DiagnosticParameter> Responses = new ArrayList<DiagnosticParameter>();

    @Override
    protected void doCreate(DiagnosticStartRoutine Element) {

        Element.getRequests().addAll(Requests);
        Element.getResponses().addAll(Responses);
    }

    public DiagnosticStartRoutineFactory Requests(DiagnosticParameter Requests) {
        this.Requests.add(Requests);
        return this;
    }

    /**
     * addAll copies the collection's current contents, so later changes to the passed collection
     * do not reach this factory; a null collection throws NullPointerException.
     */
    public DiagnosticStartRoutineFactory Requests(Collection<DiagnosticParameter> Requests) {
        this.Requests.addAll(Requests);
        return this;
    }

    public DiagnosticStartRoutineFactory Responses(DiagnosticParameter Response) {
        this.Responses.add(Response);
        return this;
    }

    public DiagnosticStartRoutineFactory Responses(Collection<DiagnosticParameter> Responses) {
        this.Responses.addAll(Responses);
        return this;
    }

    @Override
    public String autocalculateShortName() {
        return "Start_Routine";
    }
}
