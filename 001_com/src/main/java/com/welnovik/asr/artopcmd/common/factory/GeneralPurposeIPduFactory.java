/*
 * Builds a general-purpose IPdu using only what PduFactory sets, adding no fields of its own and
 * deriving no short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposeIPdu;

public class GeneralPurposeIPduFactory extends PduFactory<GeneralPurposeIPduFactory, GeneralPurposeIPdu> {

	@Override
	public String autocalculateShortName() {
		return null;
	}

	@Override
	protected void doCreate(GeneralPurposeIPdu Element) {

	}
}
