/*
 * Walks every TP configuration in the system model and fills in transport-protocol settings: CAN
 * TP full-duplex channels without enough connections are made half duplex, and unset cancellation
 * flags on CAN TP connections and FlexRay AR TP channels are set to true. apply dispatches on the
 * concrete configuration type to one of two overloaded patchTp methods. Each changed setting
 * increments the patch count inherited from PatchBase and is logged with its AUTOSAR path.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.transportprotocols.CanTpChannel;
import autosar40.system.transportprotocols.CanTpChannelModeType;
import autosar40.system.transportprotocols.CanTpConfig;
import autosar40.system.transportprotocols.CanTpConnection;
import autosar40.system.transportprotocols.FlexrayArTpChannel;
import autosar40.system.transportprotocols.FlexrayArTpConfig;
import autosar40.system.transportprotocols.TpConfig;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

/**
 * Patch CAN and FlexRay TP.
 */
public class PatchTp extends PatchBase
{
    /**
     * Configurations that are neither FlexRay AR TP nor CAN TP fall through both checks and stay
     * untouched.
     */
    @Override
    public void apply(SystemModel sm)
    {
        for (TpConfig tpc : sm.getElementsByType(TpConfig.class))
        {
            if (tpc instanceof FlexrayArTpConfig)
            {
                patchTp((FlexrayArTpConfig) tpc);
            }
            else if (tpc instanceof CanTpConfig)
            {
                patchTp((CanTpConfig) tpc);
            }
        }
    }

    private void patchTp(CanTpConfig canTpConfig)
    {
        // full duplex channels with fewer than two connections are switched to half duplex
        for (CanTpChannel chanel : canTpConfig.getTpChannels())
        {
            if (chanel.getChannelMode() == CanTpChannelModeType.FULL_DUPLEX_MODE)
            {
                // The count is the number of CanTpConnection objects EbUtil.findAllReferences
                // returns for this channel; a channel with zero or one such connection qualifies,
                // while one with two stays full duplex.
                if (EbUtil.findAllReferences(chanel, CanTpConnection.class).size() < 2)
                {
                    incPatchCount();
                    Log.get().log(Log.LogType.Info, "Setting CanTp to HalfDuplex: " + EbUtil.getArPath(chanel));
                    chanel.setChannelMode(CanTpChannelModeType.HALF_DUPLEX_MODE);
                }
            }
        }

        // like the FlexRay channels: an unset TransmitCancellation of a connection is set to true
        for (CanTpConnection conn : canTpConfig.getTpConnections())
        {
            // Only unset values are written, so an explicit false is kept.
            if (!conn.isSetTransmitCancellation())
            {
                incPatchCount();
                Log.get().log(Log.LogType.Info, "Setting mandatory parameter TransmitCancellation to " + "true for: " + EbUtil.getArPath(conn));
                conn.setTransmitCancellation(true);
            }
        }
    }

    /**
     * The two flags are checked independently, so a channel missing both adds two to the patch
     * count.
     */
    private void patchTp(FlexrayArTpConfig flexrayArTpConfig)
    {

        for (FlexrayArTpChannel chanel : flexrayArTpConfig.getTpChannels())
        {
            if (!chanel.isSetCancellation())
            {
                incPatchCount();
                Log.get().log(Log.LogType.Info, "Setting mandatory parameter Cancellation to " + "true for: " + EbUtil.getArPath(chanel));
                chanel.setCancellation(true);
            }
            if (!chanel.isSetTransmitCancellation())
            {
                incPatchCount();
                Log.get().log(Log.LogType.Info, "Setting mandatory parameter TransmitCancellation to " + "true for: " + EbUtil.getArPath(chanel));
                chanel.setTransmitCancellation(true);
            }
        }

    }

}
