package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElementList;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

import java.util.List;

/**
 * Holds the OS counters of the configuration. Microkernel counters stay in the list but are left
 * out of every hardware, software, hardware-driven and Cs selection below.
 */
public class CounterList extends AbstractOsElementList<Counter> {
    /**
     * Stays 0 unless setup() finds a hardware counter whose timer is also the timestamp timer, in
     * which case it becomes 1.
     */
    private int m_sharedHwCounterTimestamp = 0;
    /**
     * Index of the artificial alarm in the model's alarm list, or -1 when no such alarm was
     * created.
     */
    private int m_sharedHwCounterTimestampAlarmId = -1;
    private int m_sharedHwCounterTimestampCoreId = -1;

    public CounterList(MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
    }

    /**
     * Counters are created in the order of the given containers. That order is the order the
     * index-based methods below rely on.
     */
    public CounterList(List<IGConfContainer> counters, MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);

        for (IGConfContainer counterCtr : counters) {
            Counter osCounter = m_objectCreator.createCounter(counterCtr, messages, archProperties);
            m_osElements.add(osCounter);
        }
    }

    /**
     * Searches only hardware, non-microkernel counters and returns the first one whose timer name
     * matches, or null if none does. A hardware counter with a null timer name would throw here.
     */
    public final Counter getByTimer(String p_timerName) {
        Counter counter = null;

        for (Counter searchElement : getHwCounters()) {
            if (searchElement.getHwTimerName().equals(p_timerName)) {
                counter = searchElement;
                break;
            }
        }

        return counter;
    }

    /**
     * Retrieves the count of hardware counters within this list.
     *
     * @return Count of hardware counters.
     */
    public final int getNumHwCounters() {
        // Must use the same filter as getHwCounters() so the count and the list agree.
        int num = 0;

        for (Counter counter : m_osElements) {
            if (counter.getType() == Counter.CounterType.HARDWARE && !counter.isMkCounter()) {
                num++;
            }
        }

        return num;
    }

    /**
     * Retrieves a list of all hardware counters within this list.
     *
     * @return CounterList containing all hardware counters.
     */
    public final CounterList getHwCounters() {
        CounterList counters = m_objectCreator.createCounterList(m_messages, m_archProperties);

        for (Counter counter : m_osElements) {
            if (counter.getType() == Counter.CounterType.HARDWARE && !counter.isMkCounter()) {
                counters.add(counter);
            }
        }

        return counters;
    }

    /**
     * Retrieves the count of software counters within this list.
     *
     * @return Count of software counters.
     */
    public final int getNumSwCounters() {
        int num = 0;

        for (Counter counter : m_osElements) {
            if (counter.getType() == Counter.CounterType.SOFTWARE && !counter.isMkCounter()) {
                num++;
            }
        }

        return num;
    }

    /**
     * Retrieves a list of all software counters within this list.
     *
     * @return CounterList containing all software counters.
     */
    public final CounterList getSwCounters() {
        CounterList counters = m_objectCreator.createCounterList(m_messages, m_archProperties);

        for (Counter counter : m_osElements) {
            if (counter.getType() == Counter.CounterType.SOFTWARE && !counter.isMkCounter()) {
                counters.add(counter);
            }
        }

        return counters;
    }

    /**
     * Retrieves the count of hardware-driven counters within this list.
     *
     * @return Count of hardware_driven counters.
     */
    public final int getNumHwDrivenCounters() {
        int num = 0;

        for (Counter counter : m_osElements) {
            // Here a counter counts as hardware-driven when it has a hardware incrementer,
            // whatever its type is.
            if (counter.getHwIncrementer() != null && !counter.isMkCounter()) {
                num++;
            }
        }

        return num;
    }

    /**
     * Retrieves a list of all hardware-driven counters within this list.
     *
     * @return CounterList containing all hardware-driven counters.
     */
    public final CounterList getHwDrivenCounters() {
        CounterList counters = m_objectCreator.createCounterList(m_messages, m_archProperties);

        for (Counter counter : m_osElements) {
            if (counter.getHwIncrementer() != null && !counter.isMkCounter()) {
                counters.add(counter);
            }
        }

        return counters;
    }

    /**
     * @return Count of all counters to be handled by the configuration and memory section, i.e. all that are not
     *         microkernel counters
     */
    public final int getNumCsCounters() {
        int ret = 0;
        for (Counter c : m_osElements) {
            if (!c.isMkCounter()) {
                ret++;
            }
        }
        return ret;
    }

    /**
     * Counts the microkernel counters that come before needle in iteration order. For [mk, cs, mk,
     * needle] the result is 2. If needle is not in the list, the result is the total number of
     * microkernel counters.
     */
    public final int getMkTickerId(Counter needle) {
        int idx = 0;
        for (Counter c : this) {
            if (c == needle) {
                break;
            }
            // The check comes after the identity test, so needle itself is never counted.
            if (c.isMkCounter()) {
                idx++;
            }
        }
        return idx;
    }

    /**
     * @return list of all counters to be handled by the configuration and memory section, i.e. all that are not
     *         microkernel counters
     */
    public final CounterList getCsCounters() {
        CounterList counters = m_objectCreator.createCounterList(m_messages, m_archProperties);
        for (Counter counter : m_osElements) {
            if (!counter.isMkCounter()) {
                counters.add(counter);
            }
        }
        return counters;

    }

    /**
     * Checks, whether an artificial alarm is needed and creates it if neccessary.
     */
    @Override
    public boolean setup() {
        // The base setup runs first, so the model and the counters are ready before the timer
        // lookups below.
        boolean succeeded = super.setup();

        for (Counter counter : m_osElements) {
            // Only the first hardware counter that shares the timestamp timer gets an alarm. The
            // break below stops the loop after that one, even if alarm creation failed.
            if (counter.getType() == Counter.CounterType.HARDWARE && !counter.isMkCounter() && counter.getHwTimer() != null
                    && m_osModel.getOsConfig().isTimestampTimer(counter.getHwTimer())) {
                // create artificial alarm if a timer, which is used for timestamps is used
                try {
                    // Adds a no-op alarm on this counter, owned by the counter's owning
                    // application and reachable by the same applications.
                    Alarm tsAlarm = m_objectCreator.createAlarm(m_messages, m_archProperties,
                            "OS_InternalNoOpAlarm", counter.getOwningApplication(), counter.getAccessingApplications(),
                            counter);
                    m_osModel.getAllAlarms().add(tsAlarm);

                    m_sharedHwCounterTimestamp = 1;
                    // lastIndexOf gives the position of the alarm just appended. This index is
                    // only valid as long as nothing reorders the alarm list afterwards.
                    m_sharedHwCounterTimestampAlarmId = m_osModel.getAllAlarms().lastIndexOf(tsAlarm);
                    m_sharedHwCounterTimestampCoreId = counter.getOwningApplication().getPhyCoreAssignment();
                } catch (NotInitializedException ex) {
                    m_osModel.catchException(ex);
                }
                break;
            }

        }
        return succeeded;
    }

    /**
     * These getters return strings for the generated output. When no shared timestamp timer was
     * found, they give "0", "-1" and "-1".
     */
    public String getSharedHwCounterTimestamp() {
        return Integer.toString(m_sharedHwCounterTimestamp);
    }

    public String getSharedHwCounterTimestampAlarmId() {
        return Integer.toString(m_sharedHwCounterTimestampAlarmId);
    }

    public String getSharedHwCounterTimestampCoreId() {
        return Integer.toString(m_sharedHwCounterTimestampCoreId);
    }

}
