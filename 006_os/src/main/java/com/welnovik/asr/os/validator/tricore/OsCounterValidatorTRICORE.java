package com.welnovik.asr.os.validator.tricore;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.ScheduleTable;
import com.welnovik.asr.os.validator.elements.OsCounterValidator;

/**
 * Validation class for class OsCounter on Infineon TRICORE architecture, performs additional architecture specific
 * validation
 */
public class OsCounterValidatorTRICORE extends OsCounterValidator {

    @Override
    protected void validateArchitectureConstraints(final IGBaseObject element) {
        // A null counter means the element does not map to a counter in the model, and nothing is
        // checked.
        Counter counter = getOsCounter(element);

        if (counter != null) {
            checkTricoreMkCounterMustDriveSST(counter, element);
        }
    }

    /**
     * Reports a software counter with a hardware incrementer that has no known interrupt vector and does not drive
     * a simple schedule table.
     */
    private void checkTricoreMkCounterMustDriveSST(Counter counter, IGBaseObject element) {
        // A software counter with a hardware incrementer whose interrupt vector is not configured as an interrupt
        // needs a simple schedule table (SST).
        if (counter.getType().equals(Counter.CounterType.SOFTWARE)) {
            if (counter.getHwIncrementer() != null) {
                String hwIncrementerIntVector = counter.getHwIncrementerIntVector();
                boolean isIntVectorDefined = hwIncrementerIntVector != null;

                // An interrupt vector that resolves to a configured interrupt lets the counter be
                // ticked by that interrupt, so no simple schedule table is required. A vector that
                // is named but not found is treated like no vector at all.
                if (isIntVectorDefined) {
                    if (m_osModel.getAllInterrupts().getByVector(hwIncrementerIntVector) != null) {
                        return; // don't test in this case
                    }
                }

                // Reached when the vector is null or unknown. The counter then depends on a simple
                // schedule table, and its absence is reported with the hardware incrementer's
                // name.
                ScheduleTable sst = counter.getSimpleScheduleTable();
                if (sst == null) {
                    m_messageRouter.addMessage(m_problemsCollector, element, OsGeneratorStatusMessages
                            .MK_COUNTER_MUST_DRIVE_SST(counter.getName(), counter.getHwIncrementer()));
                }
            }
        }
    }
}
