/*
 * Represents a clear-diagnostic-information service instance. getArServiceInstance builds the
 * AUTOSAR element once, resolving the access permission and taking the service class from the
 * configuration. generate adds that one cached element to the service instance package, the
 * service table and the contribution set.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.diagnosticextract.dcm.diagnosticservice.cleardiagnosticinfo.DiagnosticClearDiagnosticInformation;
import autosar40.diagnosticextract.dcm.diagnosticservice.cleardiagnosticinfo.DiagnosticClearDiagnosticInformationClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;

import com.welnovik.asr.artopcmd.common.factory.DiagnosticClearDiagnosticInformationFactory;

public class DiagServiceClearDiagnosticInfo extends DiagService {
    
    public DiagServiceClearDiagnosticInfo(DiagnosticConfiguration diagConfig, String name, DiagAccessPermission accessPermission) {
        super(name);
        this.diagConfig = diagConfig;
        this.name = name;
        this.accessPermission = accessPermission;
    }
    
    private DiagnosticConfiguration diagConfig;
    private String name;
    private DiagAccessPermission accessPermission;
    private DiagnosticClearDiagnosticInformation m_clearDiagInfo;

    @Override
    public void generate() {
        // Each of the three calls returns the same cached element, so all three places share one
        // object.
        diagConfig.serviceInstancePackage.getElements().add(getArServiceInstance());
        diagConfig.addToServiceTable(getArServiceInstance());
        diagConfig.addToContributionSet(getArServiceInstance());
    }

    @Override
    public DiagnosticServiceInstance getArServiceInstance() {
        if (m_clearDiagInfo == null) {
            m_clearDiagInfo = (DiagnosticClearDiagnosticInformation) new DiagnosticClearDiagnosticInformationFactory()//
                .DiagnosticAccessPermission(getAccessPermission(accessPermission))//
                .ClearDiagnosticInformationClass(diagConfig.getServiceClass(DiagnosticClearDiagnosticInformationClass.class))//
                .ShortName(name)//
                .create();
        }
        return m_clearDiagInfo;
    }

}
