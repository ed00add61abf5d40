/*
 * Builds a FibexElementRefConditional that points at a given FibexElement and, if a System was
 * given, adds the reference to that System's element list. Unlike FibexElementFactory, it adds to
 * the System exactly as passed, without unwrapping it.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.FibexElementRefConditional;

public class FibexElementRefConditionalFactory extends
		ARObjectFactory<FibexElementRefConditionalFactory, FibexElementRefConditional> {

	protected autosar40.system.System System;
	protected autosar40.system.fibex.fibexcore.FibexElement FibexElement;

	@Override
	protected void doCreate(FibexElementRefConditional Element) {
		if (FibexElement != null) {
			Element.setFibexElement(FibexElement);
		}
		if (System != null) {
			// Without a System the reference is created but belongs to no System.
			System.getFibexElements().add(Element);
		}
	}

	public FibexElementRefConditionalFactory FibexElement(autosar40.system.fibex.fibexcore.FibexElement FibexElement) {
		this.FibexElement = FibexElement;
		return this;
	}

	public FibexElementRefConditionalFactory System(autosar40.system.System System) {
		this.System = System;
		return this;
	}
}
