/*
 * Fills in missing network-management PDUs: for each NmNode of each NmCluster in every NmConfig,
 * an empty Rx list is filled from the first Tx PDU and an empty Tx list from the first Rx PDU.
 * Only CanNmNodes are handled; other node types, and CAN nodes with no PDU on either side, add to
 * the error count instead. createNmPdu copies the template PDU together with its frame, PDU
 * triggering, frame triggering and ports onto the template's channel and connector, using the
 * requested direction for the new ports.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4can.cancommunication.CanFrame;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.networkmanagement.CanNmNode;
import autosar40.system.networkmanagement.NmCluster;
import autosar40.system.networkmanagement.NmConfig;
import autosar40.system.networkmanagement.NmNode;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.CanFrameFactory;
import com.welnovik.asr.artopcmd.common.factory.CanFrameTriggeringFactory;
import com.welnovik.asr.artopcmd.common.factory.FramePortFactory;
import com.welnovik.asr.artopcmd.common.factory.IPduPortFactory;
import com.welnovik.asr.artopcmd.common.factory.NmPduFactory;
import com.welnovik.asr.artopcmd.common.factory.PduToFrameMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.PduTriggeringFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

/**
 * Tool:     Preimport (PatchNmPdus)
 * Feature:  Nm
 *
 * Recalculate missing Pdus for Nm.
 * If only one for Rx or Tx is available then copy it to the Rx or Tx
 * <pre>
 * Create missing RX Pdu
 * Create missing TX Pdu
 * </pre>
 */
public class PatchNmPdus extends PatchBase {

	@Override
	public void apply(SystemModel model) {
		for(NmConfig nmConfig: model.getElementsByType(NmConfig.class)) {
			for(NmCluster nmCluster: nmConfig.getNmClusters()) {
				for(NmNode nmNode: nmCluster.getNmNodes()) {
					// Rx is checked first, so a node with only Tx PDUs gets an Rx copy, after
					// which its Tx list is non-empty and left alone; a node with neither side gets
					// two errors.
					if(nmNode.getRxNmPdus().isEmpty())
						recalculateNmRxPdus(nmNode);
					if(nmNode.getTxNmPdus().isEmpty())
						recalculateNmTxPdus(nmNode);
				}
			}
		}
	}

	private void recalculateNmRxPdus(NmNode nmNode) {
		Log.get().Info("recalculate missing Nm Rx message for " + EbUtil.getArPath((nmNode)));

		// Non-CAN nodes are not recalculated; they only log an error and add to the error count.
		if(nmNode instanceof CanNmNode)
			recalculateCanNmRxPdus((CanNmNode) nmNode);
		else {
			Log.get().log(Log.LogType.Error, "No RxPdu for NmNode "+EbUtil.getArPath(nmNode));
			incErrorCount();
		}
	}

	private void recalculateNmTxPdus(NmNode nmNode) {
		Log.get().Info("recalculate missing Nm Tx message for " + EbUtil.getArPath((nmNode)));
		if(nmNode instanceof CanNmNode)
			recalculateCanNmTxPdus((CanNmNode) nmNode);
		else {
			Log.get().log(Log.LogType.Error, "No TxPdu for NmNode "+EbUtil.getArPath(nmNode));
			incErrorCount();
		}
	}

	private void recalculateCanNmRxPdus(CanNmNode nmNode) {
		if(nmNode.getTxNmPdus().isEmpty()) {
			Log.get().Error("No TxPdu available to use");
			incErrorCount();
		} else {
			incPatchCount();

			// Example: a node with short name Ecu1 gets an Rx PDU and frame named NM_Ecu1_Rx, port
			// PP_NM_Ecu1_Rx, frame port FP_NM_Ecu1_Rx and frame triggering FT_NM_Ecu1_Rx.
			String name = "NM_" + nmNode.getShortName() + "_Rx";
			// Only the first Tx PDU serves as template, even when several exist.
			NmPdu txPdu = nmNode.getTxNmPdus().get(0);

			nmNode.getRxNmPdus().add(createNmPdu(txPdu, name, CommunicationDirectionType.IN));
		}
	}

