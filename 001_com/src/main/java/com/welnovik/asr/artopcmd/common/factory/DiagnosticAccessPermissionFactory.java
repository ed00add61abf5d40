/*
 * Builds DiagnosticAccessPermission elements that list the diagnostic sessions and security levels
 * they apply to. Each list can be fed with finished elements, with collections of them, or with
 * sub-factories. doCreate copies the finished ones first and then runs every sub-factory, so the
 * output order depends on the kind of input, not on call order.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;
import autosar40.diagnosticextract.dcm.DiagnosticSecurityLevel;
import autosar40.diagnosticextract.dcm.DiagnosticSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DiagnosticAccessPermissionFactory extends DiagnosticCommonElementFactory<DiagnosticAccessPermissionFactory, DiagnosticAccessPermission> {
    /**
     * These lists only grow: setters append and nothing here removes entries, so duplicates passed
     * in are kept.
     */
    protected List<DiagnosticSession> DiagnosticSessions = new ArrayList<DiagnosticSession>();
    protected List<DiagnosticSessionFactory> DiagnosticSessionsFactory = new ArrayList<DiagnosticSessionFactory>();
    protected List<DiagnosticSecurityLevel> SecurityLevels = new ArrayList<DiagnosticSecurityLevel>();
    protected List<DiagnosticSecurityLevelFactory> SecurityLevelsFactory = new ArrayList<DiagnosticSecurityLevelFactory>();

    @Override
    protected void doCreate(DiagnosticAccessPermission Element) {
        Element.getDiagnosticSessions().addAll(DiagnosticSessions);

        // Example: DiagnosticSessions(s1), then a session factory f, then DiagnosticSessions(s2)
        // gives the sessions s1, s2, then the session f creates.
        for (DiagnosticSessionFactory fac:DiagnosticSessionsFactory){
            // create() runs on every doCreate call, so each permission gets new session objects
            // from the factory.
            Element.getDiagnosticSessions().add(fac.create());
        }

        Element.getSecurityLevels().addAll(SecurityLevels);

        for (DiagnosticSecurityLevelFactory fac:SecurityLevelsFactory){
            Element.getSecurityLevels().add(fac.create());
        }
    }
    
    public DiagnosticAccessPermissionFactory DiagnosticSessions(DiagnosticSession DiagnosticSession) {
    	this.DiagnosticSessions.add(DiagnosticSession);
    	return this;
    }
    
    /**
     * Passing a null collection throws NullPointerException from ArrayList.addAll.
     */
    public DiagnosticAccessPermissionFactory DiagnosticSessions(Collection<DiagnosticSession> DiagnosticSession) {
    	this.DiagnosticSessions.addAll(DiagnosticSession);
    	return this;
    }

    public DiagnosticAccessPermissionFactory DiagnosticSessions(DiagnosticSessionFactory DiagnosticSessionFactory) {
        this.DiagnosticSessionsFactory.add(DiagnosticSessionFactory);
        return this;
    }
    
    public DiagnosticAccessPermissionFactory SecurityLevels(DiagnosticSecurityLevel SecurityLevel) {
    	this.SecurityLevels.add(SecurityLevel);
    	return this;
    }
    
    public DiagnosticAccessPermissionFactory SecurityLevels(Collection<DiagnosticSecurityLevel> SecurityLevels) {
    	this.SecurityLevels.addAll(SecurityLevels);
    	return this;
    }

    public DiagnosticAccessPermissionFactory SecurityLevels(DiagnosticSecurityLevelFactory SecurityLevelsFactory) {
        this.SecurityLevelsFactory.add(SecurityLevelsFactory);
        return this;
    }

	@Override
	public String autocalculateShortName() {
		return null;
	}

}
