/*
 * Base for factories of packageable data types. It stores SwDataDefProps for subclasses to apply,
 * since internalCreate here only defers to the parent. It also declares DynamiArraySizeProfileEnum
 * with its single VSA_LINEAR value.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;

public abstract class AutosarDataTypeFactory<T extends AutosarDataTypeFactory, O extends AutosarDataType>
		extends PackageableElementFactory<T, O> {
	
	public enum DynamiArraySizeProfileEnum {
		VSA_LINEAR;
	}
	
	protected SwDataDefProps SwDataDefProps;

	@Override
	protected O internalCreate() {
		return super.internalCreate();
	}
	
	public T SwDataDefProps(
			SwDataDefProps SwDataDefProps) {
		this.SwDataDefProps = SwDataDefProps;
		return (T) this;
	}

}
