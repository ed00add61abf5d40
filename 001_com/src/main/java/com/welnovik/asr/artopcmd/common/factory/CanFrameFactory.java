/*
 * Builds CAN frames. doCreate sets nothing here, and autocalculateShortName returns null, so no
 * short name is derived.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4can.cancommunication.CanFrame;

public class CanFrameFactory extends FrameFactory<CanFrameFactory, CanFrame> {

	@Override
	protected void doCreate(CanFrame Element) {
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}
}
