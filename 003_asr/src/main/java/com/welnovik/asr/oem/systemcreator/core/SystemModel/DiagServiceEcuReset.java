/*
 * Represents an ECU reset service instance. Its AUTOSAR element is built once from the resolved
 * access permission, the configuration's ECU reset service class and the given name. Its generate
 * body is empty, so the element is produced only when getArServiceInstance is called.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.diagnosticextract.dcm.diagnosticservice.ecureset.DiagnosticEcuReset;
import autosar40.diagnosticextract.dcm.diagnosticservice.ecureset.DiagnosticEcuResetClass;

import com.welnovik.asr.artopcmd.common.factory.DiagnosticEcuResetFactory;

public class DiagServiceEcuReset extends DiagService {
    public DiagServiceEcuReset(DiagnosticConfiguration diagConfig, String name, DiagAccessPermission accessPermission) {
        super(name);
        this.diagConfig = diagConfig;
        this.name = name;
        this.accessPermission = accessPermission;
    }

    private DiagnosticConfiguration diagConfig;
    private String name;
    private DiagAccessPermission accessPermission;
    private DiagnosticEcuReset m_EcuReset;


    @Override
    public DiagnosticServiceInstance getArServiceInstance() {
        if (m_EcuReset == null) {
            // Cached after the first build. A null permission is logged and passed through as
            // null.
            m_EcuReset = (DiagnosticEcuReset) new DiagnosticEcuResetFactory()//
                .DiagnosticAccessPermission(getAccessPermission(accessPermission))//
                .EcuResetClass(diagConfig.getServiceClass(DiagnosticEcuResetClass.class))//
                .ShortName(name)//
                .create();
        }
        return m_EcuReset;
    }

    @Override
    public void generate() {
    }

}
