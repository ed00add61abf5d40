/*
 * Typed parameter definition that exposes a default value and a withAuto flag that can be read and
 * set.
 */
package com.welnovik.asr.modelapi.ecuc.def;

public interface IGDefParameter<T> extends IGDefMultiplicity, IGDefRequiresIndex {

	T getDefaultValue();
	boolean isWithAuto();
	void setWithAuto(boolean withAuto);
}
