/*
 * Holds either a finished DiagnosticServiceTable or a factory for one, chosen through the two
 * DataIdentifier overloads, while doCreate leaves the element as it is and reads neither field.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticServiceTable;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticServiceTableRefConditional;

public class DiagnosticServiceTableRefConditionalFactory extends ARObjectFactory<DiagnosticServiceTableRefConditionalFactory, DiagnosticServiceTableRefConditional> {
    
    /**
     * Set by the DataIdentifier overload that takes a table. The other overload fills
     * DiagnosticServiceTableFactory, and neither clears the other, so both can be set at once.
     */
    protected DiagnosticServiceTable             DiagnosticServiceTable;
    protected DiagnosticServiceTableFactory      DiagnosticServiceTableFactory;

    
    @Override
    protected void doCreate(DiagnosticServiceTableRefConditional Element) {
        // Empty by design
        
    }
    
    public DiagnosticServiceTableRefConditionalFactory DataIdentifier(
            DiagnosticServiceTable DiagnosticServiceTable) {
        this.DiagnosticServiceTable = DiagnosticServiceTable;
        return this;
    }

    public DiagnosticServiceTableRefConditionalFactory DataIdentifier(
            DiagnosticServiceTableFactory DiagnosticServiceTableFactory) {
        this.DiagnosticServiceTableFactory = DiagnosticServiceTableFactory;
        return this;
    }
    
}