	private void recalculateCanNmTxPdus(CanNmNode nmNode) {
		if(nmNode.getRxNmPdus().isEmpty()) {
			Log.get().Error("No RxPdu available to use");
			incErrorCount();
		} else {
			incPatchCount();

			// Mirrors the Rx case, with suffix _Tx and the first Rx PDU as template.
			String name = "NM_" + nmNode.getShortName() + "_Tx";
			NmPdu rxPdu = nmNode.getRxNmPdus().get(0);

			nmNode.getTxNmPdus().add(createNmPdu(rxPdu, name, CommunicationDirectionType.OUT));
		}
	}

	/**
	 * Create a new NM message
	 * 
	 * @param templatePdu base for the new PDU
	 * @param name of the new PDU
	 * @param direction communication direction of the new ports
	 * @return new PDU
	 */
	private NmPdu createNmPdu(NmPdu templatePdu, String name, CommunicationDirectionType direction) {
		// The template must be referenced by at least one PduToFrameMapping and one PduTriggering,
		// and its frame by one CanFrameTriggering, otherwise next() throws NoSuchElementException;
		// the casts require a CAN frame. When several references exist, whichever the iterator
		// yields first is used.
		PduToFrameMapping txPduFrameMapping = (PduToFrameMapping) EbUtil.findAllReferences(templatePdu, PduToFrameMapping.class).iterator().next();
		CanFrame txFrame = (CanFrame) txPduFrameMapping.getFrame();
		PduTriggering txPduTriggering = EbUtil.findAllReferences(templatePdu, PduTriggering.class).iterator().next();
		CanFrameTriggering txFrameTriggering = EbUtil.findAllReferences(txFrame, CanFrameTriggering.class).iterator().next();
		txFrameTriggering.getRxIdentifierRange();
		
		// The new IPdu port and frame port both reuse the connector of the template triggering's
		// first IPduPort.
		CommunicationConnector communicationConnector = txPduTriggering.getIPduPorts().get(0).getCommunicationConnector();
		
		// The copy stays in the template's AR package, under the new short name.
		NmPdu rxPdu = (NmPdu) new NmPduFactory().Copy(templatePdu)
				.ShortName(name)
				.ARPackage(templatePdu.getARPackage())
				.create();
		PduTriggering rxPduTriggering = new PduTriggeringFactory()
				.Pdu(rxPdu)
				.PhysicalChannel(txPduTriggering.getPhysicalChannel())
				.IPduPort(new IPduPortFactory()
						.ShortName("PP_" + name)
						.CommunicationDirection(direction)
						.CommunicationConnector(communicationConnector)
						.create())
				.create();
		// The frame copy gets a copy of the template frame's first PduToFrameMapping, with its
		// short name cleared and its PDU pointed at the new PDU instead of the template.
		CanFrame rxFrame = (CanFrame) new CanFrameFactory().Copy(txFrame)
				.ShortName(name)
				.ARPackage(txFrame.getARPackage())
				.Pdu(new PduToFrameMappingFactory().Copy(EbUtil.getFirst(txFrame.getPduToFrameMappings()))
						.ShortName(null)
						.Pdu(rxPdu).create())
				.create();
		// The frame triggering is created for its effect on the model. It takes the template's
		// identifier, or the lower CAN id of its Rx identifier range when no identifier is set.
		@SuppressWarnings("unused")
		CanFrameTriggering rxFrameTriggering = (CanFrameTriggering) new CanFrameTriggeringFactory().Copy(txFrameTriggering)
				.ShortName("FT_" + name)
				.Frame(rxFrame)
				.PhysicalChannel(txFrameTriggering.getPhysicalChannel())
				.PduTriggering(rxPduTriggering)
				.Identifier(txFrameTriggering.getIdentifier() != null
						? txFrameTriggering.getIdentifier().intValue()
						: txFrameTriggering.getRxIdentifierRange().getLowerCanId().intValue())
				.FramePort(new FramePortFactory()
						.ShortName("FP_" + name)
						.CommunicationDirection(direction)
						.CommunicationConnector(communicationConnector)
						.create())
				.create();
		
		// Only the new PDU is returned; the caller adds it to the node's Rx or Tx list.
		return rxPdu;
	}
	
}
