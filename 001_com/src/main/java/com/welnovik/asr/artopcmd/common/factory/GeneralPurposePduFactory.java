/*
 * Builds a general-purpose PDU with no settings beyond those of PduFactory and no derived short
 * name; Copy passes straight through to the parent.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposePdu;

public class GeneralPurposePduFactory extends PduFactory<GeneralPurposePduFactory, GeneralPurposePdu> {

	@Override
	public String autocalculateShortName() {
		return null;
	}

	@Override
	protected void doCreate(GeneralPurposePdu Element) {

	}

	@Override
	public GeneralPurposePduFactory Copy(GeneralPurposePdu GeneralPurposePdu){
		return super.Copy(GeneralPurposePdu);
	}
}
