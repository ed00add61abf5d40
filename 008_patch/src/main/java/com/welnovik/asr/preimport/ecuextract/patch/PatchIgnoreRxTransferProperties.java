/*
 * Clears the transfer property of every signal-to-PDU mapping in the ISignalIPdus that checkPdu
 * treats as received. apply walks all ISignalIPdus of the model and, for each one checkPdu
 * accepts, unsets the property on each of its mappings, counting one patch per mapping. checkPdu
 * rejects a PDU as soon as any port of any PduTriggering referencing it is outgoing.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

public class PatchIgnoreRxTransferProperties extends PatchBase
{

    @Override
    public void apply(SystemModel model)
    {
        // iterate all ISignalIPdu
        List<ISignalIPdu> iSignalIPdus = model.getElementsByType(ISignalIPdu.class);
        for (ISignalIPdu iSignalIPdu : iSignalIPdus)
        {
            if (checkPdu(iSignalIPdu))
            {
                List<ISignalToIPduMapping> mappings = iSignalIPdu.getISignalToPduMappings();
                for (ISignalToIPduMapping mapping : mappings)
                {
                    Log.get().Info("Ignore RxTransferProperty for ISignalToIPduMapping : " + EbUtil.getArPath(mapping));
                    // incPatchCount runs for every mapping of an accepted PDU, whether or not it
                    // had a transfer property before.
                    mapping.unsetTransferProperty();
                    incPatchCount();
                }
            }
        }

    }

    /*
     * Checks whether the given PDU is "a receive PDU in our system"
     */
    boolean checkPdu(ISignalIPdu iSignalIPdu)
    {
        // A PDU with no referencing triggerings, or whose ports are all IN or carry no direction,
        // yields true; one triggering with an IN port plus another with an OUT port yields false.
        List<PduTriggering> iPduTriggeringss = new java.util.ArrayList<>(EbUtil.findAllReferences(iSignalIPdu, PduTriggering.class));
        for (PduTriggering pduTriggering : iPduTriggeringss)
        {
            List<IPduPort> iPduPorts = pduTriggering.getIPduPorts();
            for (IPduPort iPduPort : iPduPorts)
            {
                if (iPduPort.getCommunicationDirection() == CommunicationDirectionType.OUT)
                {
                    // not relevant
                    return false;
                }
            }
        }

        return true;
    }

}
