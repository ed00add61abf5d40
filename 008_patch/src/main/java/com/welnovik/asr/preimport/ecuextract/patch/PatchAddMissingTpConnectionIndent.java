/*
 * Links DiagnosticConnections to TpConnectionIdents through their short names. A first pass files
 * every ident into one lookup table per name marker, keyed by the short name a matching
 * DiagnosticConnection would have. A second pass looks up each DiagnosticConnection's short name
 * in these tables: it sets the physical request and the response, and adds a functional request.
 * If a direction-specific table has no entry, the lookup falls back to the generic PHYSICAL or
 * FUNCTIONAL table.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.diagnosticconnection.DiagnosticConnection;
import autosar40.system.diagnosticconnection.TpConnectionIdent;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Sets the PhysicalRequest, FunctionalRequests and Response of each DiagnosticConnection to the TpConnectionIdents
 * whose short name, after removing the TpConnection prefix, starts with the same two characters that follow
 * "DiagnosticConnection_0x" in the short name of the DiagnosticConnection. */
public class PatchAddMissingTpConnectionIndent extends PatchBase {
    /**
     * Keys are built with this prefix, and a lookup succeeds only when the key equals the
     * DiagnosticConnection's short name exactly.
     */
    public final static String diagnosticConnection0x = "DiagnosticConnection_0x";

    /**
     * Each literal is a marker searched for case-insensitively anywhere in an ident's short name.
     * An ident is filed into every table whose marker it contains.
     */
    enum TpConnectionIndentEnum {
        tpConnectionTxPhysical("TpConnectionTx_Physical_"),
        tpConnectionRxPhysical("TpConnectionRx_PHYSICAL_"),
        tpConnectionRxFunctional("TpConnectionRx_FUNCTIONAL_"),
        tpConnectionPhysical("TpConnection_PHYSICAL_"),
        tpConnectionFunctional("TpConnection_FUNCTIONAL_");

        public final String literalValue;

        private TpConnectionIndentEnum(String literalValue) {
            this.literalValue = literalValue;
        }
    }

