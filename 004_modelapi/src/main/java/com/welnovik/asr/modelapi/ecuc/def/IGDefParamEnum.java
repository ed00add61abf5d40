package com.welnovik.asr.modelapi.ecuc.def;

import java.util.List;

/**
 * Interface for ECUC Parameter with an enumeration value.
 * 
 */
public interface IGDefParamEnum extends IGDefParameterWithRange<String> {

	/**
	 * The allowed literals of this enumeration parameter.
	 */
	List<IGDefParamEnumLiteral> getLiterals();
	
}
