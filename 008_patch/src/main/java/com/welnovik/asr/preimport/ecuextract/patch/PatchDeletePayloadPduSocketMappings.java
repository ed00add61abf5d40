/*
 * Removes socket connection I-PDU identifiers that reference the payload triggering of a secured
 * I-PDU. Each removal logs its class and the triggering, and counts as one patch.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SecuredIPdu;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchDeletePayloadPduSocketMappings extends PatchBase {
	@Override
	public void apply(SystemModel model) {
		for (Pdu pdu : model.getElementsByType(Pdu.class)) {
			// Only secured PDUs not used as cryptographic PDUs (flag false or unset) are handled; the
			// socket identifiers that point at their payload triggering are removed.
			if (pdu instanceof SecuredIPdu) {
				if (!Boolean.TRUE.equals(((SecuredIPdu) pdu).getUseAsCryptographicIPdu())) {
					PduTriggering payloadTrigging = ((SecuredIPdu) pdu).getPayload();
					// All identifiers referring to the payload triggering are deleted, whatever
					// their container.
					for (SocketConnectionIpduIdentifier socketid : EbUtil.findAllReferences(payloadTrigging,
							SocketConnectionIpduIdentifier.class)) {
						Log.get().Info("Deleting invalid %s for '%s'", socketid.getClass(), payloadTrigging);
						this.incPatchCount();
						EbUtil.delete(socketid);
					}
				}
			}
		}		
	}
}
