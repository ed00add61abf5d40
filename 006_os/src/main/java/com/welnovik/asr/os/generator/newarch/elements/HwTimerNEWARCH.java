package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;

/**
 * @see HwTimer
 */
public class HwTimerNEWARCH extends HwTimer {

    /**
     * Creates a new HwTimer.
     * 
     * @param messages The message router for this timer.
     * @param archProperties The architecture properties for this timer.
     * @param name The name of the timer.
     * @param owningApp The owning app of the timer.
     * @param hwTimerType The {@link HwTimerType type} of the timer.
     * @param intPriority The priority of the timer interrupt.
     * @param expiryFunction The name of the expiry function of the timer.
     */
    public HwTimerNEWARCH(final MessageRouter messages, final IArchProperties archProperties, final String name,
            final Application owningApp, final HwTimerType hwTimerType, final int intPriority,
            final String expiryFunction) {
        super(messages, archProperties, name, owningApp, hwTimerType, intPriority, expiryFunction);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.welnovik.asr.os.generator.base.AbstractOsElement#link()
     */
    @Override
    public boolean link() {
        // The base link result is kept and is only turned to false by a NotInitializedException
        // below.
        boolean retVal = super.link();
        try {
            // A timer without a vector gets no interrupt at all.
            if (m_intVector != null) {
                Interrupt timerInterrupt = m_osModel.getAllInterrupts().getByVector(m_intVector);
                // Reuses an interrupt already registered on the same vector, so a shared vector
                // maps to a single interrupt object.
                if (timerInterrupt != null) {
                    m_timerInterrupt = timerInterrupt;
                } else {
                    Interrupt.InterruptType timerIntType = null;
                    String intName = null;
                    // Execution timers get a KERNEL interrupt named "OS_Execution_"; every other
                    // timer type gets a CAT2 interrupt named "Os_Counter_".
                    if (getTimerType() == HwTimerType.EXECUTION) {
                        timerIntType = Interrupt.InterruptType.KERNEL;
                        intName = "OS_Execution_";
                    } else {
                        timerIntType = Interrupt.InterruptType.CAT2;
                        intName = "Os_Counter_";
                    }
                    intName += getName();

                    m_timerInterrupt = m_objectCreator.createInterrupt(m_messages, m_archProperties,
                            getOwningApplication(), intName, m_intVector, timerIntType, m_intPriority,
                            m_archProperties.getCounterStackSize(), m_expiryFunction, m_archProperties
                                    .isTimerIntEnabledOnStartup());
                    // The new interrupt is added to the model so later lookups by this vector find
                    // it.
                    m_osModel.getAllInterrupts().add(m_timerInterrupt);

                }
            }
        } catch (NotInitializedException e) {
            // The exception is passed to the model and reported as a failed link instead of being
            // thrown on.
            m_osModel.catchException(e);
            retVal = false;
        }

        return retVal;
    }
}
