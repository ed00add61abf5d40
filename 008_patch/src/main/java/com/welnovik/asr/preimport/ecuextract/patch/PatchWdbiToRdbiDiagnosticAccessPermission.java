/*
 * Makes a write-by-identifier diagnostic service share the access permission of a
 * read-by-identifier service for the same data identifier. For each write service with an
 * underscore in its name, it walks the read services that reference the same data identifier and
 * compares the name parts from the first underscore on. When those match and both access
 * permissions have equal admin data, the write service is pointed at the read service's
 * permission. Each reassignment is logged and counted as one patch.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticAbstractDataIdentifier;
import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticReadDataByIdentifier;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticWriteDataByIdentifier;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class PatchWdbiToRdbiDiagnosticAccessPermission extends PatchBase
{
    @Override
    public void apply(SystemModel model)
    {
        // Iterates a copy of the element list, so the loop does not run over the model's
        // collection while permissions are reassigned.
        for (DiagnosticWriteDataByIdentifier diagnosticWriteDataByIdentifier
        : new ArrayList<DiagnosticWriteDataByIdentifier>(
                model.getElementsByType(DiagnosticWriteDataByIdentifier.class)))
        {
            DiagnosticAbstractDataIdentifier dataIdentifier = diagnosticWriteDataByIdentifier
                    .getDataIdentifier();
            String wdbiShortName = diagnosticWriteDataByIdentifier
                    .getShortName();

            // Keeps the suffix from the first underscore on, including that underscore. For
            // example, "WDBI_Speed" becomes "_Speed". A service whose name has no underscore is
            // skipped.
            if (wdbiShortName.indexOf("_") < 0)
            {
                continue;
            }
            wdbiShortName = wdbiShortName.substring(
                    wdbiShortName.indexOf("_"),
                    wdbiShortName.length());

            // Read services are found through their references to the write service's data
            // identifier, so only services on the same identifier are compared.
            for (DiagnosticReadDataByIdentifier diagnosticReadDataByIdentifier : EbUtil
                    .findAllReferences(
                            dataIdentifier,
                            DiagnosticReadDataByIdentifier.class))
            {
                DiagnosticAccessPermission rdbiAccessPermission = diagnosticReadDataByIdentifier
                        .getAccessPermission();
                // Read inside the loop, so after a reassignment the following read services are
                // compared against the permission just set.
                DiagnosticAccessPermission wdbiAccessPermission = diagnosticWriteDataByIdentifier
                        .getAccessPermission();

                String rdbiShortName = diagnosticReadDataByIdentifier
                        .getShortName();
                // Read service names are cut the same way: "RDBI_Speed" becomes "_Speed" and
                // matches "WDBI_Speed", while a name without an underscore is skipped.
                if (rdbiShortName.indexOf("_") < 0)
                {
                    continue;
                }
                rdbiShortName = rdbiShortName.substring(
                        rdbiShortName.indexOf("_"),
                        rdbiShortName.length());

                // EcoreUtil.equals compares the admin data by content rather than identity, so two
                // distinct permissions with the same admin data match.
                if (rdbiShortName.equals(wdbiShortName)
                    && (EcoreUtil.equals(
                            rdbiAccessPermission.getAdminData(),
                            wdbiAccessPermission.getAdminData())))
                {

                    // The write service then references the same permission object as the read
                    // service; its previous permission is not removed here.
                    diagnosticWriteDataByIdentifier
                            .setAccessPermission(rdbiAccessPermission);
                    
                    Log.get().Info(
                            "Changed WdbiAccessPermission to " + EbUtil
                                    .getArPath(rdbiAccessPermission) + " in "
                                    + EbUtil
                                            .getArPath(
                                                    diagnosticWriteDataByIdentifier));
                    incPatchCount();
                }
            }

        }
    }
}
