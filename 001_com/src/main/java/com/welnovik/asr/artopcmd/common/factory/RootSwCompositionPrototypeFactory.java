/*
 * Builds the root composition prototype of a system. doCreate adds the element to the system's
 * root compositions and points it at the composition type, each only when given. The short name
 * defaults to TopLevelComposition.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.system.RootSwCompositionPrototype;

/**
 * @see RootSwCompositionPrototype
 */
public class RootSwCompositionPrototypeFactory extends IdentifiableFactory<RootSwCompositionPrototypeFactory, RootSwCompositionPrototype> {

	/**
	 * The type is fully qualified so that it does not clash with java.lang.System.
	 */
	autosar40.system.System System;
	CompositionSwComponentType SoftwareComposition;

	@Override
	protected void doCreate(RootSwCompositionPrototype Element) {
		if (System != null) {
			System.getRootSoftwareCompositions().add(Element);
		}
		if (SoftwareComposition != null) {
			Element.setSoftwareComposition(SoftwareComposition);
		}
	}

	public RootSwCompositionPrototypeFactory System(autosar40.system.System System) {
		this.System = System;
		return this;
	}

	public RootSwCompositionPrototypeFactory SoftwareComposition(
			CompositionSwComponentType SoftwareComposition) {
		this.SoftwareComposition = SoftwareComposition;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		return "TopLevelComposition";
	}
}
