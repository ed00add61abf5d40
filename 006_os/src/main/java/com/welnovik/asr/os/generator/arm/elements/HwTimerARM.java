/*
 * Extends the generic hardware timer so that linking also creates the timer's interrupt. After the
 * base link, it adds an interrupt for the timer's vector to the shared model, but only if a vector
 * is set and no interrupt already uses it. This way several timers sharing a vector do not create
 * duplicates.
 */
package com.welnovik.asr.os.generator.arm.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;

public class HwTimerARM extends HwTimer
{
    public HwTimerARM(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp, HwTimerType type, int priority, String expiryFunction)
    {
        super(messages, archProperties, name, owningApp, type, priority, expiryFunction);
    }

    @Override
    public boolean link()
    {
        boolean retVal = super.link();

        try
        {
            if(m_intVector != null)
            {
                if(m_osModel.getAllInterrupts().getByVector(m_intVector) == null)
                {
                    Interrupt.InterruptType timerIntType = null;
                    String intName = null;

                    // Execution timers get a KERNEL interrupt named OS_Execution_ plus the timer
                    // name. All other timer types get a CAT2 interrupt named Os_Counter_ plus the
                    // timer name.
                    if(getTimerType() == HwTimerType.EXECUTION)
                    {
                        timerIntType = Interrupt.InterruptType.KERNEL;
                        intName = new String("OS_Execution_");
                    }
                    else
                    {
                        timerIntType = Interrupt.InterruptType.CAT2;
                        intName = new String("Os_Counter_");
                    }

                    intName += getName();

                    // The interrupt uses the timer's owner, vector, priority and expiry function.
                    // Its stack size and startup enabling come from the architecture properties.
                    m_timerInterrupt = m_objectCreator.createInterrupt(m_messages, m_archProperties, getOwningApplication(), intName, m_intVector,
                            timerIntType, m_intPriority, m_archProperties.getCounterStackSize(),
                            m_expiryFunction, m_archProperties.isTimerIntEnabledOnStartup());
                    m_osModel.getAllInterrupts().add(m_timerInterrupt);
                }
            }
        } catch (NotInitializedException e)
        {
            // A NotInitializedException is reported through the model, and link then returns false
            // even if the base link succeeded.
            m_osModel.catchException(e);
            retVal = false;
        }

        return retVal;
    }
}
