/*
 * Stops periodic sending of E2E protected PDUs. apply keeps each ISignalIPdu that
 * EbUtil.pduUsesE2E accepts and passes the true-mode timing of each of its timing specifications
 * to processTransmissionMode. That method changes the timing only where a cyclic timing exists.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;
import autosar40.system.fibex.fibexcore.corecommunication.timing.CyclicTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.EventControlledTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeTiming;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.EventControlledTimingFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

/**
 * Replaces the cyclic timing of E2E protected PDUs by an event controlled timing without repetitions.
 */
public class PatchE2EPeriodic extends PatchBase {

    @Override
    public void apply(SystemModel model) {
        for (ISignalIPdu pdu : model.getElementsByType(ISignalIPdu.class)) {
            if (EbUtil.pduUsesE2E(pdu)) {
                // Only the transmission-mode-true timing is examined; the false-mode timing stays
                // as it is.
                for (IPduTiming timingSpecs : pdu.getIPduTimingSpecifications()) {
                    processTransmissionMode(pdu, timingSpecs.getTransmissionModeDeclaration().getTransmissionModeTrueTiming());
                }
            }
        }
    }

    /**
     * Without a cyclic timing, nothing is changed or counted. Otherwise the cyclic part is
     * cleared, and an existing event controlled timing is kept with its repetition count, or a new
     * one with zero repetitions is created. Then every signal mapping of the PDU is set to
     * TRIGGERED_WITHOUT_REPETITION.
     */
    void processTransmissionMode(ISignalIPdu pdu, TransmissionModeTiming transmissionMode) {
        CyclicTiming cyclic = transmissionMode.getCyclicTiming();
        if (cyclic != null) {

            Log.get().log(Log.LogType.Info, "Cyclic timing for E2E pdu: " + EbUtil.getArPath(pdu));
            incPatchCount();
            // This is read before the cyclic timing is cleared, so an event timing that is already
            // present is reused.
            EventControlledTiming event = transmissionMode.getEventControlledTiming();
            transmissionMode.setCyclicTiming(null);

            // create event controled triggering and setup to have no repetitions
            if (event == null) {
                event = new EventControlledTimingFactory().TransmissionModeTiming(transmissionMode).NumberOfRepetitions(0).create();
            }
            transmissionMode.setEventControlledTiming(event);

            // set the transfer properties of all ISignalIpduMapping to TRIGGERED_WITHOUT_REPETITION
            for (ISignalToIPduMapping mapping : pdu.getISignalToPduMappings()) {
                // This covers all mappings of the PDU, so a PDU with several timing specifications
                // has them set again with the same value.
                mapping.setTransferProperty(TransferPropertyEnum.TRIGGERED_WITHOUT_REPETITION);
            }
        }
    }
}
