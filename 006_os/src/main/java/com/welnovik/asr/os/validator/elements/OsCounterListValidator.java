/*
 * Checks the set of all counters as a whole rather than one counter at a time.
 * validateCoreConstraints runs three checks, and only when the model has a counter collection.
 * First, at least one hardware counter must exist. Second, no hardware timer may drive two
 * hardware counters. Third, unless the architecture marks timer interrupts as common, no interrupt
 * vector may be used by two counters, or by a counter and an ISR. The missing-system-counter
 * message goes on the list element; the other messages go on the offending counter or its timer
 * parameter.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectListValidator;

import java.util.HashMap;
import java.util.Map;

public class OsCounterListValidator extends OsObjectListValidator
{
    @Override
    protected void validateCoreConstraints(IGBaseObject element)
    {
        if (m_osModel.getAllCounters() != null)
        {
            checkAvailabilityOfSystemCounter(element);
            checkTimerUsedByMoreThanOneCounter();
            checkIntVectorUsedByMoreThanOneCounter();
        }
    }

    private void checkAvailabilityOfSystemCounter(IGBaseObject element)
    {
        if (m_osModel.getAllCounters() != null && m_osModel.getAllCounters().getNumHwCounters() <= 0)
        {
            m_messageRouter.addMessage(m_problemsCollector, element,
                    OsGeneratorStatusMessages.COUNTER_NO_SYSCOUNTER());
        }
    }

    /**
     * The first hardware counter seen claims the timer in timerCounterMap, and each later counter
     * naming the same timer is reported at its timer parameter. For example, if C1, C2 and C3 all
     * use timer T, C2 and C3 are reported but C1 is not. Counters without a timer name are
     * ignored.
     */
    private void checkTimerUsedByMoreThanOneCounter()
    {
        Map<String, Counter> timerCounterMap = new HashMap<String, Counter>();

        if (m_osModel.getAllCounters() != null)
        {
            for (Counter counter : m_osModel.getAllCounters().getHwCounters())
            {
                String hwTimerName = counter.getHwTimerName();

                if (hwTimerName != null)
                {
                    if (!timerCounterMap.containsKey(hwTimerName))
                    {
                        timerCounterMap.put(hwTimerName, counter);
                    }
                    else
                    {
                        IGBaseObject counterTimer = getCounterTimerParameter(counter);
                        m_messageRouter.addMessage(m_problemsCollector, counterTimer,
                                OsGeneratorStatusMessages.COUNTER_HWTIMER_IN_USE(counter.getName(), hwTimerName));
                    }
                }
            }
        }
    }

    /**
     * Skipped entirely when the architecture marks timer interrupts as common. Counters whose type
     * is neither SOFTWARE nor HARDWARE keep a null vector and are ignored.
     */
    private void checkIntVectorUsedByMoreThanOneCounter()
    {
        if (!m_osModel.getArchProperties().isTimerInterruptCommon())
        {
            Map<String, Counter> vectorCounterMap = new HashMap<String, Counter>();

            if (m_osModel.getAllCounters() != null)
            {
                for (Counter counter : m_osModel.getAllCounters())
                {
                    String hwIncrementerIntVector = null;

                    if (counter.getConfigType().equals("SOFTWARE"))
                    {
                        hwIncrementerIntVector = counter.getHwIncrementerIntVector();
                    }
                    else if (counter.getConfigType().equals("HARDWARE"))
                    {
                        // timer parameter 7 of the configuration database holds the interrupt vector
                        hwIncrementerIntVector = m_osModel.getArchProperties().getConfDBTimerParameter(
                                counter.getHwTimerName(), 7);
                    }

                    if (hwIncrementerIntVector != null)
                    {
                        // A vector already owned by an ISR is reported and not recorded in the
                        // map, so every counter on that vector is reported by this branch instead
                        // of by the map check. The message passes the hardware timer name, even
                        // for software counters.
                        if (m_osModel.getAllInterrupts().getByVector(hwIncrementerIntVector) != null)
                        {
                            m_messageRouter.addMessage(m_problemsCollector, counter.getConfig(),
                                    OsGeneratorStatusMessages.HWTIMER_VECTOR_IN_USE(counter.getHwTimerName(),
                                            hwIncrementerIntVector));
                        }
                        else if (!vectorCounterMap.containsKey(hwIncrementerIntVector))
                        {
                            vectorCounterMap.put(hwIncrementerIntVector, counter);
                        }
                        else
                        {
                            m_messageRouter.addMessage(m_problemsCollector, counter.getConfig(),
                                    OsGeneratorStatusMessages.HWTIMER_VECTOR_IN_USE(counter.getHwTimerName(),
                                            hwIncrementerIntVector));
                        }
                    }
                }
            }
        }
    }

    /**
     * The parameter name embeds the architecture name; for example, an architecture name Abc gives
     * OsCounterAbcTimer.
     */
    private IGBaseObject getCounterTimerParameter(Counter counter)
    {
        IGConfContainer counterContainer = counter.getConfig();
        IGBaseObject counterTimer = ModelUtils.getParameterWithName(counterContainer, "OsCounter"
                + m_osModel.getArchProperties().getConfArchName() + "Timer");
        return counterTimer;
    }
}
