/*
 * Creates a DiagnosticSessionControlClass with no fields of its own and an empty doCreate,
 * supplying only the fixed suggested short name SessionControlClass.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.DiagnosticSessionControlClass;

public class DiagnosticSessionControlClassFactory
        extends
        DiagnosticServiceClassFactory<DiagnosticSessionControlClassFactory, DiagnosticSessionControlClass> {

    @Override
    protected void doCreate(DiagnosticSessionControlClass Element) {
        // Do nothing, no special elements to create
    }

    @Override
    public String autocalculateShortName() {
        // A constant, so every element from this factory gets the same suggestion.
        return "SessionControlClass";
    }

}
