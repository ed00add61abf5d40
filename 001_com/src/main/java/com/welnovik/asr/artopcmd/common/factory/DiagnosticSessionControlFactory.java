/*
 * Builds a DiagnosticSessionControl service instance that refers to a DiagnosticSession and a
 * DiagnosticSessionControlClass, both given through chained setters. doCreate copies each
 * reference only when it was set, so an omitted one stays unset on the element.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.DiagnosticSession;
import autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.DiagnosticSessionControl;
import autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.DiagnosticSessionControlClass;

public class DiagnosticSessionControlFactory
        extends
        DiagnosticServiceInstanceFactory<DiagnosticSessionControlFactory, DiagnosticSessionControl> {

    protected DiagnosticSession DiagnosticSession;
    /**
     * Takes a finished class element. To use a DiagnosticSessionControlClassFactory, its created
     * result has to be passed in here.
     */
    protected DiagnosticSessionControlClass SessionControlClass;

    @Override
    protected void doCreate(DiagnosticSessionControl Element) {
        if (DiagnosticSession != null)
            Element.setDiagnosticSession(DiagnosticSession);
        if (SessionControlClass != null)
            Element.setSessionControlClass(SessionControlClass);
    }

    public DiagnosticSessionControlFactory DiagnosticSession(DiagnosticSession DiagnosticSession) {
        this.DiagnosticSession = DiagnosticSession;
        return this;
    }

    public DiagnosticSessionControlFactory SessionControlClass(DiagnosticSessionControlClass SessionControlClass) {
        this.SessionControlClass = SessionControlClass;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        // No short name is derived here, unlike the class factory's fixed name.
        return null;
    }

}
