package com.welnovik.asr.modelapi.ecuc.def;

/**
 * Interface for ECUC Parameter with a string value of arbitrary length.
 * 
 */
public interface IGDefParamAddInfo extends IGDefParamCommonString {

}
