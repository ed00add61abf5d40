/*
 * Abstract step for data-by-identifier service instance factories: internalCreate builds the
 * element through the DiagnosticServiceInstanceFactory chain, then attaches a data identifier
 * taken from a ready element or from a sub-factory.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticDataIdentifier;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticDataByIdentifier;

public abstract class DiagnosticDataByIdentifierFactory<T extends DiagnosticDataByIdentifierFactory<?, ?>, O extends DiagnosticDataByIdentifier>  extends DiagnosticServiceInstanceFactory<T, O> {
    protected DiagnosticDataIdentifier DataIdentifier;
    protected DiagnosticDataIdentifierFactory DataIdentifierFactory;


    @Override
    protected O internalCreate() {
        O Element = super.internalCreate();
        // A ready DataIdentifier wins, and the factory runs only when none was given; calling one
        // setter does not clear the other. With neither, the identifier stays unset.
        if (DataIdentifier != null)
            Element.setDataIdentifier(DataIdentifier);
        else if (DataIdentifierFactory != null)
            Element.setDataIdentifier(DataIdentifierFactory.create());

        return Element;
    }

    public DiagnosticDataByIdentifierFactory DataIdentifier(DiagnosticDataIdentifier DiagnosticDataIdentifier){
        this.DataIdentifier = DiagnosticDataIdentifier;
        return this;
    }

    public DiagnosticDataByIdentifierFactory DataIdentifier(DiagnosticDataIdentifierFactory DataIdentifierFactory){
        this.DataIdentifierFactory = DataIdentifierFactory;
        return this;
    }
}
