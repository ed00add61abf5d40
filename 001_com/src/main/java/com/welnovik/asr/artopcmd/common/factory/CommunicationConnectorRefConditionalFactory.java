/*
 * Builds a conditional reference to a communication connector and adds it to a physical channel's
 * connector list. Both inputs are optional: with no channel the reference is created but not
 * placed in any channel, and with no connector this factory sets no target on it.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;

public class CommunicationConnectorRefConditionalFactory extends
		ARObjectFactory<CommunicationConnectorRefConditionalFactory, CommunicationConnectorRefConditional> {

	protected PhysicalChannel PhysicalChannel;
	protected CommunicationConnector CommunicationConnector;

	@Override
	protected void doCreate(CommunicationConnectorRefConditional Element) {

		if (CommunicationConnector != null)
			Element.setCommunicationConnector(CommunicationConnector);

		// The reference is stored from the channel side, by adding it to the channel's connector
		// list.
		if (PhysicalChannel != null)
			PhysicalChannel.getCommConnectors().add(Element);
	}

	public CommunicationConnectorRefConditionalFactory PhysicalChannel(PhysicalChannel PhysicalChannel) {
		this.PhysicalChannel = PhysicalChannel;
		return this;
	}

	public CommunicationConnectorRefConditionalFactory CommunicationConnector(
			CommunicationConnector CommunicationConnector) {
		this.CommunicationConnector = CommunicationConnector;
		return this;
	}

}
