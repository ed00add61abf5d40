package com.welnovik.asr.modelapi.ecuc.def;

/**
 * Interface for ECUC Parameter with a Linker Symbol value.
 * 
 */
public interface IGDefParamLinkerSymbol extends IGDefParamCommonString {

}
