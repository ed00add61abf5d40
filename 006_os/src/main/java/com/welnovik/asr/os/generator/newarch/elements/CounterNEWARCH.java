/*
 * Architecture-specific Counter that extends the two pre-link stages so a counter can add its own
 * timer source to the shared OS model. When the base stage succeeds, a hardware counter gets a
 * COUNTER-type HwTimer. A software counter with a hardware incrementer gets a CAT2 interrupt. Each
 * object is created only when the model has none with that name or vector yet, and is then
 * registered there so later lookups find it.
 */
package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;

/**
 * @see Counter
 */
public class CounterNEWARCH extends Counter {

    public CounterNEWARCH(final IGConfContainer context, final MessageRouter messages,
            final IArchProperties archProperties) throws CtxtException {
        super(context, messages, archProperties);
    }

    /**
     * Special constructor usable for build-in objects, that aren't derived from the ecuc.
     */
    public CounterNEWARCH(final MessageRouter messages, final String name, final IArchProperties archProperties,
            final Application owningApp, final CounterType counterType, final String timer) {
        super(messages, archProperties, name, owningApp, counterType, timer);
    }

    /**
     * Special handling for hardware counter. HW_Timer in the counter are differ from the HW_Timer for OsTicks.
     */
    @Override
    protected boolean preLinkHardwareCounter() {
        // The base stage runs first; if it fails, that result is returned at once and nothing is
        // created.
        boolean succes = super.preLinkHardwareCounter();
        if (!succes) {
            return succes;
        }
        // A timer is created only when a name is configured and the model holds no timer under
        // that name; e.g. two counters naming timer T create it once, and the second finds T and
        // skips creation.
        if ((m_hwTimerStr != null) && (m_osModel.getAllHwTimers().get(m_hwTimerStr) == null)) {

            Application app = resolveOwningApplicationForPreLinkStages();
            // The new timer belongs to the system application of the physical core assigned to the
            // owning application, and uses this counter's level and expiry function.
            m_hwTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, m_hwTimerStr,
                    m_osModel.getSystemApp(app.getPhyCoreAssignment()), HwTimer.HwTimerType.COUNTER, m_hwTimerlevel,
                    m_timerExpFunc);
            m_osModel.getAllHwTimers().add(m_hwTimer);
        }
        return succes;
    }

    /**
     * Special handling for software counter. SW_Timer interrupts in the counter are differ from the SW_Timer interrupt
     * for OsTicks.
     */
    @Override
    protected boolean preLinkSoftwareCounter() {
        boolean succes = super.preLinkSoftwareCounter();
        // If the base stage fails or there is no hardware incrementer, the base result is returned
        // without creating an interrupt.
        if ((!succes) || (getHwIncrementer() == null)) {
            return succes;
        }
        if ((m_hwIncrementerIntVector != null)
                && (m_osModel.getAllInterrupts().getByVector(m_hwIncrementerIntVector) == null)) {
            Application app = resolveOwningApplicationForPreLinkStages();
            // The interrupt is named "OS_Counter_" plus the counter name, e.g. "OS_Counter_C1" for
            // counter C1; its stack size and start-up enabling come from the architecture
            // properties.
            m_hwIncrementerInt = m_objectCreator.createInterrupt(m_messages, m_archProperties, m_osModel
                    .getSystemApp(app.getPhyCoreAssignment().intValue()), "OS_Counter_" + getName(),
                    m_hwIncrementerIntVector, Interrupt.InterruptType.CAT2, m_hwIncrementerLevel, m_archProperties
                            .getCounterStackSize(), m_timerExpFunc, m_archProperties.isTimerIntEnabledOnStartup());
            m_osModel.getAllInterrupts().add(m_hwIncrementerInt);

        }
        return succes;
    }
}
