package com.welnovik.asr.os.validator.pa;

import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

/**
 * This class is a factory for creating PA specific {@link OsOSValidator}.
 * 
 * 
 */
public class ValidatorCreatorPA extends ValidatorCreator {

	/**
	 * Supplies the PA-specific validator in place of the generic one.
	 */
	@Override
	public OsOSValidator createOsOSValidator() {
		return new OsOSValidatorPA();
	}

}
