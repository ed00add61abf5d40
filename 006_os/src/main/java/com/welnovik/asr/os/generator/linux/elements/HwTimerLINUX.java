/*
 * Binds a LINUX hardware timer to its interrupt once the base link step has run. If the model
 * already holds an interrupt on the timer's vector, that interrupt is reused. Otherwise a new
 * internal interrupt is created with the timer's priority, its expiry function and the
 * architecture's counter stack size, and it is added to the model's interrupt list.
 */
package com.welnovik.asr.os.generator.linux.elements;

import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;

/**
 * {@link HwTimer} for Linux.
 * 
 * @see com.welnovik.asr.os.generator.elements.HwTimer
 */
public class HwTimerLINUX extends HwTimer {

    public HwTimerLINUX(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp,
            HwTimerType type, int intLevel, String expiryFunction) throws CtxtException {
        super(messages, archProperties, name, owningApp, type, intLevel, expiryFunction);
    }

    @Override
    public boolean link() {
        boolean retVal = super.link();

        // setup interrupt of timer

        try {
            // A timer without a vector gets no interrupt, and the base result is returned
            // unchanged.
            if (m_intVector != null) {
                Interrupt timerInterrupt = m_osModel.getAllInterrupts().getByVector(m_intVector);

                if (timerInterrupt != null) {
                    m_timerInterrupt = timerInterrupt;
                } else {
                    Interrupt.InterruptType timerIntType = null;
                    String intName = null;
                    // Execution timers get a KERNEL interrupt, named for example OS_Execution_T0
                    // for a timer T0; every other timer type gets a CAT2 interrupt named
                    // Os_Counter_T0.
                    if (getTimerType() == HwTimerType.EXECUTION) {
                        timerIntType = Interrupt.InterruptType.KERNEL;
                        intName = "OS_Execution_";
                    } else {
                        timerIntType = Interrupt.InterruptType.CAT2;
                        intName = "Os_Counter_";
                    }
                    intName = intName + getName();

                    m_timerInterrupt =
                            m_objectCreator.createInterrupt(m_messages, m_archProperties, getOwningApplication(),
                                    intName, m_intVector, timerIntType, m_intPriority,
                                    m_archProperties.getCounterStackSize(), m_expiryFunction,
                                    m_archProperties.isTimerIntEnabledOnStartup(), true);
                    m_osModel.getAllInterrupts().add(m_timerInterrupt);
                }
            }

        } catch (NotInitializedException e) {
            // A NotInitializedException from any step in the block is reported to the model and
            // turns the result into false, even if the base link succeeded.
            m_osModel.catchException(e);
            retVal = false;
        }

        return retVal;
    }

}
