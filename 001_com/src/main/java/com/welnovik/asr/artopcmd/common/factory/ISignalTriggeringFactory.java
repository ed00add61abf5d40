/*
 * Builds an ISignalTriggering and hooks it into its channel, its PDU triggering and its signal
 * ports during doCreate. The PDU link goes through ISignalTriggeringRefConditionalFactory. Ports
 * come either as ready ISignalPort objects or as ISignalPortFactory instances built after the
 * triggering exists. The generated short name prefixes ST_ to the signal or group name, the same
 * prefix ISignalPortFactory strips when naming a port.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;

import java.util.ArrayList;
import java.util.List;

public class ISignalTriggeringFactory extends IdentifiableFactory<ISignalTriggeringFactory, ISignalTriggering> {

	protected PhysicalChannel PhysicalChannel;
	protected ISignal ISignal;
	protected ISignalGroup ISignalGroup;
	protected List<ISignalPort> ISignalPort = new ArrayList<>();
	protected List<ISignalPortFactory> ISignalPortFactories = new ArrayList<>();
	protected PduTriggering PduTriggering;

	@Override
	protected void doCreate(ISignalTriggering Element) {
		if (PhysicalChannel != null) {
			PhysicalChannel.getISignalTriggerings().add(Element);
		}
		if (ISignal != null) {
			Element.setISignal(ISignal);
		}

		if (ISignalGroup != null) {
			Element.setISignalGroup(ISignalGroup);
		}

		if (PduTriggering != null) {
			// The helper factory appends a new conditional reference to the PDU triggering's list,
			// so the PDU triggering holds the link, not this element.
			ISignalTriggeringRefConditionalFactory fac = new ISignalTriggeringRefConditionalFactory()
					.PduTriggering(PduTriggering).ISignalTriggering(Element);
			fac.create();
		}
		// Ready ports are attached from this side, while each factory-made port is attached by
		// ISignalPortFactory.doCreate adding it to this triggering's port list.
		Element.getISignalPorts().addAll(ISignalPort);
		for (ISignalPortFactory fac : ISignalPortFactories) {
			fac.New().ISignalTriggering(Element).create();

		}
	}

	@Override
	public String autocalculateShortName() {
		// The signal wins over the group when both are set. A signal named Speed gives ST_Speed,
		// and a null signal short name falls through to the group.
		if (ISignal != null && ISignal.getShortName() != null) {
			return "ST_" + ISignal.getShortName();
		}

		if (ISignalGroup != null && ISignalGroup.getShortName() != null) {
			return "ST_" + ISignalGroup.getShortName();
		}

		return null;
	}

	public ISignalTriggeringFactory PhysicalChannel(PhysicalChannel PhysicalChannel) {
		this.PhysicalChannel = PhysicalChannel;
		return this;
	}

	public ISignalTriggeringFactory ISignal(ISignal ISignal) {
		this.ISignal = ISignal;
		return this;
	}

	public ISignalTriggeringFactory ISignalGroup(ISignalGroup ISignalGroup) {
		this.ISignalGroup = ISignalGroup;
		return this;
	}

	public ISignalTriggeringFactory PduTriggering(PduTriggering PduTriggering) {
		this.PduTriggering = PduTriggering;
		return this;
	}

	public ISignalTriggeringFactory ISignalPort(ISignalPort ISignalPort) {
		this.ISignalPort.add(ISignalPort);
		return this;
	}

	public ISignalTriggeringFactory ISignalPort(List<ISignalPort> ISignalPortList) {
		this.ISignalPort.addAll(ISignalPortList);
		return this;
	}

	public ISignalTriggeringFactory ISignalPort(ISignalPortFactory ISignalPort) {
		this.ISignalPortFactories.add(ISignalPort);
		return this;
	}

}
