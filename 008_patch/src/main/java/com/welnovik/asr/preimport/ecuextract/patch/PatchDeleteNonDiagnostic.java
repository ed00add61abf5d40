/*
 * Deletes every PDU that EbUtil.isDiagnosticPdu does not accept, counting one patch each.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.Pdu;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.List;

public class PatchDeleteNonDiagnostic extends PatchBase {

	@Override
	public void apply(SystemModel model) {
		// The list is copied first, so the loop runs over a fixed snapshot while PDUs are deleted.
		List<Pdu> pduList = new ArrayList<Pdu>(model.getElementsByType(Pdu.class));
		for (Pdu pdu : pduList) {
			if (!EbUtil.isDiagnosticPdu(pdu)) {
				EbUtil.deleteObject(pdu);
				incPatchCount();
			}
		}
	}
}
