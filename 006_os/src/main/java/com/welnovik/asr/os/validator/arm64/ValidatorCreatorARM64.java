/*
 * Supplies the ARM64 OS and counter validators, and each call returns a new instance.
 */
package com.welnovik.asr.os.validator.arm64;

import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.elements.OsCounterValidator;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

/**
 * Part of factory pattern. Creates a specific Validator for ARM64.
 */
public class ValidatorCreatorARM64 extends ValidatorCreator {

    @Override
    public OsOSValidator createOsOSValidator() {
        return new OsOSValidatorARM64();
    }

    /**
     * The ARM64 counter validator reports a software counter that has a hardware incrementer but
     * no simple schedule table.
     */
    @Override
    public OsCounterValidator createCounterValidator() {
        return new OsCounterValidatorARM64();
    }
}
