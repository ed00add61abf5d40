/*
 * Base builder for IPdus that extends the PDU builder with optional contained-IPdu properties,
 * which are set on the element after the parent's internalCreate returns it.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.ContainedIPduProps;
import autosar40.system.fibex.fibexcore.corecommunication.IPdu;

public abstract class IPduFactory<T extends IPduFactory, O extends IPdu> extends PduFactory<T, O> {

	protected ContainedIPduProps ContainedIPduProps;

	@Override
	protected O internalCreate() {
		O Element = super.internalCreate();
		// When no props were given, the element's contained-IPdu props are left untouched.
		if (ContainedIPduProps != null) {
			Element.setContainedIPduProps(ContainedIPduProps);
		}
		return Element;
	}

	public T ContainedIPduProps(ContainedIPduProps containedIPduProps) {
		this.ContainedIPduProps = containedIPduProps;
		return (T) this;
	}
}
