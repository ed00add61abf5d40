/*
 * Builds a frame port and registers it on each frame triggering supplied, so the link is stored on
 * the triggering side rather than on the port.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;

import java.util.ArrayList;
import java.util.List;

public class FramePortFactory extends CommConnectorPortFactory<FramePortFactory, FramePort> {

	protected List<FrameTriggering> FrameTriggering = new ArrayList<FrameTriggering>();

	@Override
	protected void doCreate(FramePort Element) {
		// A triggering registered twice gets this port appended twice.
		for (FrameTriggering i : FrameTriggering) {
			i.getFramePorts().add(Element);
		}
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}

	public FramePortFactory FrameTriggering(FrameTriggering FrameTriggering) {
		this.FrameTriggering.add(FrameTriggering);
		return this;
	}
}
