/*
 * Factory that hands the base validator creator a LINUX OS validator, whose extra check rejects
 * time warp factors below one.
 */
package com.welnovik.asr.os.validator.linux;

import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

/**
 * Validator creator for the LINUX architecture.
 * 
 * 
 */
public class ValidatorCreatorLINUX extends ValidatorCreator {

	@Override
	public OsOSValidator createOsOSValidator() {
		// Each call builds a fresh validator instead of reusing a cached one.
		return new OsOSValidatorLINUX();
	}
}
