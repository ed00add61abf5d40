/*
 * Builds an EthernetCommunicationConnector and adds every network endpoint queued through
 * NetworkEndpoint, in call order. autocalculateShortName returns null here.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationConnector;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;

import java.util.ArrayList;
import java.util.List;

public class EthernetCommunicationConnectorFactory extends
		CommunicationConnectorFactory<EthernetCommunicationConnectorFactory, EthernetCommunicationConnector> {

	/**
	 * Endpoints accumulate across calls and are not checked for duplicates or null before doCreate
	 * adds them.
	 */
	protected List<NetworkEndpoint> NetworkEndpoint = new ArrayList<NetworkEndpoint>();

	@Override
	protected void doCreate(EthernetCommunicationConnector Element) {
		Element.getNetworkEndpoints().addAll(NetworkEndpoint);
	}

	public EthernetCommunicationConnectorFactory NetworkEndpoint(NetworkEndpoint NetworkEndpoint) {
		this.NetworkEndpoint.add(NetworkEndpoint);
		return this;
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}

}
