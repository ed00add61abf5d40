package com.welnovik.asr.os.validator.arm;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.ScheduleTable;
import com.welnovik.asr.os.validator.elements.OsCounterValidator;

/**
 * Architecture specific Counter Validation class for ARM. Validates Counter settings for ARM. Part of OS Validator.
 */
public class OsCounterValidatorARM extends OsCounterValidator {
    @Override
    protected void validateArchitectureConstraints(IGBaseObject osCounterContainer) {
        Counter counter = getOsCounter(osCounterContainer);
        if (counter != null) {
            checkArmMkCounterMustDriveSST(counter, osCounterContainer);
        }
    }

    /**
     * Checks if counter is driven by scheduleTable for ARM
     * 
     * @param counter
     *            the {@link Counter} that needs to be checked.
     * @param counterContainer
     *            the {@link IGBaseObject} for OsCounter
     */
    private void checkArmMkCounterMustDriveSST(Counter counter, IGBaseObject counterContainer) {
        // Only software counters that name a hardware incrementer need a simple schedule table;
        // other counters are never reported.
        if (counter.getType().equals(Counter.CounterType.SOFTWARE) && counter.getHwIncrementer() != null) {
            ScheduleTable sst = counter.getSimpleScheduleTable();
            // A missing simple schedule table is reported against the whole counter container.
            if (null == sst) {
                m_messageRouter.addMessage(m_problemsCollector, counterContainer,
                        OsGeneratorStatusMessages.MK_COUNTER_MUST_DRIVE_SST(counter.getName(),
                                counter.getHwIncrementer()));
            }
        }
    }
}
