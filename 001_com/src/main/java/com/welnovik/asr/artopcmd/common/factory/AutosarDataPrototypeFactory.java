/*
 * Base for factories of typed data prototypes. internalCreate builds the element through the
 * parent, then sets its type after passing it through EbUtil.unwrapSplitableObject; with no type
 * given, the type is left unset.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.datatype.dataprototypes.AutosarDataPrototype;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;

import com.welnovik.asr.artopcmd.common.EbUtil;

public abstract class AutosarDataPrototypeFactory<T extends AutosarDataPrototypeFactory, O extends AutosarDataPrototype>
		extends DataPrototypeFactory<T, O> {
	protected AutosarDataType Type;

	@Override
	protected O internalCreate() {
		O Element = super.internalCreate();
		if (Type != null) {
			Element.setType(EbUtil.unwrapSplitableObject(Type));
		}
		return Element;
	}

	
	public T Type(AutosarDataType Type) {
		this.Type = Type;
		return (T) this;
	}

}
