/*
 * Ensures the first DiagnosticServiceTable in the model references each DiagnosticConnection that
 * is not gateway traffic. apply collects the AUTOSAR paths the table already references. For each
 * DiagnosticConnection whose physical request is not gateway traffic and whose path is absent, it
 * adds a new DiagnosticConnectionRefConditional. isGateway steps from the physical request to its
 * containing TpConnection, and getTpSdu picks one PduTriggering for that connection's SDU by
 * connection type. checkIsGatewayPduTriggering calls it gateway traffic when any IPduMapping
 * references it. Without a service table, the patch logs an error and changes nothing.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticServiceTable;
import autosar40.system.diagnosticconnection.DiagnosticConnection;
import autosar40.system.diagnosticconnection.DiagnosticConnectionRefConditional;
import autosar40.system.diagnosticconnection.DoIpTpConnection;
import autosar40.system.diagnosticconnection.TpConnection;
import autosar40.system.diagnosticconnection.TpConnectionIdent;
import autosar40.system.fibex.fibex4multiplatform.IPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.IPdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.transportprotocols.CanTpConnection;
import autosar40.system.transportprotocols.EthTpConnection;
import autosar40.system.transportprotocols.FlexrayArTpConnection;
import autosar40.system.transportprotocols.FlexrayTpConnection;
import autosar40.system.transportprotocols.J1939TpConnection;
import autosar40.system.transportprotocols.LinTpConnection;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.common.util.EList;

/**
 * Patch to add missing DiagnosticConnectionRefs to the first DiagnosticServiceTable. Connections whose physical
 * request is gateway traffic are not added. Can, DoIp, Eth, J1939, Lin and Flexray connections are supported.
 */
public class PatchAddMissingDiagnosticConnectionRefs extends PatchBase {

    @Override
    public void apply(SystemModel model) {

        // Only index 0 is used, so any further service tables are never patched. Which table comes
        // first follows the order returned by getElementsByType.
        ArrayList<DiagnosticServiceTable> diagnosticServiceTables = new ArrayList<>(
                model.getElementsByType(DiagnosticServiceTable.class));
        DiagnosticServiceTable diagnosticServiceTable = null;
        if (!diagnosticServiceTables.isEmpty()) {
            diagnosticServiceTable = diagnosticServiceTables.get(0);
        }
        if (diagnosticServiceTable == null) {
            incErrorCount();
            Log.get().Error("DiagnosticServiceTable is not available in Diagnostic Extract, "
                    + "unable to patch AddMissingDiagnosticConnectionRefs.");
            return;
        }

        // Paths of connections already referenced. If the table references /A and the model holds
        // /A and /B, only /B is added.
        Set<String> diagnosticConnections = new HashSet<>();
        for (DiagnosticConnectionRefConditional con : diagnosticServiceTable.getDiagnosticConnections()) {
            diagnosticConnections.add(EbUtil.getArPath(con.getDiagnosticConnection()));
        }
        for (DiagnosticConnection diagnosticConnection : model.getElementsByType(DiagnosticConnection.class)) {

            TpConnectionIdent physicalRequest = diagnosticConnection.getPhysicalRequest();
            // isGateway returns false for a missing physical request, so such a connection is
            // still added when not yet referenced.
            if (!isGateway(physicalRequest)) {

                if (!diagnosticConnections.contains(EbUtil.getArPath(diagnosticConnection))) {
                    // Add connection
                    DiagnosticConnectionRefConditional diagConnectRefConditional = Autosar40Factory.eINSTANCE
                            .createDiagnosticConnectionRefConditional();
                    diagConnectRefConditional.setDiagnosticConnection(diagnosticConnection);
                    // Appending to the table's own list changes the model directly, and each
                    // addition counts one patch.
                    diagnosticServiceTable.getDiagnosticConnections().add(diagConnectRefConditional);
                    incPatchCount();
                    Log.get().Info("Added DiagnosticConnectionRef " + EbUtil.getArPath(diagnosticConnection));
                }
            }

        }
    }

    /***
     * Method to check whether the PduTriggering used as tpSdu is gateway traffic.
     * 
     * @param physicalRequest
     *            physicalRequest
     * @return boolean
     */
    public boolean isGateway(TpConnectionIdent physicalRequest) {
        if (physicalRequest == null) {
            return false;

        }
        // Precondition: the ident's container must be a TpConnection; any other container makes
        // this cast throw ClassCastException.
        TpConnection parentOfPhysicalReq = (TpConnection)physicalRequest.eContainer();
        // getTpSdu may yield null, for example for an unhandled connection type or an SDU no
        // triggering references; that null is passed on to the check as is.
        PduTriggering pduTriggering = getTpSdu(parentOfPhysicalReq);
        return checkIsGatewayPduTriggering(pduTriggering);
    }

