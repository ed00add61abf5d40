/*
 * Connection-level PDU identifiers of each bundle are gathered first. Each one's PduTriggering is
 * then compared with the bundle's own identifiers, and a bundle identifier on the same triggering
 * is deleted and counted as one patch.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

/*
 * Removes bundle Pdus whose PduTriggering is already used by a Pdu of a bundled connection.
 */
public class PatchDuplicatePdus extends PatchBase
{

	public void apply(SystemModel model)
	{
		Log.get().log(Log.LogType.Info, "checking for Duplicate Ethernet Pdus");
		for (SocketConnectionBundle bundle : model.getElementsByType(SocketConnectionBundle.class, false))
		{
			List<SocketConnectionIpduIdentifier> conPdus = EbUtil.getElementsByType(bundle.getBundledConnections(),
					SocketConnectionIpduIdentifier.class);

			for (SocketConnectionIpduIdentifier conPdu : conPdus)
			{
				PduTriggering triggering = conPdu.getPduTriggering();
				// Deletion goes through a copy of the bundle's PDU list, so EbUtil.delete can
				// change the real list without breaking the loop. The copy is taken again for each
				// connection PDU, so it reflects earlier deletions.
				for (SocketConnectionIpduIdentifier bundlePdu : EbUtil.getListCopy(bundle.getPdus(), SocketConnectionIpduIdentifier.class))
				{
					// Triggerings are matched with equals, and several bundle identifiers on the
					// same triggering are all deleted.
					if (bundlePdu.getPduTriggering().equals(triggering))
					{
						Log.get().log(Log.LogType.Info, "deleting duplicate Pdu: " + EcoreUtil.getURI(bundlePdu).fragment());
						EbUtil.delete(bundlePdu);
						incPatchCount();
					}
				}
			}
		}
	}
}
