/*
 * Top-level definition that holds sub-containers and lists the configuration variants it supports.
 */
package com.welnovik.asr.modelapi.ecuc.def;

import java.util.List;

public interface IGDefModule extends IGDefAcceptSubContainers {
	List<EGDefEcucConfigurationVariantEnum> getSupportedConfigVariants();
}