    /**
     * Returns the first PduTriggering found for the connection's SDU, or null. For Can, J1939, Lin
     * and both Flexray types the SDU is an IPdu, so the triggering is found by searching
     * references to it; DoIp and Eth connections hold triggerings directly. Where several
     * candidates exist, set or list iteration order picks the one used.
     */
    private PduTriggering getTpSdu(TpConnection parentOfPhysicalReq) {
        PduTriggering pduTriggering = null;
        if (parentOfPhysicalReq instanceof CanTpConnection) {
            IPdu tpSdu = ((CanTpConnection)parentOfPhysicalReq).getTpSdu();
            Set<PduTriggering> references = EbUtil.findAllReferences(tpSdu, PduTriggering.class);
            for (PduTriggering pduTriggering1 : references) {
                // What if there are multiple pduTriggerings for single tpsdu
                pduTriggering = pduTriggering1;
                break;
            }
        } else if (parentOfPhysicalReq instanceof DoIpTpConnection) {
            // tpSdu is of type pdutriggering for DOIP
            pduTriggering = ((DoIpTpConnection)parentOfPhysicalReq).getTpSdu();
        } else if (parentOfPhysicalReq instanceof EthTpConnection) {
            EList<PduTriggering> tpSdus = ((EthTpConnection)parentOfPhysicalReq).getTpSdus();
            for (PduTriggering pduTrig : tpSdus) {
                pduTriggering = pduTrig;
                break;
            }
        } else if (parentOfPhysicalReq instanceof J1939TpConnection) {
            EList<IPdu> tpSdus = ((J1939TpConnection)parentOfPhysicalReq).getTpSdus();
            for (IPdu tpSdu : tpSdus) {
                Set<PduTriggering> references = EbUtil.findAllReferences(tpSdu, PduTriggering.class);
                for (PduTriggering pduTriggering1 : references) {
                    // What if there are multiple pduTriggerings for single tpsdu
                    pduTriggering = pduTriggering1;
                    break;
                }
                // Takes the first SDU, in list order, that some triggering references; this outer
                // break stops the scan once one is found.
                if (pduTriggering != null) {
                    break;
                }
            }
        } else if (parentOfPhysicalReq instanceof LinTpConnection) {
            IPdu tpSdu = ((LinTpConnection)parentOfPhysicalReq).getLinTpNSdu();
            Set<PduTriggering> references = EbUtil.findAllReferences(tpSdu, PduTriggering.class);
            for (PduTriggering pduTriggering1 : references) {
                // What if there are multiple pduTriggerings for single tpsdu
                pduTriggering = pduTriggering1;
                break;
            }
        } else if (parentOfPhysicalReq instanceof FlexrayArTpConnection) {
            IPdu tpSdu = ((FlexrayArTpConnection)parentOfPhysicalReq).getDirectTpSdu();
            Set<PduTriggering> references = EbUtil.findAllReferences(tpSdu, PduTriggering.class);
            for (PduTriggering pduTriggering1 : references) {
                // What if there are multiple pduTriggerings for single tpsdu
                pduTriggering = pduTriggering1;
                break;
            }
            // Unavailable here also covers a direct SDU that is set but referenced by no
            // PduTriggering.
            if (pduTriggering == null) {
                // if direct tpsdu is unavailable, then we use reversed tpsdu
                tpSdu = ((FlexrayArTpConnection)parentOfPhysicalReq).getReversedTpSdu();
                Set<PduTriggering> references1 = EbUtil.findAllReferences(tpSdu, PduTriggering.class);
                for (PduTriggering pduTriggering1 : references1) {
                    // What if there are multiple pduTriggerings for single tpsdu
                    pduTriggering = pduTriggering1;
                    break;
                }
            }
        } else if (parentOfPhysicalReq instanceof FlexrayTpConnection) {
            IPdu tpSdu = ((FlexrayTpConnection)parentOfPhysicalReq).getDirectTpSdu();
            Set<PduTriggering> references = EbUtil.findAllReferences(tpSdu, PduTriggering.class);
            for (PduTriggering pduTriggering1 : references) {
                // What if there are multiple pduTriggerings for single tpsdu
                pduTriggering = pduTriggering1;
                break;
            }
            // Unavailable here also covers a direct SDU that is set but referenced by no
            // PduTriggering.
            if (pduTriggering == null) {
                // if direct tpsdu is unavailable, then we use reversed tpsdu
                tpSdu = ((FlexrayTpConnection)parentOfPhysicalReq).getReversedTpSdu();
                Set<PduTriggering> references1 = EbUtil.findAllReferences(tpSdu, PduTriggering.class);
                for (PduTriggering pduTriggering1 : references1) {
                    // What if there are multiple pduTriggerings for single tpsdu
                    pduTriggering = pduTriggering1;
                    break;
                }
            }
        } else {
            // An unknown TpConnection subclass yields null and raises the error count once per
            // diagnostic connection checked, while apply goes on.
            incErrorCount();
            Log.get().Error("Unhandled TpConnection : " + parentOfPhysicalReq.getClass().getSimpleName());
        }
        return pduTriggering;
    }

    /***
     * Method to check whether the PduTriggering is gateway traffic.
     * 
     * @param pduTriggering
     *            pduTriggering
     * @return boolean
     */
    public boolean checkIsGatewayPduTriggering(PduTriggering pduTriggering) {
        // A single referencing IPduMapping is enough: one mapping found gives true, none gives
        // false.
        Set<IPduMapping> refs = EbUtil.findAllReferences(pduTriggering, IPduMapping.class);
        if (!refs.isEmpty()) {
            return true;
        }
        return false;
    }

}
