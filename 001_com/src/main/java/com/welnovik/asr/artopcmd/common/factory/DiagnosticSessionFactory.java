/*
 * Builds a DiagnosticSession from an id, two timing limits and a boot-loader jump setting, each
 * recorded by a chained setter. doCreate writes only the values that were set, and the boxed types
 * let null mean "not given", so an explicit zero is still written.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.DiagnosticJumpToBootLoaderEnum;
import autosar40.diagnosticextract.dcm.DiagnosticSession;

public class DiagnosticSessionFactory
        extends
        DiagnosticCommonElementFactory<DiagnosticSessionFactory, DiagnosticSession> {

    /**
     * Boxed Long rather than long, so zero differs from unset: Id(0L) writes 0, while never
     * calling Id writes nothing.
     */
    protected Long                        Id;
    /**
     * Passed to the element exactly as given, with no unit conversion or range check in this
     * class.
     */
    protected Double                      P2ServerMax;
    protected Double                      P2StarServerMax;
    protected DiagnosticJumpToBootLoaderEnum JumpToBootLoader;

    @Override
    protected void doCreate(DiagnosticSession Element) {
        if (Id != null) {
            Element.setId(Id);
        }
        if (P2ServerMax != null) {
            Element.setP2ServerMax(P2ServerMax);
        }
        if (P2StarServerMax != null){
            Element.setP2StarServerMax(P2StarServerMax);
        }
        if (JumpToBootLoader != null) {
            Element.setJumpToBootLoader(JumpToBootLoader);
        }
    }

    public DiagnosticSessionFactory Id(Long Id) {
        this.Id = Id;
        return this;
    }

    public DiagnosticSessionFactory P2ServerMax(Double P2ServerMax) {
        this.P2ServerMax = P2ServerMax;
        return this;
    }

    public DiagnosticSessionFactory P2StarServerMax(Double P2StarServerMax) {
        this.P2StarServerMax = P2StarServerMax;
        return this;
    }

    public DiagnosticSessionFactory JumpToBootLoader(DiagnosticJumpToBootLoaderEnum JumpToBootLoader) {
        this.JumpToBootLoader = JumpToBootLoader;
        return this;
    }


    @Override
    public String autocalculateShortName() {
        return null;
    }
}
