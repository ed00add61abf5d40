/*
 * Represents a read or write data-by-identifier service instance. The readData and writeData
 * flags, set before the first getArServiceInstance call, decide which AUTOSAR element is built.
 * The element references the resolved access permission, the data identifier given through
 * setDataIdentifier, and the configuration's service class for that kind. generate puts the cached
 * element into the service instance package, the service table and the contribution set.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticDataByIdentifier;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticReadDataByIdentifier;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticReadDataByIdentifierClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticWriteDataByIdentifier;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticWriteDataByIdentifierClass;

import com.welnovik.asr.artopcmd.common.factory.DiagnosticReadDataByIdentifierFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticWriteDataByIdentifierFactory;

public class DiagServiceDataByIdentifier extends DiagService {
    
    public DiagServiceDataByIdentifier(DiagnosticConfiguration diagConfig, String name, DiagAccessPermission accessPermission) {
        super(name);
        this.diagConfig = diagConfig;
        this.accessPermission = accessPermission;
    }
    
    private DiagAccessPermission accessPermission;
    private boolean readData;
    private boolean writeData;
    private DiagnosticConfiguration diagConfig;
    private DiagnosticDataByIdentifier m_DataByIdentifier;

    @Override
    public void generate() {
        // All three registrations go through getArServiceInstance and receive the same element
        // once it has been built.
        diagConfig.serviceInstancePackage.getElements().add(getArServiceInstance());
        diagConfig.addToServiceTable(getArServiceInstance());
        diagConfig.addToContributionSet(getArServiceInstance());
    }

    @Override
    public DiagnosticServiceInstance getArServiceInstance() {
        if (m_DataByIdentifier == null) {
            // With both flags true, the read element is built first and then replaced by the write
            // element, so write wins. With neither flag set, the field stays null and the next
            // call tries again.
            if (isReadData()) {
                // getDataIdentifier logs and returns null when no identifier was set; otherwise it
                // returns the DiagDataIdentifier's own cached element.
                m_DataByIdentifier = (DiagnosticReadDataByIdentifier) new DiagnosticReadDataByIdentifierFactory()//
                    .DiagnosticAccessPermission(getAccessPermission(accessPermission))//
                    .ReadClass(diagConfig.getServiceClass(DiagnosticReadDataByIdentifierClass.class))//
                    .DataIdentifier(getDataIdentifier(dataIdentifier))//
                    .ShortName(m_Name)//
                    .create();
            }
            // Changing the flags after the element exists has no effect, because the cached
            // element is returned as it is.
            if (isWriteData())
                m_DataByIdentifier = (DiagnosticWriteDataByIdentifier) new DiagnosticWriteDataByIdentifierFactory()//
                    .DiagnosticAccessPermission(getAccessPermission(accessPermission))//
                    .WriteClass(diagConfig.getServiceClass(DiagnosticWriteDataByIdentifierClass.class))//
                    .DataIdentifier(getDataIdentifier(dataIdentifier))//
                    .ShortName(m_Name)//
                    .create();
        }
        return m_DataByIdentifier;
    }
    
    public boolean isReadData() {
        return readData;
    }

    public void setReadData(boolean readData) {
        this.readData = readData;
    }

    public boolean isWriteData() {
        return writeData;
    }

    public void setWriteData(boolean writeData) {
        this.writeData = writeData;
    }

}
