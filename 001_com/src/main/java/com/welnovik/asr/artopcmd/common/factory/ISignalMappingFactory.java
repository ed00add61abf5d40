/*
 * Builds an ISignalMapping that links a source signal triggering to target triggerings, applying
 * the stored values in doCreate.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4multiplatform.ISignalMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;

import java.util.ArrayList;
import java.util.List;

public class ISignalMappingFactory extends GatewayMappingFactory<ISignalMappingFactory, ISignalMapping> {

	ISignalTriggering SourceSignal;

	List<ISignalTriggering> TargetSignal = new ArrayList<>();

	@Override
	protected void doCreate(ISignalMapping Element) {

		if (SourceSignal != null) {
			Element.setSourceSignal(SourceSignal);
		}
		// setTargetSignal replaces the value on each pass, so with several targets added only the
		// last one stays on the element; with none, the target is left unset.
		for (ISignalTriggering targetSignal : TargetSignal) {
			Element.setTargetSignal(targetSignal);
		}
	}

	public ISignalMappingFactory SourceSignal(ISignalTriggering SourceSignal) {
		this.SourceSignal = SourceSignal;
		return this;
	}

	public ISignalMappingFactory TargetSignal(ISignalTriggering TargetSignal) {
		this.TargetSignal.add(TargetSignal);
		return this;
	}

}
