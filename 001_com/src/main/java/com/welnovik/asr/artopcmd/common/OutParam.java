package com.welnovik.asr.artopcmd.common;

/**
 *  Helper class that can be used to use a out parameter in functions. An out
 *  parameter is a parameter that is used in a function to return a value. The 
 *  argument is passed in as value and the caller declares the class OutParam<foo>
 *  and passes this in as parameter. After the function call the return value
 *  (here foo) is accessible as OutParam<foo>.value.
 *
 *
 * 
 * @param <T> Type of the return value
 */

public class OutParam<T> {
	
	/* Declare the return value */
	public T value;
	
	public OutParam() {
	}
	
	/**
	 * Presets the value, which the callee may read or overwrite.
	 */
	public OutParam(T value) {
		this.value = value;
	}
}
