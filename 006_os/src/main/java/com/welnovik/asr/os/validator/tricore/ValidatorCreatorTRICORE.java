/*
 * Supplies the TriCore variants of the application, OS and counter validators by overriding three
 * factory methods of ValidatorCreator; other factory methods are inherited unchanged, so callers
 * get the TriCore checks just by using this creator.
 */
package com.welnovik.asr.os.validator.tricore;

import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.elements.OsApplicationValidator;
import com.welnovik.asr.os.validator.elements.OsCounterValidator;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

public class ValidatorCreatorTRICORE extends ValidatorCreator {

    @Override
    public OsApplicationValidator createApplicationValidator() {
        return new OsApplicationValidatorTRICORE();
    }

    @Override
    public OsOSValidator createOsOSValidator() {
        return new OsOSValidatorTRICORE();
    }

    @Override
    public OsCounterValidator createCounterValidator() {
        return new OsCounterValidatorTRICORE();
    }
}
