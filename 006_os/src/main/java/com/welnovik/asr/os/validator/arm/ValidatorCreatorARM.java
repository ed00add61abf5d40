/*
 * Supplies the ARM validators for OS, counter, memory region and microkernel checks, and each call
 * returns a new instance.
 */
package com.welnovik.asr.os.validator.arm;

import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.elements.OsMicrokernelValidator;
import com.welnovik.asr.os.validator.elements.OsMkMemoryRegionValidator;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

/**
 * Part of factory pattern. Creates a specific Validator for ARM.
 */
public class ValidatorCreatorARM extends ValidatorCreator {

    @Override
    public OsOSValidator createOsOSValidator() {
        return new OsOSValidatorARM();
    }

    /**
     * The return type is narrowed to the ARM counter class, which reports a software counter that
     * has a hardware incrementer but no simple schedule table.
     */
    @Override
    public OsCounterValidatorARM createCounterValidator() {
        return new OsCounterValidatorARM();
    }

    @Override
    public OsMkMemoryRegionValidator createMkMemoryRegionValidator() {
        // Flags a region whose size is below 0x100 while any subregion disable bits are set.
        return new OsMkMemoryRegionValidatorARM();
    }

    @Override
    public OsMicrokernelValidator createMicroKernelValidator() {
        return new OsMicrokernelValidatorARM();
    }

}
