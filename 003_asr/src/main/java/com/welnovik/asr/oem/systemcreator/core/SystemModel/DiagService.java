/*
 * Base for diagnostic service instances. Subclasses build their own AUTOSAR service instance and
 * use these helpers to resolve wrapped access permission and data identifier references into
 * AUTOSAR elements.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticDataIdentifier;
import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;

import com.welnovik.asr.artopcmd.common.Log;

public abstract class DiagService extends DiagnosticObject {

    public DiagService(String name) {
        super(name);
    }

    /**
     * Set through setDataIdentifier and read by subclasses when they build their instance.
     */
    protected DiagDataIdentifier dataIdentifier;

    public abstract DiagnosticServiceInstance getArServiceInstance();

    public DiagnosticAccessPermission getAccessPermission(DiagAccessPermission accessPermission) {
        // A missing reference is logged as a warning that names this service, and null is returned
        // to the caller instead of an element.
        if (accessPermission == null) {
            Log.get().Warning("Invalid ACCESS-PERMISSION-REF found for ServiceInstance '%s'", m_Name);
            return null;
        }
        return accessPermission.getArAccessPermission();
    }

    public DiagnosticDataIdentifier getDataIdentifier(DiagDataIdentifier dataIdentifier) {
        if (dataIdentifier == null) {
            Log.get().Warning("Invalid DATA-IDENTIFIER--REF found for ServiceInstance '%s'", m_Name);
            return null;
        }
        return dataIdentifier.getArDataIdentifier();
    }

    public void setDataIdentifier(DiagDataIdentifier dataIdentifier) {
        this.dataIdentifier = dataIdentifier;
    }
}
