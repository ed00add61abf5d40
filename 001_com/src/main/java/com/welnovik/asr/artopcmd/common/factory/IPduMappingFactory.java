/*
 * Builds a gateway IPdu mapping from a source PDU triggering and a list of target PDU triggerings;
 * registration on a gateway comes from GatewayMappingFactory.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4multiplatform.IPduMapping;
import autosar40.system.fibex.fibex4multiplatform.TargetIPduRef;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.util.Autosar40Factory;

import java.util.ArrayList;
import java.util.List;

public class IPduMappingFactory extends GatewayMappingFactory<IPduMappingFactory, IPduMapping> {

	PduTriggering SourceIPdu;
	List<PduTriggering> TargetIPdu = new ArrayList<PduTriggering>();

	@Override
	protected void doCreate(IPduMapping Element) {
		if (SourceIPdu != null) {
			Element.setSourceIPdu(SourceIPdu);
		}
		// Each target gets its own TargetIPduRef from Autosar40Factory, which is then passed to
		// setTargetIPdu, in the order the targets were added.
		for (PduTriggering i : TargetIPdu) {
			TargetIPduRef ref = Autosar40Factory.eINSTANCE.createTargetIPduRef();
			ref.setTargetIPdu(i);
			Element.setTargetIPdu(ref );
		}
	}

	public IPduMappingFactory SourceIPdu(PduTriggering SourceIPdu) {
		this.SourceIPdu = SourceIPdu;
		return this;
	}

	/**
	 * Appends to the target list on every call.
	 */
	public IPduMappingFactory TargetIPdu(PduTriggering TargetIPdu) {
		this.TargetIPdu.add(TargetIPdu);
		return this;
	}
}
