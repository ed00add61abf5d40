/*
 * Wraps a named diagnostic access permission that ties a set of diagnostic sessions to a set of
 * security levels. getArAccessPermission converts each wrapped session and level to its AUTOSAR
 * object and builds the permission through the configuration's factory, caching it by name.
 * generate then hands that cached permission to the configuration's contribution set, so
 * getArAccessPermission must run before generate.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;
import autosar40.diagnosticextract.dcm.DiagnosticSecurityLevel;
import autosar40.diagnosticextract.dcm.DiagnosticSession;

import com.welnovik.asr.artopcmd.common.factory.DiagnosticAccessPermissionFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiagAccessPermission extends DiagnosticObject {
    
    public DiagAccessPermission(DiagnosticConfiguration diagnosticConfiguration, String name, Set<DiagSession> sessions,
                                Set<DiagSecurityLevel> securityLevels) {
        super(name);
        this.diagConfig = diagnosticConfiguration;
        this.name = name;
        this.sessions = sessions;
        this.securityLevels = securityLevels;
    }

    /**
     * Cache keyed by short name. It belongs to this instance, so two instances with the same name
     * each build their own permission.
     */
    protected Map<String, DiagnosticAccessPermission> m_AccessPermissions = new LinkedHashMap<String, DiagnosticAccessPermission>();
    private DiagnosticConfiguration diagConfig;
    private String name;
    private Set<DiagSession> sessions;
    private Set<DiagSecurityLevel> securityLevels;
    DiagnosticAccessPermission m_AccessPermission;

    @Override
    public void generate() {
        // Uses the field set by getArAccessPermission, and until that has run the value passed
        // here is null.
        diagConfig.addToContributionSet(m_AccessPermission);
    }

    public DiagnosticAccessPermission getArAccessPermission() {
        // Reloads the field from the cache on every call, so repeated calls return the permission
        // built the first time.
        m_AccessPermission = m_AccessPermissions.get(name);
        if (m_AccessPermission == null) {
            List<DiagnosticSession> diagSessions = new ArrayList<>();
            List<DiagnosticSecurityLevel> diagSecLevels = new ArrayList<>();
            // Iteration follows the order of the supplied sets, which fixes the order of the
            // references in the created permission.
            for (DiagSession session : sessions) {
                diagSessions.add(session.getArDiagnosticSession());
            }
            for (DiagSecurityLevel secLevel : securityLevels) {
                diagSecLevels.add(secLevel.getArDiagnosticSecurityLevel());
            }
            m_AccessPermission = (DiagnosticAccessPermission) (diagConfig.accessPermissionFactory//
                .New())//
                .DiagnosticSessions(diagSessions)//
                .SecurityLevels(diagSecLevels)//
                .ShortName(name)//
                .create();
            m_AccessPermissions.put(name, m_AccessPermission);
        }
        return m_AccessPermission;
    }
}
