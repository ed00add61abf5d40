/*
 * Base for factories of atomic software component types. internalCreate builds the component
 * through the parent, then appends the stored internal behavior, if one was given, to the
 * component's behavior list.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.AtomicSwComponentType;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;

public abstract class AtomicSwComponentTypeFactory<T extends AtomicSwComponentTypeFactory, O extends AtomicSwComponentType>
		extends SwComponentTypeFactory<T, O> {

	protected SwcInternalBehavior SwcInternalBehavior;
	protected AutosarDataType Type;

	@Override
	protected O internalCreate() {
		O Element = super.internalCreate();

		if (SwcInternalBehavior != null) {
			Element.getInternalBehaviors().add(SwcInternalBehavior);
		}

		return Element;
	}

	public T SwcInternalBehavior(SwcInternalBehavior SwcInternalBehavior) {
		this.SwcInternalBehavior = SwcInternalBehavior;
		// The unchecked cast to T lets subclass setters keep chaining; it holds only when T is the
		// concrete subclass itself.
		return (T) this;
	}

}
