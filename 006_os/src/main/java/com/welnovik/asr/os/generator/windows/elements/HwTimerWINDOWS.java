/*
 * Windows hardware timer that, after the base link step, registers an interrupt for itself in the
 * model whenever a vector is configured. The interrupt's category and name prefix follow the timer
 * type. Its priority, expiry function and owning application come from the timer. Its stack size
 * and startup enablement come from the architecture properties.
 */
package com.welnovik.asr.os.generator.windows.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;

public class HwTimerWINDOWS extends HwTimer {

    public HwTimerWINDOWS(final MessageRouter messageRouter,
            final IArchProperties archProperties,
            final String name,
            final Application owningApp,
            final HwTimerType timerType,
            final int intPrio,
            final String expirFunc) {

        super(
                messageRouter,
                archProperties,
                name,
                owningApp,
                timerType,
                intPrio,
                expirFunc);
    }


    @Override
    public boolean link() {
        boolean retVal = super.link();

        // register an interrupt for the timer if a vector is configured
        try {
            // Without a configured vector no interrupt is created, and the base link result is
            // returned unchanged.
            if (m_intVector != null) {
                //create OS-timer interrupt
                Interrupt.InterruptType timerIntType = null;
                String intName                       = null;
                // Example: an EXECUTION timer named T gives a KERNEL interrupt named
                // OS_Execution_T. Any other type, such as COUNTER, gives a CAT2 interrupt named
                // Os_Counter_T.
                if (getTimerType() == HwTimerType.EXECUTION) {
                    timerIntType = Interrupt.InterruptType.KERNEL;
                    intName      = "OS_Execution_";
                }
                else {
                    timerIntType = Interrupt.InterruptType.CAT2;
                    intName      = "Os_Counter_";
                }
                intName += getName();
                // The trailing true is the internal flag, matching the isInternal parameter of the
                // Windows interrupt constructor.
                m_timerInterrupt = m_objectCreator.createInterrupt(
                        m_messages,
                        m_archProperties,
                        getOwningApplication(),
                        intName,
                        m_intVector,
                        timerIntType,
                        m_intPriority,
                        m_archProperties.getCounterStackSize(),
                        m_expiryFunction,
                        m_archProperties.isTimerIntEnabledOnStartup(),
                        true);

                m_osModel.getAllInterrupts().add(m_timerInterrupt);
            }
        } catch (NotInitializedException e) {
            // A NotInitializedException from any step above is handed to the model and makes the
            // link result false, even if the base link succeeded.
            m_osModel.catchException(e);
            retVal = false;
        }

        return retVal;
    }
}
