/*
 * Adds access to child container definitions on top of the multiplicity limits.
 */
package com.welnovik.asr.modelapi.ecuc.def;

import java.util.List;

public interface IGDefAcceptSubContainers extends IGDefMultiplicity {
    List<IGDefContainer> getContainers();
}
