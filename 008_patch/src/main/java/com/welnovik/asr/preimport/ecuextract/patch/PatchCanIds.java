/*
 * Switches standard-addressed CAN frame triggerings whose identifier does not fit in 11 bits to
 * extended addressing, leaving the identifier unchanged.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4can.cancommunication.CanAddressingModeType;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrame;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameTriggering;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchCanIds extends PatchBase {

    @Override
    public void apply(SystemModel ecuExtract) {
        // Frames come from model(); the ecuExtract parameter is not used.
        for (CanFrame canFrame : model().getElementsByType(CanFrame.class)) {
            for (CanFrameTriggering triggering : EbUtil.findAllReferences(canFrame, CanFrameTriggering.class)) {

                // 0x7FF is the largest 11-bit identifier; for example 0x800 with STANDARD
                // addressing is switched to EXTENDED.
                if (triggering.getCanAddressingMode() == CanAddressingModeType.STANDARD && triggering.getIdentifier() > 0x7FF) {
                    Log.get().log(Log.LogType.Info, "Too large standard CAN id" + EbUtil.getArPath(triggering));
                    triggering.setCanAddressingMode(CanAddressingModeType.EXTENDED);
                    incPatchCount();
                }
            }
        }
    }
}
