package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.endtoendprotection.EndToEndProtection;
import autosar40.system.endtoendprotection.EndToEndProtectionISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ISignalPortFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.Set;

/**
 * @ArtopcmdScript @brief Adds port to a signal triggering that references a e2e protected signal.
 */

public class PatchE2ESignalGroups extends PatchBase
{
    /**
     * Visits every EndToEndProtection in the model and gives each of its E2E PDUs a signal port
     * where one is missing.
     */
    public void apply(SystemModel model)
    {
        // For each E2E protection, find E2E protected signals that have no ISiganlPort
        for (EndToEndProtection protection : model.getElementsByType(EndToEndProtection.class, false))
        {
            // When the set holds only this protection, it takes the set's short name.
            if (protection.getEndToEndProtectionSet().getEndToEndProtections().size() == 1)
            {
                protection.setShortName(protection.getEndToEndProtectionSet().getShortName());
            }
            // Iterates over a copy, so the live list of E2E PDUs is not walked directly while it
            // is being patched.
            for (EndToEndProtectionISignalIPdu e2ePdu : new ArrayList<>(protection.getEndToEndProtectionISignalIPdus()))
            {
                patchEndToEndProtectionISignalIPdu(e2ePdu);
            }
        }
    }

    /**
     * Returns false and counts an error when no PDU mapping or PDU triggering is found; otherwise
     * returns true, whether or not a port was added.
     */
    boolean patchEndToEndProtectionISignalIPdu(EndToEndProtectionISignalIPdu e2ePdu)
    {
        // Find SignalGroup for a given E2E Pdu
        ISignalGroup iSignalGroup = e2ePdu.getISignalGroup();
        // Find PdumManpping reference this signal group
        Set<ISignalToIPduMapping> iSignalToIPduMapping = EbUtil.findAllReferences(iSignalGroup,
                ISignalToIPduMapping.class);
        // A group that is mapped into no PDU has no connector to copy from, so nothing can be
        // patched.
        if (iSignalToIPduMapping.isEmpty())
        {
            Log.get().Error("No PduMapping for SignalGroup '" + EbUtil.getArPath(iSignalGroup) + "'");
            incErrorCount();
            return false;
        }

        // Take any Pdu for one Signal group
        // TODO: Save pdumapping in a list
        ISignalToIPduMapping pduMapping = iSignalToIPduMapping.iterator().next();
        // Get parent Pdu
        ISignalIPdu pdu = (ISignalIPdu) pduMapping.eContainer();
        // Find PduTriggering for the signal Pdu
        Set<PduTriggering> pduTriggerings = EbUtil.findAllReferences(pdu, PduTriggering.class);
        if (pduTriggerings.isEmpty())
        {
            Log.get().Error("No Pdu triggering for Pdu '" + EbUtil.getArPath(pdu) + "'");
            incErrorCount();
            return false;
        }
        // Only the first triggering and its first PDU port are used. An empty port list makes
        // get(0) throw.
        PduTriggering pduTriggering = pduTriggerings.iterator().next();
        IPduPort pduPort = pduTriggering.getIPduPorts().get(0);
        CommunicationConnector connector = pduPort.getCommunicationConnector();
        // Create ISignalPort for each signal of the group based on the PduPort
        ISignalPortFactory portFac = new ISignalPortFactory()
                .CommunicationDirection(pduPort.getCommunicationDirection())
                .CommunicationConnector(connector);

        // Patch the missing port on the signal triggering.
        for (ISignal signal : iSignalGroup.getISignals())
        {
            // Only the first triggering of each signal is checked. A signal with no triggering
            // makes next() throw.
            ISignalTriggering signalTriggering = EbUtil.findAllReferences(signal, ISignalTriggering.class).iterator().next();
            // Triggerings that already have a port are left as they are, so running the patch
            // twice adds no duplicates.
            if (signalTriggering.getISignalPorts().size() == 0)
            {
                incPatchCount();
                Log.get().Info("Adding sinal port for E2ESignal: %s", EbUtil.getArPath(signal));
                // New() is called before each port is built, so every signal gets its own port
                // from the shared direction and connector settings.
                portFac
                    .New()
                    .ISignalTriggering(signalTriggering)
                    .ShortName("SP_" + signal.getShortName())
                    .create();
            }
        }
        return true;
    }
}
