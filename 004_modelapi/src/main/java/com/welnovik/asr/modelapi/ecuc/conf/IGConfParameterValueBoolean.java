package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParamBoolean;

/**
 * The Boolean implementation of {@link IGConfParameterValue}. This class is part of {@link IGModel} (Implementation
 * Level Interface).
 */
public interface IGConfParameterValueBoolean extends IGConfParameterValueNumerical<Boolean> {

    /**
     * Boolean values use the numerical parameter contract and narrow the definition to a boolean
     * parameter.
     */
    @Override
    IGDefParamBoolean getDefinition();

}
