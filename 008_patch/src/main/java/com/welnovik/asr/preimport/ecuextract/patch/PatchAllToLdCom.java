/*
 * Rewrites every ISignalIPdu to purely event-driven sending and clears the timeouts on every
 * ISignalPort. For each PDU, all existing timing specifications are deleted and replaced by a new
 * IPduTiming. Its true-mode timing is event controlled with zero repetitions, and each signal
 * mapped into the PDU is set to TRIGGERED.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;
import autosar40.system.fibex.fibexcore.corecommunication.timing.EventControlledTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeDeclaration;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeTiming;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

@PatchIsHidden
public class PatchAllToLdCom extends PatchBase {

  @Override
  public void apply(SystemModel systemModel) {
    for (ISignalIPdu signalIPdu : systemModel.getElementsByType(ISignalIPdu.class)) {
      // remove existing timing specifications
      EbUtil.delete(signalIPdu.getIPduTimingSpecifications());
      // Counted once per PDU, whether or not the PDU had any timing specifications before.
      incPatchCount();

      // Builds the chain by linking each child to its parent: timing to PDU, declaration to
      // timing, then the true timing and the event timing. No false-mode timing is created.
      IPduTiming iPduTiming = Autosar40Factory.eINSTANCE.createIPduTiming();
      iPduTiming.setISignalIPdu(signalIPdu);
      TransmissionModeDeclaration transmissionModeDeclaration = Autosar40Factory.eINSTANCE.createTransmissionModeDeclaration();
      transmissionModeDeclaration.setIPduTiming(iPduTiming);
      TransmissionModeTiming transmissionModeTiming = Autosar40Factory.eINSTANCE.createTransmissionModeTiming();
      transmissionModeDeclaration.setTransmissionModeTrueTiming(transmissionModeTiming);
      EventControlledTiming eventControlledTiming = Autosar40Factory.eINSTANCE.createEventControlledTiming();
      transmissionModeTiming.setEventControlledTiming(eventControlledTiming);
      eventControlledTiming.setNumberOfRepetitions(0);

      // Every mapping is rewritten, including ones already TRIGGERED, with no extra count.
      for (ISignalToIPduMapping sig : signalIPdu.getISignalToPduMappings()) {
        sig.setTransferProperty(TransferPropertyEnum.TRIGGERED);
      }

    }

    // Port timeouts are unset without raising the patch count.
    for (ISignalPort signalPort : systemModel.getElementsByType(ISignalPort.class)) {
      signalPort.unsetFirstTimeout();
      signalPort.unsetTimeout();

    }

  }

}
