/*
 * Deletes each ISignal triggering that has no ISignal ports, logging its path and counting one
 * patch per deletion.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchDeleteUnusedSignals extends PatchBase {

	@Override
	public void apply(SystemModel model) {
		for (ISignalTriggering signalTrigging : model.getElementsByType(ISignalTriggering.class, false)) {
			// Only the triggering is removed; the signal it refers to is left in place.
			if (signalTrigging.getISignalPorts().size() == 0) {
				Log.get().Info("Deleting unused (not send or received) signal : " + EbUtil.getArPath(signalTrigging));
				EbUtil.deleteObject(signalTrigging);
				this.incPatchCount();
			}
		}
	}
}
