package com.welnovik.asr.modelapi.ecuc.def;

/**
 * Interface for ECUC Parameter with a common string value.
 * Implemented by ECUC Parameter types: String, MultilineString, AddInfo, LinkerSymbol, FunctionName
 * 
 */
public interface IGDefParamCommonString extends IGDefParameterWithRange<String> {

	/**
	 * Returns the minimum length value of this Parameter Definition.
	 * 
	 * @return integer minimum length value
	 */
	Long getMinLength();

	/**
	 * Returns the maximum length value of this Parameter Definition.
	 * 
	 * @return integer maximum length value
	 */
	Long getMaxLength();

	/**
	 * Returns the regular expression of this Parameter Definition.
	 * 
	 * @return string regular expression
	 */
	String getRegularExpression();

}
