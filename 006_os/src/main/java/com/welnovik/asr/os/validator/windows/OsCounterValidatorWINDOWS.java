/*
 * Checks that hardware counters on the Windows architecture use a tick length of exactly one
 * millisecond, and reports any other configured value on the OsSecondsPerTick parameter.
 */
package com.welnovik.asr.os.validator.windows;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.elements.OsCounterValidator;

/**
 * Validation class for class OsCounter on WINDOWS architecture, performs additional architecture specific validation
 */
public class OsCounterValidatorWINDOWS extends OsCounterValidator {

    @Override
    protected void validateArchitectureConstraints(final IGBaseObject element) {
        Counter counter = getOsCounter(element);
        if (counter != null) {
            checkOsSecondsPerTick(element, counter);
        }
    }

    private void checkOsSecondsPerTick(final IGBaseObject element, final Counter counter) {
        final String secondsPerTick = counter.getConfigSecondsPerTick();
        // Software counters and counters with no configured tick length are not checked.
        if (counter.getType() == Counter.CounterType.HARDWARE) {
            if (secondsPerTick != null) {
                // The comparison is on the raw text, so only "0.001" passes; "0.0010" or "1e-3"
                // are reported even though they denote the same value.
                if (!secondsPerTick.equals("0.001")) {
                    IGBaseObject secondsPerTickParameter =
                            ModelUtils.getParameterWithName((IGConfContainer) element, "OsSecondsPerTick");
                    m_messageRouter.addMessage(m_problemsCollector, secondsPerTickParameter, OsGeneratorStatusMessages
                            .COUNTER_SECONDSPERTICK_INVALID(counter.getName(), m_osModel.getArchProperties().getConfArchName()));
                }
            }
        }
    }

}
