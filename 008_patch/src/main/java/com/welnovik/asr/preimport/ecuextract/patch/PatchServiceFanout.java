package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * This will patch duplicated PDU IDs pointting to routing groups of service PDUs.
 */
public class PatchServiceFanout  extends PatchBase
{	
	public void apply(SystemModel model)
	{
		List<ARObject> elements = model.getElementsByType(ARObject.class);
		
		for (SocketConnectionBundle bundle : EbUtil.filterElements(elements, SocketConnectionBundle.class))
		{
			// collect duplicated entries
			Map<CommunicationDirectionType, Map<Long, Set<SocketConnectionIpduIdentifier>>> bundlePduIds = new LinkedHashMap<>();
			for (SocketConnection connection : bundle.getBundledConnections())
			{
				for (SocketConnectionIpduIdentifier pduIdent : connection.getPdus())
				{
					// Identifiers without a header id cannot collide and are skipped.
					if (pduIdent.isSetHeaderId() == false) continue; // there is no PdulId defined for this element
					// Only identifiers with routing groups take part; the others are left as they
					// are.
					if (pduIdent.getRoutingGroups().isEmpty()) continue; // ignore signal pdus these will not need patching
					
					Long id = pduIdent.getHeaderId();
					// Duplicates are grouped per bundle, then per direction, then per header id,
					// so the same id in opposite directions is not a duplicate.
					CommunicationDirectionType dir = EbUtil.getPduDirection(pduIdent.getPduTriggering());
					
					Set<SocketConnectionIpduIdentifier> pduIds = EbUtil.getLinkedHashSetFromMap(
							EbUtil.getLinkedHashMapFromMap(bundlePduIds, dir), id);
					pduIds.add(pduIdent);
				}
			}
			
			// patch pdu triggerings of duplicated entries
			for (Map.Entry<CommunicationDirectionType, Map<Long, Set<SocketConnectionIpduIdentifier>>> directinEntry : bundlePduIds.entrySet())
			{
				for (Map.Entry<Long, Set<SocketConnectionIpduIdentifier>> entry : directinEntry.getValue().entrySet())
				{
					// patch if number of occurrence exceeds 1
					if (entry.getValue().size() > 1)
					{
						Log.get().Info("- Patching %s PduId %s of %s (%s occurence)", 
								directinEntry.getKey(),
								entry.getKey(), 
								bundle.getShortName(), 
								entry.getValue().size());

						patchPdus(entry.getValue());
					}
				}
			}
		}
	}
	
	private void patchPdus(Set<SocketConnectionIpduIdentifier> pdus)
	{
		// The set keeps insertion order, so the first identifier found in the bundle's connections
		// becomes the shared triggering.
		Iterator<SocketConnectionIpduIdentifier> iterator = pdus.iterator();

		// the first pdu identifier provides the triggering for all others
		SocketConnectionIpduIdentifier first = iterator.next();
		
		// patch all other pdu identifiers to the triggering of the first
		while (iterator.hasNext())
		{
			SocketConnectionIpduIdentifier pdu = iterator.next();

			// store old pt to update other pdu connection to this used pdu
			PduTriggering oldTriggering = pdu.getPduTriggering();
			
			// patch pdu
			pdu.setPduTriggering(first.getPduTriggering());

			// The old triggering is passed on after the identifier has been pointed away from it,
			// so it is deleted when this was its last use.
			processOldTriggering(oldTriggering);
			
			Log.get().StartSection("-- Updateing PduTriggeringRef of %s", pdu);
			// Logs the PDU of the triggering now shared with the first identifier.
			Log.get().Info("Pdu: '%s'", pdu.getPduTriggering().getIPdu());
			Log.get().EndSection();
			
			incPatchCount();
		}
	}
	
	private void processOldTriggering(PduTriggering triggering)
	{
		// the old triggering is deleted once nothing refers to it any more
		if (EbUtil.findAllReferences(triggering).isEmpty())
		{
			Log.get().Info("Deleting unused PduTriggering '%s'", triggering);
			EbUtil.delete(triggering);
		}
	}
}
