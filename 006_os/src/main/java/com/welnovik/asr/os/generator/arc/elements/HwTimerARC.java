/*
 * After the generic timer link, this code makes sure the timer's interrupt vector is served. If no
 * interrupt in the model uses that vector, one is created for this timer and added to the model's
 * interrupt list. Execution timers get a KERNEL interrupt; every other timer type gets a CAT2
 * interrupt.
 */
package com.welnovik.asr.os.generator.arc.elements;

import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;

public class HwTimerARC extends HwTimer {

    
    public HwTimerARC(MessageRouter messages, IArchProperties archProperties, String name, 
            Application owningApp, HwTimerType type, int priority, String expiryFunction) 
                    throws CtxtException {
        super(messages, archProperties, name, owningApp, type, priority, expiryFunction);
    }

    /**
     * Returns the base link result, which turns false only when creating the interrupt throws
     * NotInitializedException. The interrupt is still attempted even when the base link failed.
     */
    @Override
    public boolean link() {
        // execute base class functionality
        boolean retVal = super.link();

        // No interrupt is created when the timer has no vector or the vector is already taken, so
        // an existing interrupt on that vector is kept.
        try {
            // Add the hardware interrupt, attached to this timer.
            if (m_intVector != null && m_osModel.getAllInterrupts().getByVector(m_intVector) == null) {
                Interrupt.InterruptType timerIntType = null;
                String intName = null;

                // Add the missing timer interrupt
                if (getTimerType() == HwTimerType.EXECUTION) {
                    timerIntType = Interrupt.InterruptType.KERNEL;
                    intName = "OS_Execution_"; // $NON-NLS-1$
                } else {
                    timerIntType = Interrupt.InterruptType.CAT2;
                    intName = "Os_Counter_"; // $NON-NLS-1$
                }

                // The name is the prefix plus the timer name. For example, a counter timer named
                // STM0 yields Os_Counter_STM0, and an execution timer of that name yields
                // OS_Execution_STM0.
                intName = intName + getName();
                // Stack size and start-up enabling come from the architecture properties, not from
                // the timer, and the interrupt is owned by the timer's owning application.
                this.m_timerInterrupt = m_objectCreator.createInterrupt(m_messages, m_archProperties,
                        getOwningApplication(), intName, m_intVector, timerIntType, m_intPriority, 
                        m_archProperties.getCounterStackSize(), m_expiryFunction, m_archProperties.isTimerIntEnabledOnStartup());
                m_osModel.getAllInterrupts().add(m_timerInterrupt);
            }
        } catch (NotInitializedException e) {
            // The exception is handed to the model for reporting and the link result becomes
            // false, instead of the exception propagating.
            m_osModel.catchException(e);
            retVal = false;
        }

        // return linking success.
        return retVal;
    }
}
