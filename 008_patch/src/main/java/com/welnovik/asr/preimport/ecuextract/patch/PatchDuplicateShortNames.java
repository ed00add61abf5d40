/*
 * Finds elements that share a name with a sibling anywhere in the model and resolves each group.
 * getDuplicates walks the containment tree and keys each group by the AR path of its first member.
 * A pair of same-named DcmIPdus with a pair of same-named triggerings is treated as a full-duplex
 * diagnostic channel and split by patchFullDuplexDiag into _Rx and _Tx elements. Other groups have
 * their references redirected to the first member and are reported as errors. patchFullDuplexDiag
 * empties both lists it handles, so the matching group is skipped when the loop reaches it.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.DcmIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.transportprotocols.CanTpConnection;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;

public class PatchDuplicateShortNames extends PatchBase
{
	public void apply(SystemModel model)
	{
		Map<String, List<EObject>> allDuplicates = getDuplicates(model.getRoot());

		// Handle Special Duplicates
		for (Map.Entry<String, List<EObject>> duplicatesEntry : allDuplicates.entrySet())
		{
			// Groups emptied by an earlier patchFullDuplexDiag call land here and are skipped.
			if (duplicatesEntry.getValue().size() == 0)
			{
				continue;
			}
			// obtain element for type checking
			EObject first = duplicatesEntry.getValue().get(0);

			if (first instanceof PduTriggering)
			{
				// Duplicates share one AR path, so the path of the triggering's IPdu is also the
				// key of that IPdu's duplicate group, if it has one.
				String pduPath = EbUtil.getArPath(((PduTriggering) first).getIPdu());
				List<EObject> duplicatePdus = allDuplicates.get(pduPath);
				// A triggering group that fails this test is not a DcmIPdu, so it falls through to
				// the regular handling below.
				if (duplicatesEntry.getValue().size() == 2 && ((PduTriggering) first).getIPdu() instanceof DcmIPdu
						&& duplicatePdus != null)
				{
					patchFullDuplexDiag(duplicatePdus, duplicatesEntry.getValue());
					continue;
				}
			}
			// A DcmIPdu group of a size other than two, or with no duplicated triggering, is left
			// as it is, and no error is counted.
			if (first instanceof DcmIPdu)
			{
				// two DcmIPdus with the same name: split them together with their duplicate triggerings
				if (duplicatesEntry.getValue().size() == 2)
				{
					// The first referencing triggering that has a duplicate group supplies the
					// triggering pair, and the search stops there.
					Set<PduTriggering> pduTriggerings = EbUtil.findAllReferences(first, PduTriggering.class);
					for (PduTriggering triggering : pduTriggerings)
					{
						String triggeringPath = EbUtil.getArPath(triggering);
						List<EObject> triggeringDuplicates = allDuplicates.get(triggeringPath);

						if (triggeringDuplicates != null)
						{
							patchFullDuplexDiag(duplicatesEntry.getValue(), triggeringDuplicates);
							break;
						}
					}
				}
			}
			else
			{
				// regular duplicate handling: redirect references of the other duplicates to the first one
				for (int i = 1; i < duplicatesEntry.getValue().size(); i++)
				{
					EbUtil.replaceReferences(duplicatesEntry.getValue().get(i), first);
				}
				// The error is logged and counted even after references are redirected.
				Log.get().log(Log.LogType.Error, "Duplicate elements: " + EbUtil.getArPath(first));
				incErrorCount();
			}
		}
	}

	/**
	 * Takes the first PDU as the transmit SDU and the second as the receive SDU. Each triggering
	 * must have exactly one IPduPort; an IN port marks the receive triggering, and any other
	 * direction marks the transmit one. If a triggering has another port count, an error is
	 * counted and nothing is renamed.
	 */
	private void patchFullDuplexDiag(List<EObject> pdus, List<EObject> triggerings)
	{
		Log.get().log(Log.LogType.Info,
				"Renaming duplicate names of a DiagChannel: " + EbUtil.getArPath(pdus.get(0)));

		DcmIPdu txSdu = (DcmIPdu) pdus.get(0);
		DcmIPdu rxSdu = (DcmIPdu) pdus.get(1);
		PduTriggering rxTriggering = null;
		PduTriggering txTriggering = null;
		CanTpConnection rxTpConnection = null;
		CanTpConnection txTpConnection = null;
		// first find triggerings and their ports
		CommunicationConnector communicationConnector = null;
		for (EObject triggering : triggerings)
		{
			if (((PduTriggering) triggering).getIPduPorts().size() == 1)
			{
				IPduPort pduPort = ((PduTriggering) triggering).getIPduPorts().get(0);
				// communicationConnector ends up as the connector of the last triggering visited.
				communicationConnector = pduPort.getCommunicationConnector();
				if (pduPort.getCommunicationDirection() == CommunicationDirectionType.IN)
				{
					rxTriggering = (PduTriggering) triggering;
				}
				else
				{
					txTriggering = (PduTriggering) triggering;
				}
			}
			else
			{
				Log.get().log(Log.LogType.Error,
						"Unexpected Port count: " + EbUtil.getArPath(triggering));
				incErrorCount();
				return;
			}
		}

		// now link the ports to the duplicated Sdus and TP connections
		Set<CanTpConnection> tpConnections = EbUtil.findAllReferences(txSdu, CanTpConnection.class);
		tpConnections.addAll(EbUtil.findAllReferences(rxSdu, CanTpConnection.class));
		for (CanTpConnection tpConnection : tpConnections)
		{
			// A TP connection whose transmitter uses that connector becomes the transmit
			// connection; all others become the receive connection.
			if (communicationConnector.equals(tpConnection.getTransmitter().getConnector()))
			{
				txTpConnection = tpConnection;
			}
			else
			{
				rxTpConnection = tpConnection;
			}
		}

		// For example, two PDUs named "DiagReq" become "DiagReq_Rx" and "DiagReq_Tx", and the
		// triggerings get the same suffixes. Each triggering and TP connection is then pointed at
		// the SDU of its own direction.
		rxSdu.setShortName(rxSdu.getShortName() + "_Rx");
		rxTriggering.setShortName(rxTriggering.getShortName() + "_Rx");
		rxTriggering.setIPdu(rxSdu);
		rxTpConnection.setTpSdu(rxSdu);

		txSdu.setShortName(txSdu.getShortName() + "_Tx");
		txTriggering.setShortName(txTriggering.getShortName() + "_Tx");
		txTriggering.setIPdu(txSdu);
		txTpConnection.setTpSdu(txSdu);

		// register one of the split SDUs in the system
		if (EbUtil.findAllReferences(rxSdu, FibexElementRefConditional.class).isEmpty())
		{
			m_Model.addToSystem(rxSdu.getARPackage(), rxSdu);
		}
		else
		{
			m_Model.addToSystem(txSdu.getARPackage(), txSdu);
		}

		// These lists are the same objects held in allDuplicates, so clearing them makes apply
		// skip both groups.
		pdus.clear();
		triggerings.clear();
		incPatchCount();
	}

	/**
	 * Children are grouped by EbUtil.getName. Unnamed children are not grouped but are still
	 * searched. Groups found in subtrees are added first, in traversal order, and this level's
	 * groups follow; a group is kept only with more than one member. For example, two children of
	 * one package both named "X" give one entry keyed by the first one's path.
	 */
	private Map<String, List<EObject>> getDuplicates(EObject node)
	{

		Map<String, List<EObject>> childs = new HashMap<String, List<EObject>>();
		Map<String, List<EObject>> duplicates = new LinkedHashMap<String, List<EObject>>();// temp map

		for (EObject asrElement : node.eContents())
		{
			String name = EbUtil.getName(asrElement);
			if (name != null)
			{
				List<EObject> childList = childs.get(name);
				if (childList == null)
				{
					childList = new ArrayList<EObject>();
					childs.put(name, childList);
				}
				childList.add(asrElement);
			}
			// there might be duplicates within the childs!
			// Therefore work recursive
			duplicates.putAll(getDuplicates(asrElement));
		}
		for (List<EObject> childList : childs.values())
		{
			if (childList.size() > 1)
			{
				duplicates.put(EbUtil.getArPath(childList.get(0)), childList);
			}
		}
		return duplicates;
	}

}
