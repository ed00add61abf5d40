/*
 * An Ethernet message carried as a socket-connection IPDU identifier instead of a frame. It
 * provides no AUTOSAR frame, frame triggering or frame port. Its output is a single identifier
 * built from its header id, a child PDU and the routing groups of an attached service event. A
 * message loaded from an existing identifier is named after that identifier's header id.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.factory.SocketConnectionIpduIdentifierFactory;

import java.util.ArrayList;
import java.util.Collection;

public class MessageEth extends Message{
	
	public MessageEth(String name) {
		super(name);
	}

	/**
	 * Reuses the given identifier and loads its single IPDU as a child.
	 */
	public MessageEth(SocketConnectionIpduIdentifier pdu) {
		super(String.valueOf(pdu.getHeaderId()));
		m_SocketConnectionIpduIdentifier = pdu;
		loadPdu(pdu.getPduTriggering().getIPdu());
	}

	public void setId(Integer id) {
		this.setId(id.longValue());
	}
	
	public void setId(Long id) {
		m_Id = id;
	}
	
	public long getId() {
		return m_Id;
	}	

	@Override
	public Frame getArFrame(){
		return null;
	}

	@Override
	public FrameTriggering getArFrameTriggering() {
		return null;
	}

	@Override
	public FramePort createFramePort(CommunicationDirectionType communicationDirection, CommunicationConnector communicationConnector) {
		return null;
	}
	
	/**
	 * -1 marks that no header id has been set; any negative value leads to a null header id in the
	 * identifier.
	 */
	private Long m_Id = -1L;
	
	SocketConnectionIpduIdentifier m_SocketConnectionIpduIdentifier;

	public SocketConnectionIpduIdentifier getArIpduIdentifier()
	{
		if (m_SocketConnectionIpduIdentifier == null)
		{
			// The PDU is taken from the children via EbUtil.getFirst. The identifier is built once
			// and then cached.
			PduBase pdu = EbUtil.getFirst(getChilds().values(), PduBase.class);
			// a negative id means no header id
			m_SocketConnectionIpduIdentifier = new SocketConnectionIpduIdentifierFactory().HeaderId(m_Id>=0 ? m_Id : null).PduTriggering(pdu.getArPduTriggering()).RoutingGroupRef(getArRoutingGroups()).create();
		}
		return m_SocketConnectionIpduIdentifier;
	}
	
	@Override
	public Collection<SoAdRoutingGroup> getArRoutingGroups()
	{
		if (m_ServiceElement != null)
			return m_ServiceElement.getRoutingGroups();
		return new ArrayList<>();
	}

	ServiceEvent m_ServiceElement;
	
	/**
	 * Links both ways: the message takes the event's PDU id as its header id and registers itself
	 * on the event. After this call, routing groups come from that event.
	 */
	public void setServiceElement(ServiceEvent serviceElement)
	{
		m_ServiceElement = serviceElement;
		setId(serviceElement.getPduId());
		serviceElement.setEthMessage(this);
	}

}
