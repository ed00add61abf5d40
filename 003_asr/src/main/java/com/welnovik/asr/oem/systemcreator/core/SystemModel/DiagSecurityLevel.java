/*
 * Holds the settings of a diagnostic security level, builds the matching AUTOSAR element from them
 * on first request, and registers that element with the configuration on generate.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.diagnosticextract.dcm.DiagnosticSecurityLevel;

import com.welnovik.asr.artopcmd.common.factory.DiagnosticSecurityLevelFactory;

public class DiagSecurityLevel extends DiagnosticObject {
    
    public DiagSecurityLevel(DiagnosticConfiguration diagnosticConfiguration, String name, Long accessDataRecdSize, Long keySize, Long numFailedSecurityAccess, Double securityDelayTime, Long seedSize) {
        super(name);
        this.diagConfig = diagnosticConfiguration;
        this.name = name;
        this.accessDataRecdSize = accessDataRecdSize;
        this.keySize = keySize;
        this.numFailedSecurityAccess = numFailedSecurityAccess;
        this.securityDelayTime = securityDelayTime;
        this.seedSize = seedSize;
    }
    
    private DiagnosticConfiguration diagConfig;
    private String name;
    private Long accessDataRecdSize;
    private Long keySize;
    private Long numFailedSecurityAccess;
    private Double securityDelayTime;
    private Long seedSize;
    private DiagnosticSecurityLevel m_SecurityLevel;

    public DiagnosticSecurityLevel getArDiagnosticSecurityLevel() {
        if (m_SecurityLevel == null) {
            // Created once from the stored values, with any null settings handed to the factory as
            // they are. Every later call returns this same cached element.
            m_SecurityLevel = (DiagnosticSecurityLevel) new DiagnosticSecurityLevelFactory()//
                .AccessDataRecordSize(accessDataRecdSize)//
                .KeySize(keySize)//
                .NumFailedSecurityAccess(numFailedSecurityAccess)//
                .SecurityDelayTime(securityDelayTime)//
                .SeedSize(seedSize)//
                .ShortName(name)//
                .create();
        }
        return m_SecurityLevel;
    }

    @Override
    public void generate() {
        // Adds the cached element to both the security level package and the contribution set.
        // getArDiagnosticSecurityLevel must have run first, otherwise the field is still null.
        diagConfig.securityLevelPackage.getElements().add(m_SecurityLevel);
        diagConfig.addToContributionSet(m_SecurityLevel);
    }

}
