/*
 * Supplies the Cortex-M counter and microkernel validators through the overridden factory methods.
 */
package com.welnovik.asr.os.validator.cortexm;

import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.elements.OsCounterValidator;
import com.welnovik.asr.os.validator.elements.OsMicrokernelValidator;

public class ValidatorCreatorCORTEXM extends ValidatorCreator {

	
    @Override
    public OsCounterValidator createCounterValidator() {
        // Each call returns a new validator instance.
        return new OsCounterValidatorCORTEXM();
    }

    @Override
    public OsMicrokernelValidator createMicroKernelValidator() {
        return new OsMicrokernelValidatorCORTEXM();
    }


}
