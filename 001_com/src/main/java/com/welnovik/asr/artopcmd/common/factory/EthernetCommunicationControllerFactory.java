/*
 * Factory for EthernetCommunicationController that adds no settings of its own: doCreate leaves
 * the element unchanged and autocalculateShortName returns null.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationController;

public class EthernetCommunicationControllerFactory
		extends CommunicationControllerFactory<EthernetCommunicationControllerFactory, EthernetCommunicationController> {

	@Override
	protected void doCreate(EthernetCommunicationController Element) {
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}

}
