/*
 * Factory for FlexRay frames that adds no settings of its own and returns null as the calculated
 * short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4flexray.flexraycommunication.FlexrayFrame;

public class FlexrayFrameFactory extends FrameFactory <FlexrayFrameFactory, FlexrayFrame>{

	@Override
	protected void doCreate(FlexrayFrame Element) {}

	@Override
	public String autocalculateShortName() {
		return null;
	}
}
