/*
 * Removes CAN frames whose first mapped PDU is an N-PDU that no CanTpConnection refers to. Each
 * deleted frame is logged under the PDU's path and counted as one patch.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4can.cancommunication.CanFrame;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.transportprotocols.CanTpConnection;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.Set;

public class PatchCleanCanIf extends PatchBase
{

    @Override
    public void apply(SystemModel model)
    {
        for(CanFrame canFrame: model().getElementsByType(CanFrame.class)) {
            // Looks only at the first PDU mapping; a frame without any mapping is skipped.
            if(canFrame.getPduToFrameMappings().isEmpty()) {
                continue;
            }
            Pdu pdu = canFrame.getPduToFrameMappings().get(0).getPdu();
            // Frames whose first PDU has any other type are left unchanged.
            if(pdu instanceof NPdu) {
                // A single referencing CanTpConnection is enough to keep the frame.
                Set<CanTpConnection> tpConnections = EbUtil.findAllReferences(pdu, CanTpConnection.class);
                if(tpConnections.size()<1) {
                    incPatchCount();
                    Log.get().log(Log.LogType.Info, "Deleting unused Can N-PDU: "+EbUtil.getArPath(pdu));
                    // The frame is deleted, not the PDU, even though the log message names the
                    // PDU's path.
                    EbUtil.deleteObject(canFrame);

                }
            }
        }
    }
}
