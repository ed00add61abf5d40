/*
 * Builds DiagnosticCommonElementRefConditional wrappers around one diagnostic common element;
 * DiagnosticContributionSetFactory can take such factories and run them when it builds a
 * contribution set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElement;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElementRefConditional;

public class DiagnosticCommonElementRefConditionalFactory extends ARObjectFactory<DiagnosticCommonElementRefConditionalFactory, DiagnosticCommonElementRefConditional> {


    protected DiagnosticCommonElement DiagnosticCommonElement;

    @Override
    protected void doCreate(DiagnosticCommonElementRefConditional Element) {
        // A null target leaves the wrapper without a referenced element rather than writing null.
        if (DiagnosticCommonElement != null){
            Element.setDiagnosticCommonElement(DiagnosticCommonElement);
        }
    }

    public DiagnosticCommonElementRefConditionalFactory DiagnosticCommonElement(DiagnosticCommonElement DiagnosticCommonElement){
        this.DiagnosticCommonElement = DiagnosticCommonElement;
        return this;
    }
}
