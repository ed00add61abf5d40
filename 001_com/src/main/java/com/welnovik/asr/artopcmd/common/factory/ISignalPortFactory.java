/*
 * Builds an ISignalPort, applies optional timeout values, and registers the port on each given
 * signal triggering. It derives a short name when there is a lone triggering. Copy takes the two
 * timeouts from an existing port before handing the rest to the base Copy.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;

import com.welnovik.asr.artopcmd.common.EbUtil;

import java.util.ArrayList;
import java.util.List;

public class ISignalPortFactory extends CommConnectorPortFactory<ISignalPortFactory, ISignalPort> {
	protected List<ISignalTriggering> ISignalTriggering = new ArrayList<ISignalTriggering>();
	protected Double Timeout;
	protected Double FirstTimeout;

	@Override
	protected void doCreate(ISignalPort Element) {
		if (Timeout != null) {
			Element.setTimeout(Timeout);
		}

		if (FirstTimeout != null) {
			Element.setFirstTimeout(FirstTimeout);
		}
		
		for (ISignalTriggering triggering : ISignalTriggering) {
			// The port is added to whatever EbUtil.unwrapSplitableObject returns for each
			// triggering, which need not be the object that was passed in.
			triggering =  EbUtil.unwrapSplitableObject(triggering);
			triggering.getISignalPorts().add(Element);
		}
	
	}

	@Override
	public String autocalculateShortName() {
		// This applies only with exactly one triggering and a direction set: a triggering named
		// ST_Speed with a direction printing as IN gives SP_Speed_IN. Otherwise the result is
		// null.
		if (ISignalTriggering.size() == 1 && CommunicationDirection != null)
			return String.format("SP_%s_%s", ISignalTriggering.get(0).getShortName().replaceAll("^ST_", ""),
					CommunicationDirection);
		return null;
	}

	public ISignalPortFactory ISignalTriggering(ISignalTriggering ISignalTriggering) {
		this.ISignalTriggering.add(ISignalTriggering);
		return this;
	}

	public ISignalPortFactory Timeout(Double Timeout) {
		this.Timeout = Timeout;
		return this;
	}

	public ISignalPortFactory FirstTimeout(Double FirstTimeout) {
		this.FirstTimeout = FirstTimeout;
		return this;
	}

	@Override
	public ISignalPortFactory Copy(ISignalPort Element) {
		// Unset timeouts on the source are skipped, so values already on this factory remain.
		if (Element.isSetTimeout()) {
			Timeout(Element.getTimeout());
		}
		
		if (Element.isSetFirstTimeout()) {
			FirstTimeout(Element.getFirstTimeout());
		}
		
		return super.Copy(Element);
	}
	
}
