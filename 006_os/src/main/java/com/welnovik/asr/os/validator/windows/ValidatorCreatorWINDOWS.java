/*
 * Overrides only the OS and counter factories with Windows variants; the application validator
 * factory and any others are inherited from ValidatorCreator.
 */
package com.welnovik.asr.os.validator.windows;

import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.elements.OsCounterValidator;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

public class ValidatorCreatorWINDOWS extends ValidatorCreator {

    @Override
    public OsOSValidator createOsOSValidator() {
        return new OsOSValidatorWINDOWS();
    }

    @Override
    public OsCounterValidator createCounterValidator() {
        return new OsCounterValidatorWINDOWS();
    }
}
