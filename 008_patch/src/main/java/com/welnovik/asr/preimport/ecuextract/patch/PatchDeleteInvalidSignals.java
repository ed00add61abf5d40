/*
 * Removes ISignals and ISignal-to-I-PDU mappings whose size or bit position this patch treats as
 * invalid. Signals that are not transforming and are primitive or untyped are deleted above 64
 * bits. Above 32 bits, their mappings whose start position is not a multiple of 8 are deleted.
 * Array signals whose length is not a multiple of 8 are deleted; otherwise only their unaligned
 * mappings are. Each deletion logs a warning and counts as one patch.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.datamapping.DataTypePolicyEnum;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTypeEnum;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchDeleteInvalidSignals extends PatchBase {
	
	@Override
	public void apply(SystemModel model) {
		for (ISignal signal : model.getElementsByType(ISignal.class)) {
			// delete non transforming primitive signals larger 64 bit and unaligned mappings of those larger 32 bit.
			if ((signal.getDataTypePolicy() != DataTypePolicyEnum.TRANSFORMING_ISIGNAL)
					&& (!signal.isSetISignalType() || signal.getISignalType() == ISignalTypeEnum.PRIMITIVE)) {
				// Example: a primitive signal of length 72 exceeds 64 and is deleted; one of
				// length 40 is kept, but its mapping at start position 12 (12 % 8 = 4) is removed
				// by the next block.
				if (signal.getLength() > 64) {
					this.incPatchCount();
					Log.get().log(Log.LogType.Warning, "Deleting invalid primitiv signal larger 64bit:" + EbUtil.getArPath(signal));
					EbUtil.deleteObject(signal);
				}
				if (signal.getLength() > 32) {
					for (ISignalToIPduMapping mapping : EbUtil.findAllReferences(signal, ISignalToIPduMapping.class)) {
						if ((mapping.getStartPosition() % 8) != 0) {
							this.incPatchCount();
							Log.get().log(Log.LogType.Warning, "Deleting invalid alligned 64Bit signal mapping:" + EbUtil.getArPath(signal));
							EbUtil.deleteObject(mapping);
						}
					}
				}
			}
			
			// delete non byte array signals and their unaligned mappings
			if (signal.getISignalType() == ISignalTypeEnum.ARRAY) {
				// Example: an array of 20 bits (20 % 8 = 4) is deleted whole; one of 24 bits is
				// kept and only its mappings that start off a byte boundary are deleted.
				if (((signal.getLength() % 8) != 0)) {
					this.incPatchCount();
					
					Log.get().log(Log.LogType.Warning, "Deleting invalid byte array signal:" + EbUtil.getArPath(signal));
					EbUtil.deleteObject(signal);
				} else {
					for (ISignalToIPduMapping mapping : EbUtil.findAllReferences(signal, ISignalToIPduMapping.class)) {
						if ((mapping.getStartPosition() % 8) != 0) {
							this.incPatchCount();
							Log.get().log(Log.LogType.Warning, "Deleting invalid byte array signal mapping:" + EbUtil.getArPath(signal));
							EbUtil.deleteObject(mapping);
						}
					}
				}
			}
		}
	}
}
