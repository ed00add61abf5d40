/*
 * Container definition that holds sub-containers plus parameter and reference definitions, which
 * can be listed or looked up by name.
 */
package com.welnovik.asr.modelapi.ecuc.def;

import java.util.List;

public interface IGDefParamContainer extends IGDefAcceptSubContainers, IGDefContainer {

	List<IGDefParameter> getDefParameters();

	List<IGDefReference> getDefReferences();

	IGDefReference getDefReference(String name);

	IGDefParameter getDefParameter(String name);

}
