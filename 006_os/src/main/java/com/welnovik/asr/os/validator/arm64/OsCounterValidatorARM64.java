package com.welnovik.asr.os.validator.arm64;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.ScheduleTable;
import com.welnovik.asr.os.validator.elements.OsCounterValidator;

/**
 * Architecture specific Counter Validation class for ARM64. Validates Counter settings for ARM64. Part of OS Validator.
 */
public class OsCounterValidatorARM64 extends OsCounterValidator {
    @Override
    protected void validateArchitectureConstraints(IGBaseObject osCounterContainer) {
        // A null counter means the container has no counter model, so nothing is checked.
        Counter counter = getOsCounter(osCounterContainer);
        if (counter != null) {
            checkArm64MkCounterMustDriveSST(counter, osCounterContainer);
        }
    }

    /**
     * Checks if counter is driven by scheduleTable for ARM64
     * 
     * @param counter
     *            the {@link Counter} that needs to be checked.
     * @param counterContainer
     *            the {@link IGBaseObject} for OsCounter
     */
    private void checkArm64MkCounterMustDriveSST(Counter counter, IGBaseObject counterContainer) {
        // Only software counters that have a hardware incrementer are required to drive a simple
        // schedule table.
        if (counter.getType().equals(Counter.CounterType.SOFTWARE) && counter.getHwIncrementer() != null) {
            ScheduleTable sst = counter.getSimpleScheduleTable();
            // The message names both the counter and its hardware incrementer.
            if (null == sst) {
                m_messageRouter.addMessage(m_problemsCollector, counterContainer,
                        OsGeneratorStatusMessages.MK_COUNTER_MUST_DRIVE_SST(counter.getName(),
                                counter.getHwIncrementer()));
            }
        }
    }
}
