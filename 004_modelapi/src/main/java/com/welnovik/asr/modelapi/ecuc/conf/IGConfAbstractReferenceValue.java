package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;

/**
 * Narrows the definition type shared by reference and instance reference values.
 */
public interface IGConfAbstractReferenceValue extends IGConfCommonAttributes {

    /**
     * Gets the definition element.
     *
     * @return the definition
     */
    @Override
    IGDefReference getDefinition();
}
