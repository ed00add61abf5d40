/*
 * Supplies the ARC validators for OS and ISR settings, and each call builds a new instance.
 */
package com.welnovik.asr.os.validator.arc;

import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.elements.OsIsrValidator;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

/**
 * Part of factory pattern. Creates a specific Validator for ARC
 */
public class ValidatorCreatorARC extends ValidatorCreator {

    @Override
    public OsOSValidator createOsOSValidator() {
        return new OsOSValidatorARC();
    }

    @Override
    public OsIsrValidator createIsrValidator() {
        // The ARC ISR validator reports any trigger mode other than LEVEL_SENSITIVE or
        // PULSE_SENSITIVE.
        return new OsIsrValidatorARC();
    }
}
