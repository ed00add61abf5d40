package com.welnovik.asr.modelapi.ecuc.def;

/**
 * Interface for ECUC Parameter with a float value.
 * 
 */
public interface IGDefParamFloat extends IGDefParameterWithBoundaries<Double> {

}
