/*
 * Holds the model's hardware timers and groups them by interrupt when the architecture reports
 * that timer interrupts are common. During link() every non-execution timer's interrupt is renamed
 * to a common handler built from its vector, and a status message is raised whenever an execution
 * timer would share an interrupt. The resulting map feeds HwTimer.getExpiryAction and
 * isSharedInterrupt; it is filled only by link(), so any call made before link() sees an empty
 * map.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.AbstractOsElementList;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class HwTimerList extends AbstractOsElementList<HwTimer> {
    /**
     * Each value keeps insertion order, and getExpiryAction inspects the first timer of a group,
     * so the order of m_osElements matters.
     */
    protected Map<Interrupt, Collection<HwTimer>> m_hwTimersWithCommonIsrs = new HashMap<>();

    public HwTimerList(MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
    }

    public HwTimerList getHwTimersOnCore(int coreId) throws NotInitializedException {

        // The cast succeeds only if getElementsOnCore returns a HwTimerList instance.
        return (HwTimerList)getElementsOnCore(coreId);
    }

    @Override
    public boolean link() {
        boolean retVal = super.link();

        if (m_archProperties.isTimerInterruptCommon()) {
            for (AbstractOsElement element : m_osElements) {
                HwTimer hwTimer = (HwTimer)element;

                // Rename the associated timer interrupt as it shares the same interrupt handler as
                // multiple timers

                Interrupt timerInterrupt;
                try {
                    timerInterrupt = hwTimer.getTimerInterrupt();
                } catch (NotInitializedException ex) {
                    // A missing interrupt is turned into a CtxtException that keeps the original
                    // exception as its cause.
                    throw new CtxtException("Internal error: HwTimer " + hwTimer.getName()
                            + " does not have an associated interrupt.", ex);
                }

                // The handler name comes from the vector; vector 17, for example, gives
                // "OS_HwTimer_ISR_17".
                String commonInterruptHandler = "OS_HwTimer_ISR_" + timerInterrupt.getVector();

                if (hwTimer.getTimerType() != HwTimer.HwTimerType.EXECUTION) {
                    // Execution timers keep their own interrupt name.
                    timerInterrupt.setInterruptName(commonInterruptHandler);
                }

                // create Collection for specific interrupt ID
                if (!m_hwTimersWithCommonIsrs.containsKey(timerInterrupt)) {
                    ArrayList<HwTimer> hwTimersCollection = new ArrayList<>();

                    hwTimersCollection.add(hwTimer);
                    m_hwTimersWithCommonIsrs.put(timerInterrupt, hwTimersCollection);

                } else {
                    Collection<HwTimer> hwTimersCollection = m_hwTimersWithCommonIsrs.get(timerInterrupt);
                    Iterator<HwTimer> iterator = hwTimersCollection.iterator();

                    // A warning is raised for each execution timer already in the group that a new
                    // timer now joins.
                    while (iterator.hasNext()) {
                        HwTimer hwTimerCheck = iterator.next();

                        // check execution timer is alone if it shares the interrupt with other timers
                        if (hwTimerCheck.getTimerType() == HwTimer.HwTimerType.EXECUTION) {
                            m_messages.addMessage(OsGeneratorStatusMessages
                                    .OS_EXECUTION_TIMER_INTERRUPTID_SHARED(timerInterrupt.getVector()));
                        }
                    }

                    // check execution timer is alone if it shares the interrupt with other timers
                    if (hwTimer.getTimerType() == HwTimer.HwTimerType.EXECUTION) {
                        // A new execution timer is never added to an existing group. It can only
                        // be a group's first member, so if counter timer A comes before execution
                        // timer E on the same vector, E is warned about and left out.
                        m_messages.addMessage(OsGeneratorStatusMessages
                                .OS_EXECUTION_TIMER_INTERRUPTID_SHARED(timerInterrupt.getVector()));
                    } else {
                        m_hwTimersWithCommonIsrs.get(timerInterrupt).add(hwTimer);
                    }
                }
            }
        }

        return retVal;
    }

    public Collection<String> getTimerDriverIncludeFiles() {
        // The HashSet merges duplicate include files; its iteration order is unspecified, and
        // timers with no database entry contribute null.
        HashSet<String> driverIncludes = new HashSet<>();

        for (HwTimer timer : m_osElements) {
            driverIncludes.add(timer.getIncludeFile());
        }

        return driverIncludes;
    }

    public Map<Interrupt, Collection<HwTimer>> getHwTimersWithCommonIsr() {
        return m_hwTimersWithCommonIsrs;
    }

    public boolean isSharedInterrupt(Interrupt interrupt) {
        // True for every interrupt grouped in link(), including a group with a single timer, and
        // false whenever common timer interrupts are off.
        return m_hwTimersWithCommonIsrs.containsKey(interrupt);
    }
}
