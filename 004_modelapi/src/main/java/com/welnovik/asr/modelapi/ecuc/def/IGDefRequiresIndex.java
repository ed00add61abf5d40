/*
 * Reports, as a Boolean object, whether an element requires an index.
 */
package com.welnovik.asr.modelapi.ecuc.def;

public interface IGDefRequiresIndex {
	Boolean getRequiresIndex();
}
