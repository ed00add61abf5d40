/*
 * Builds a DiagnosticWriteDataByIdentifier and sets the write class given through WriteClass,
 * which must already be a finished class element. A null WriteClass leaves the attribute unset.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticWriteDataByIdentifier;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticWriteDataByIdentifierClass;

public class DiagnosticWriteDataByIdentifierFactory
        extends
        DiagnosticDataByIdentifierFactory<DiagnosticWriteDataByIdentifierFactory, DiagnosticWriteDataByIdentifier> {

    protected DiagnosticWriteDataByIdentifierClass WriteClass;

    @Override
    protected void doCreate(DiagnosticWriteDataByIdentifier Element) {
        if (WriteClass != null)
            Element.setWriteClass(WriteClass);
    }

    public DiagnosticWriteDataByIdentifierFactory WriteClass(DiagnosticWriteDataByIdentifierClass WriteClass) {
        this.WriteClass = WriteClass;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        // No short name is derived, in contrast to the class factory's constant name.
        return null;
    }

}
