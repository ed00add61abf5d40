package com.welnovik.asr.modelapi.ecuc.def;

import java.math.BigInteger;

/**
 * Interface for ECUC Parameter with an integer value.
 * 
 */
public interface IGDefParamInteger extends IGDefParameterWithBoundaries<BigInteger> {

}
