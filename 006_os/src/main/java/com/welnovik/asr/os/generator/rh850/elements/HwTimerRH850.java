/*
 * Models an RH850 hardware timer and ties it to an interrupt while linking. If an interrupt is
 * already registered for the timer's vector, that interrupt is reused. Otherwise one is created
 * through the object creator and added to the model, so later lookups by vector find it. The
 * execution-protection flag given at construction is handed to any interrupt created this way.
 */
package com.welnovik.asr.os.generator.rh850.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;

public class HwTimerRH850 extends HwTimer
{
    /**
     * This flag stays false when the seven-argument constructor is used.
     */
    private boolean m_executionProtection = false;

    public HwTimerRH850(MessageRouter messages,
            IArchProperties archProperties,
            String name,
            Application owningApp,
            HwTimerType type,
            int priority,
            String expiryFunction)
    {
        super(messages, archProperties, name, owningApp, type, priority, expiryFunction);
    }

    public HwTimerRH850(MessageRouter messages,
                        IArchProperties archProperties,
                        String name,
                        Application owningApp,
                        HwTimerType type,
                        int priority,
                        String expiryFunction,
                        boolean executionProtection)
    {
        super(messages, archProperties, name, owningApp, type, priority, expiryFunction);
        m_executionProtection = executionProtection;
    }

    /**
     * Link this object and its children to all parents in the generator model object tree.
     */
    @Override
    public boolean link()
    {
        boolean retVal = super.link();
        
        try
        {
            // Timers without an interrupt vector get no interrupt at all.
            if(m_intVector != null)
            {
                Interrupt timerInterrupt = m_osModel.getAllInterrupts().getByVector(m_intVector);
                if(timerInterrupt != null)
                {
                    m_timerInterrupt = timerInterrupt;
                }
                else
                {
                    Interrupt.InterruptType timerIntType = null;
                    String intName = null;

                    // Execution timers get a kernel interrupt named OS_Execution_ followed by the
                    // timer name. Every other timer type gets a category 2 interrupt named
                    // Os_Counter_ followed by the timer name.
                    if(getTimerType() == HwTimerType.EXECUTION)
                    {
                        timerIntType = Interrupt.InterruptType.KERNEL;
                        intName = "OS_Execution_";
                    }
                    else
                    {
                        timerIntType = Interrupt.InterruptType.CAT2;
                        intName = "Os_Counter_";
                    }
                    intName += getName();

                    m_timerInterrupt = m_osModel.getObjectCreator()
                            .createInterrupt(m_messages,
                                    m_archProperties,
                                    getOwningApplication(),
                                    intName,
                                    m_intVector,
                                    timerIntType,
                                    m_intPriority,
                                    m_archProperties.getCounterStackSize(),
                                    m_expiryFunction,
                                    m_archProperties.isTimerIntEnabledOnStartup(),
                                    m_executionProtection);

                    // Registering the new interrupt lets another timer on the same vector reuse it
                    // instead of creating a duplicate.
                    m_osModel.getAllInterrupts().add(m_timerInterrupt);
                }
            }
        }
        catch(NotInitializedException e)
        {
            // A NotInitializedException raised while resolving or creating the interrupt is handed
            // to the model, and link then returns false whatever the base link returned.
            m_osModel.catchException(e);
            retVal = false;
        }
        return retVal;
    }
}
