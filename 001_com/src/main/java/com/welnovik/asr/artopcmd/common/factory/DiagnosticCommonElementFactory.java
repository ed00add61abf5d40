/*
 * Typed layer between PackageableElementFactory and the diagnostic element factories;
 * internalCreate returns the inherited result unchanged and adds no steps.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElement;

public abstract class DiagnosticCommonElementFactory<T extends DiagnosticCommonElementFactory, O extends DiagnosticCommonElement> extends PackageableElementFactory<T, O> {
    @SuppressWarnings("unchecked")
    @Override
    protected O internalCreate() {
        return super.internalCreate();
       
    }
}