    @Override
    public void apply(SystemModel systemModel) {
        // will contain e.g. <DiagnosticConnection_0x1f, TpConnectionIdent-instance>
        Map<String, TpConnectionIdent> tpConnectionIdentMapRxPhysical = new HashMap<>();
        Map<String, TpConnectionIdent> tpConnectionIdentMapTxPhysical = new HashMap<>();
        Map<String, TpConnectionIdent> tpConnectionIdentMapRxFunctional = new HashMap<>();
        Map<String, TpConnectionIdent> tpConnectionIdentMapPhysical = new HashMap<>();
        Map<String, TpConnectionIdent> tpConnectionIdentMapFunctional = new HashMap<>();
        Map<TpConnectionIndentEnum, Map<String, TpConnectionIdent>> tpConnectionIdentMap = new EnumMap<>(TpConnectionIndentEnum.class);

        tpConnectionIdentMap.put(TpConnectionIndentEnum.tpConnectionTxPhysical, tpConnectionIdentMapTxPhysical);
        tpConnectionIdentMap.put(TpConnectionIndentEnum.tpConnectionRxPhysical, tpConnectionIdentMapRxPhysical);
        tpConnectionIdentMap.put(TpConnectionIndentEnum.tpConnectionRxFunctional, tpConnectionIdentMapRxFunctional);
        tpConnectionIdentMap.put(TpConnectionIndentEnum.tpConnectionPhysical, tpConnectionIdentMapPhysical);
        tpConnectionIdentMap.put(TpConnectionIndentEnum.tpConnectionFunctional, tpConnectionIdentMapFunctional);

        for (TpConnectionIdent currentConnectionIdent : systemModel.getElementsByType(TpConnectionIdent.class)) {
            String diagnosticConnectionNamePrefix = "";
            String currentShortName = currentConnectionIdent.getShortName();
            // The lowercase copy is used only for the contains test; the key is built from the
            // original spelling.
            String currentShortNameLC = currentConnectionIdent.getShortName().toLowerCase();
            for (TpConnectionIndentEnum enumElement : TpConnectionIndentEnum.values()) {
                if (currentShortNameLC.contains(enumElement.literalValue.toLowerCase())) {
                    // The marker is removed wherever it occurs, ignoring case. For example,
                    // "TpConnectionRx_PHYSICAL_1F_Req" leaves "1F_Req", and the key becomes
                    // "DiagnosticConnection_0x1F".
                    diagnosticConnectionNamePrefix = currentShortName.replaceAll("(?i)" + enumElement.literalValue, "");
                    // The remainder must have at least two characters, or substring throws. The
                    // case is kept, so "1F" never matches a connection named
                    // "DiagnosticConnection_0x1f", because the map lookups are case-sensitive.
                    diagnosticConnectionNamePrefix = diagnosticConnection0x + diagnosticConnectionNamePrefix.substring(0, 2);
                    // Idents that produce the same key overwrite each other, so the last one in
                    // iteration order is the one that gets linked.
                    tpConnectionIdentMap.get(enumElement).put(diagnosticConnectionNamePrefix, currentConnectionIdent);
                }
            }
        }

        // The connections are copied into a new list before the loop changes them.
        List<DiagnosticConnection> allDiagnosticConnections = new ArrayList<>(systemModel.getElementsByType(DiagnosticConnection.class));
        for (final DiagnosticConnection currentDiagnosticConnection : allDiagnosticConnections) {

            String diagnosticConnectionSN = currentDiagnosticConnection.getShortName();
            TpConnectionIdent currentPhysicalRequest = tpConnectionIdentMapRxPhysical.get(diagnosticConnectionSN);

            // When no 'TpConnectionRx_PHYSICAL' ident matches, takes it from 'TpConnection_PHYSICAL'
            if (currentPhysicalRequest == null) {
                currentPhysicalRequest = tpConnectionIdentMapPhysical.get(diagnosticConnectionSN);
            }
            if (currentPhysicalRequest != null) {
                currentDiagnosticConnection.setPhysicalRequest(currentPhysicalRequest);
                Log.get().Info("Added TpConnectionIdent as PhysicalRequest : " +
                        EbUtil.getArPath(currentPhysicalRequest) + " to " + EbUtil.getArPath(currentDiagnosticConnection));
            }

            TpConnectionIdent currentFunctionalRequest = tpConnectionIdentMapRxFunctional.get(diagnosticConnectionSN);
            // When no 'TpConnectionRx_FUNCTIONAL' ident matches, takes it from 'TpConnection_FUNCTIONAL'
            if (currentFunctionalRequest == null) {
                currentFunctionalRequest = tpConnectionIdentMapFunctional.get(diagnosticConnectionSN);
            }
            if (currentFunctionalRequest != null) {
                // Functional requests are appended rather than replaced, so any entries already in
                // the list stay.
                currentDiagnosticConnection.getFunctionalRequests().add(currentFunctionalRequest);
                Log.get().Info("Added TpConnectionIdent as FunctionalRequest : " +
                        EbUtil.getArPath(currentFunctionalRequest) + " to " + EbUtil.getArPath(currentDiagnosticConnection));
            }

            TpConnectionIdent currentResponse = tpConnectionIdentMapTxPhysical.get(diagnosticConnectionSN);
            // When no 'TpConnectionTx_Physical' ident matches, takes it from 'TpConnection_PHYSICAL'
            if (currentResponse == null) {
                currentResponse = tpConnectionIdentMapPhysical.get(diagnosticConnectionSN);
            }
            if (currentResponse != null) {
                currentDiagnosticConnection.setResponse(currentResponse);
                Log.get().Info("Added TpConnectionIdent as Response : " +
                        EbUtil.getArPath(currentResponse) + " to " + EbUtil.getArPath(currentDiagnosticConnection));
            }

            // Count patches
            if (currentResponse != null) {
                this.incPatchCount();
            }
        }
    }
}
