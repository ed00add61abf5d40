/*
 * Collects what is needed for one J1939 transport connection (broadcast flag, data and
 * flow-control PDUs, PGN-to-PDU entries, sender and receivers) and builds the AUTOSAR
 * J1939TpConnection from it. The result is cached on the first successful call. Later calls return
 * it even with a different network, so all setters and map entries must be filled beforehand. The
 * sender and receiver can be given as ECUs or as names only, and a name-only sender becomes a
 * generated TP node.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.diagnosticconnection.TpConnectionIdent;
import autosar40.system.fibex.fibexcore.corecommunication.IPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.system.transportprotocols.J1939TpConfig;
import autosar40.system.transportprotocols.J1939TpConnection;
import autosar40.system.transportprotocols.J1939TpNode;
import autosar40.system.transportprotocols.J1939TpPg;
import autosar40.system.transportprotocols.TpAddress;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.factory.J1939TpConnectionFactory;
import com.welnovik.asr.artopcmd.common.factory.J1939TpNodeFactory;
import com.welnovik.asr.artopcmd.common.factory.J1939TpPgFactory;
import com.welnovik.asr.artopcmd.common.factory.TpAddressFactory;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TpConnectionJ1939 extends NamedObject {

	private BigInteger messageId;

	private String messageName;

	private boolean isBroadcast;

	private NPdu dataPdu;

	/**
	 * Returned directly by the getter, so callers add flow-control PDUs to this list in place.
	 */
	private List<NPdu> flowControlPdus = new ArrayList<NPdu>();

	// PDUs (PduN or PduISignal) mapped to their PGN
	private Map<PduBase, Integer> tpPgs = new LinkedHashMap<PduBase, Integer>();

	private Ecu sender;

	/**
	 * A HashSet, so its iteration order is not insertion order.
	 */
	private Set<Ecu> receivers = new HashSet<Ecu>();

	List<J1939TpNode> m_Nodes;

	private String senderName;
	private String receiverName;

	J1939TpConnection m_ArTpConnection;

	public TpConnectionJ1939(String name) {
		super(name);
	}

	public J1939TpConnection getArTpConnection(NetworkJ1939 network) {
		// at least one J1939TpPg needs to exist
		if (tpPgs.isEmpty()) {
			return null;
		}
		// Nothing is cached while the PGN map is empty, so a later call can still succeed once
		// entries exist.
		if (m_ArTpConnection == null) {
			Autosar40Factory factory40 = new Autosar40Factory();
			TpConnectionIdent ident = factory40.createTpConnectionIdent();
			ident.setShortName(m_Name);
			J1939TpNode arTpNode = getTpNode(network);
			m_ArTpConnection = (J1939TpConnection) new J1939TpConnectionFactory().Broadcast(isBroadcast).DataPdu(getDataPdu())
					.FlowControlPdu(flowControlPdus).Transmitter(arTpNode).TpConnectionIdent(ident).create();

			// Receivers not connected to the given network are skipped rather than rejected.
			for (Ecu receiver : getReceivers()) {
				if (network.getConnectedEcus().contains(receiver)) {
					m_ArTpConnection.getReceivers().add(receiver.getArTpNode(network, J1939TpNode.class));
				}
			}

			for (Map.Entry<PduBase, Integer> entry : tpPgs.entrySet()) {
				PduBase pduBase = entry.getKey();
				IPdu iSignalIpdu = null;
				NPdu directPdu = null;
				// An ISignal PDU supplies only the SDU and leaves the direct PDU null. An N-PDU
				// supplies itself as the direct PDU and its first J1939 DCM child as the SDU.
				// get(0) throws if that child is missing.
				if (pduBase instanceof PduISignal) {
					iSignalIpdu = ((PduISignal) pduBase).getArPdu();
				} else if (pduBase instanceof PduN) {
					PduN pduN = (PduN) pduBase;
					directPdu = pduN.getArPdu();
					iSignalIpdu = pduN.getAllChilds(PduJ1939DcmIPdu.class).get(0).getArPdu();
				}
				J1939TpPg tpPg = new J1939TpPgFactory().Pgn(entry.getValue()).Sdu(iSignalIpdu).DirectPdu(directPdu)
						.create();
				m_ArTpConnection.getTpPgs().add(tpPg);
			}
		}
		return m_ArTpConnection;
	}

	private J1939TpNode getTpNode(NetworkJ1939 network) {
		// create dummy TPNode from stored senderName
		J1939TpNode arTpNode;
		// The sender name must parse as an integer. For example, "37" adds TpAddress_37 with
		// address 37 and TpNode_37 to the network's J1939TpConfig, while a non-numeric name throws
		// NumberFormatException.
		if (getSender() == null) {
			J1939TpConfig j1939TpConfig = (J1939TpConfig) network.getArTpConfig();

			TpAddress tpAddress = new TpAddressFactory().ShortName("TpAddress_" + getSenderName())
					.TpAddress(Integer.parseInt(getSenderName())).create();
			j1939TpConfig.getTpAddress().add(tpAddress);

			arTpNode = new J1939TpNodeFactory().ShortName("TpNode_" + getSenderName()).TpAddress(tpAddress).create();
			j1939TpConfig.getTpNodes().add(arTpNode);
		} else {
			arTpNode = getSender().getArTpNode(network, J1939TpNode.class);
		}
		return arTpNode;
	}

	public boolean isBroadcast() {
		return isBroadcast;
	}

	public void setBroadcast(boolean isBroadcast) {
		this.isBroadcast = isBroadcast;
	}

	public NPdu getDataPdu() {
		return dataPdu;
	}

	public void setDataPdu(NPdu dataPdu) {
		this.dataPdu = dataPdu;
	}

	public List<NPdu> getFlowControlPdus() {
		return flowControlPdus;
	}

	public Map<PduBase, Integer> getTpPgs() {
		return tpPgs;
	}

	/**
	 * Prefers the ECU's name and falls back to the stored name only when no ECU is set.
	 */
	public String getSenderName() {
		if (sender == null) {
			return senderName;
		}
		return sender.getName();
	}

	public Ecu getSender() {
		return sender;
	}

	public void setSender(Ecu sender, String name) {
		this.sender = sender;
		this.senderName = name;
	}

	/**
	 * A null ECU leaves the receiver set unchanged and only records the name. Each call overwrites
	 * the stored name.
	 */
	public void setReceiver(Ecu receiver, String name) {
		if (receiver != null) {
			this.getReceivers().add(receiver);
		}
		this.receiverName = name;
	}

	/**
	 * With several receivers, this returns whichever name the HashSet yields first.
	 */
	public String getReceivername() {
		if (this.getReceivers().isEmpty()) {
			return this.receiverName;
		}
		return this.getReceivers().iterator().next().getName();
	}

	public Set<Ecu> getReceivers() {
		return receivers;
	}

	public BigInteger getMessageId() {
		return messageId;
	}

	public void setMessageId(BigInteger j1939messageid) {
		this.messageId = j1939messageid;
	}

	public String getMessageName() {
		return messageName;
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}

}
