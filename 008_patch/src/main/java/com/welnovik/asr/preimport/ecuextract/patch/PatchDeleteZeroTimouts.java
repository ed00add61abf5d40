/*
 * Unsets the timeout of each ISignal port whose timeout is set and equals 0.0, counting each one
 * as a patch; ports without a set timeout are left untouched.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;

import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchDeleteZeroTimouts extends PatchBase {
	
	@Override
	public void apply(SystemModel model) {
		for (ISignalPort port : model.getElementsByType(ISignalPort.class, false)) {
			if (port.isSetTimeout() && port.getTimeout().equals(0.0)) {
				port.unsetTimeout();
				this.incPatchCount();
			}
		}
	}
}
