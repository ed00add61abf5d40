package com.welnovik.asr.modelapi.ecuc.def;

/**
 * Interface for ECUC Parameter with a function name value.
 * 
 */
public interface IGDefParamFunctionName extends IGDefParamCommonString {

}
