package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;

/**
 * the default factory for creating {@link VariableDataPrototype}.
 */
public class VariableDataPrototypeFactory
		extends AutosarDataPrototypeFactory<VariableDataPrototypeFactory, VariableDataPrototype> {

	/**
	 * The base class does all the work; no extra references are set.
	 */
	@Override
	protected void doCreate(VariableDataPrototype Element) {
		// nothing to do
	}

	@Override
	public String autocalculateShortName() {
		// No name is derived, so a short name must come from elsewhere.
		return null;
	}

}
