package com.welnovik.asr.modelapi.ecuc.def;

/**
 * Interface for ECUC Parameter with a boolean value.
 * 
 */
public interface IGDefParamBoolean extends IGDefParameter {

}
