/*
 * Builds a gateway, links it to an ECU instance when one is given, and derives the short name from
 * that ECU.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4multiplatform.Gateway;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;

public class GatewayFactory extends FibexElementFactory<GatewayFactory, Gateway> {
	protected EcuInstance EcuInstance;

	@Override
	protected void doCreate(Gateway Element) {
		if (EcuInstance != null) {
			Element.setEcu(EcuInstance);
		}
	}

	@Override
	public String autocalculateShortName() {
		// An ECU named "Ecu1" gives "Gateway_Ecu1"; without an ECU the result is null.
		if (EcuInstance != null) {
			return "Gateway_" + EcuInstance.getShortName();
		}
		return null;
	}

	public GatewayFactory EcuInstance(EcuInstance EcuInstance) {
		this.EcuInstance = EcuInstance;
		return this;
	}
}
