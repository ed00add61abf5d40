/*
 * Base builder for frame triggerings that collects a channel, a frame, frame ports and PDU
 * triggerings. internalCreate builds the triggering, adds it to the channel, sets the frame, wraps
 * each PDU triggering in a conditional reference and adds the ports. The short name is derived
 * from the frame's short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.util.Autosar40Factory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class FrameTriggeringFactory<T extends FrameTriggeringFactory, O extends FrameTriggering> extends
		IdentifiableFactory<T, O> {

	protected PhysicalChannel PhysicalChannel;
	protected List<FramePort> FramePort = new ArrayList<FramePort>();
	protected Frame Frame;
	protected List<PduTriggering> PduTriggerings = new ArrayList<PduTriggering>();

	@Override
	protected O internalCreate() {
		O Element = super.internalCreate();
		// Without a channel the triggering is returned without being added to any channel's list.
		if (PhysicalChannel != null) {
			PhysicalChannel.getFrameTriggerings().add(Element);
		}
		if (Frame != null) {
			Element.setFrame(Frame);
		}

		// Each PDU triggering gets its own PduTriggeringRefConditional from Autosar40Factory,
		// added in insertion order.
		for (PduTriggering i : PduTriggerings) {
			PduTriggeringRefConditional ref = Autosar40Factory.eINSTANCE.createPduTriggeringRefConditional();
			ref.setPduTriggering(i);
			Element.getPduTriggerings().add(ref);
		}

		Element.getFramePorts().addAll(FramePort);
		return Element;
	}

	/**
	 * A frame with short name "Frame1" yields "FT_Frame1"; with no frame set the result is null.
	 */
	@Override
	public String autocalculateShortName() {
		if (Frame != null) {
			return "FT_" + Frame.getShortName();
		} else {
			return null;
		}
	}

	public T PhysicalChannel(PhysicalChannel physicalChannel) {
		this.PhysicalChannel = physicalChannel;
		return (T) this;
	}

	public T FramePort(FramePort framePort) {
		this.FramePort.add(framePort);
		return (T) this;
	}

	public T FramePort(Collection<FramePort> FramePorts) {
		this.FramePort.addAll(FramePorts);
		return (T) this;
	}

	/**
	 * Clears the ports held so far and then appends the given collection, whereas
	 * FramePort(Collection) appends to what is already held.
	 */
	public T SetFramePorts(Collection<FramePort> FramePorts) {
		this.FramePort.clear();
		return FramePort(FramePorts);
	}

	public T PduTriggering(PduTriggering pduTriggering) {
		this.PduTriggerings.add(pduTriggering);
		return (T) this;
	}

	public T PduTriggering(Collection<PduTriggering> pduTriggerings) {
		this.PduTriggerings.addAll(pduTriggerings);
		return (T) this;
	}

	/**
	 * Same clear-then-append pattern as SetFramePorts, applied to the PDU triggerings.
	 */
	public T SetPduTriggerings(Collection<PduTriggering> pduTriggerings) {
		this.PduTriggerings.clear();
		return PduTriggering(pduTriggerings);
	}

	public T Frame(Frame frame) {
		this.Frame = frame;
		return (T) this;
	}
}
