/*
 * Builds an IPdu port and appends it to the port list of each PDU triggering given, so the link is
 * held by the triggerings.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;

import java.util.ArrayList;
import java.util.List;

public class IPduPortFactory extends CommConnectorPortFactory<IPduPortFactory, IPduPort> {

	protected List<PduTriggering> PduTriggering = new ArrayList<PduTriggering>();

	@Override
	protected void doCreate(IPduPort Element) {
		for (PduTriggering i : PduTriggering) {
			i.getIPduPorts().add(Element);
		}
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}

	public IPduPortFactory PduTriggering(PduTriggering PduTriggering) {
		// Null triggerings are dropped here, so doCreate never meets a null entry; duplicates are
		// still kept.
		if (PduTriggering != null) {
			this.PduTriggering.add(PduTriggering);
		}
		return this;
	}
}
