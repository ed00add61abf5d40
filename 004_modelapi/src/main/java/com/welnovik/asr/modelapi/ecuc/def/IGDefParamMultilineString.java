package com.welnovik.asr.modelapi.ecuc.def;

/**
 * Interface for ECUC Parameter with a multi-line string value of arbitrary length.
 * 
 */
public interface IGDefParamMultilineString extends IGDefParamCommonString {

}
