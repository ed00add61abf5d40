/*
 * Container definition that offers a list of parameter container definitions.
 */
package com.welnovik.asr.modelapi.ecuc.def;

import java.util.List;

public interface IGDefChoiceContainer extends IGDefContainer {
	public List<IGDefParamContainer> getContainers();
}
