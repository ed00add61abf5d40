/*
 * Makes CAN frame triggerings agree with CAN FD. For each triggering of each CanFrame, a frame
 * longer than 8 bytes that is not CAN_FD in both directions is switched to CAN_FD for receive and
 * transmit and gets FD frame support. A triggering that already uses CAN_FD in either direction
 * but lacks FD frame support only gets the flag. Each change adds one to the patch count.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4can.cancommunication.CanFrame;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameRxBehaviorEnum;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameTriggering;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameTxBehaviorEnum;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchCanFd extends PatchBase {
    @Override
    public void apply(SystemModel systemModel) {

        for (CanFrame canFrame : systemModel.getElementsByType(CanFrame.class)) {
            for (CanFrameTriggering triggering : EbUtil.findAllReferences(canFrame, CanFrameTriggering.class)) {
                // For example, length 64 with Rx CAN_FD and Tx not CAN_FD takes this branch;
                // length 8 with Rx CAN_FD and support off takes the next one.
                if ((canFrame.getFrameLength() > 8) && ((triggering.getCanFrameRxBehavior() != CanFrameRxBehaviorEnum.CAN_FD)
                        || (triggering.getCanFrameTxBehavior() != CanFrameTxBehaviorEnum.CAN_FD))) {
                    Log.get().log(Log.LogType.Info, "Changeing frametriggering " + EbUtil.getArPath(triggering) + " to CanFD");
                    triggering.setCanFrameRxBehavior(CanFrameRxBehaviorEnum.CAN_FD);
                    triggering.setCanFrameTxBehavior(CanFrameTxBehaviorEnum.CAN_FD);
                    triggering.setCanFdFrameSupport(true);
                    incPatchCount();
                } else if ((triggering.getCanFrameRxBehavior() == CanFrameRxBehaviorEnum.CAN_FD
                        || triggering.getCanFrameTxBehavior() == CanFrameTxBehaviorEnum.CAN_FD) && !triggering.getCanFdFrameSupport()) {
                    Log.get().log(Log.LogType.Info, "Enabling CanFD support for " + EbUtil.getArPath(triggering));
                    triggering.setCanFdFrameSupport(true);
                    incPatchCount();
                }
            }
        }
    }
}
