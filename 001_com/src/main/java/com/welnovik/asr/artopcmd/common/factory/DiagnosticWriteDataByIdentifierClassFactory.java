/*
 * Creates a DiagnosticWriteDataByIdentifierClass with no fields of its own and an empty doCreate.
 * Its only addition is the fixed suggested short name WriteDataByIdentifierClass.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticWriteDataByIdentifierClass;

public class DiagnosticWriteDataByIdentifierClassFactory
        extends
        DiagnosticServiceClassFactory<DiagnosticWriteDataByIdentifierClassFactory, DiagnosticWriteDataByIdentifierClass> {
    
    @Override
    protected void doCreate(DiagnosticWriteDataByIdentifierClass Element) {
        // Do nothing, no special elements to create
    }

    @Override
    public String autocalculateShortName() {
        return "WriteDataByIdentifierClass";
    }

}
