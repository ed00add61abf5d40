/*
 * Attaches the interrupt that drives a hardware timer once the timer is linked into the OS model.
 * Linking reuses any interrupt already registered on the timer's vector, and otherwise creates one
 * and adds it to the model's global interrupt list so later lookups by vector find it.
 */
package com.welnovik.asr.os.generator.pa.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;

public class HwTimerPA extends HwTimer {

    public HwTimerPA(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp,
            HwTimerType type, int priority, String expiryFunction) {
        super(messages, archProperties, name, owningApp, type, priority, expiryFunction);
    }
	
    @Override
	public boolean link() {
		// The base result is kept, and the interrupt is still resolved even when the base link
		// fails; only the exception path below forces false.
		boolean retVal = super.link();
		
		try {
			if(m_intVector != null) {
				Interrupt timerInterrupt = m_osModel.getAllInterrupts().getByVector(m_intVector);
				if (timerInterrupt != null) {
					m_timerInterrupt = timerInterrupt;
				} else {
					Interrupt.InterruptType timerIntType = null;
					String intName = null;
					// Execution timers get a KERNEL interrupt named OS_Execution_ plus the timer
					// name; every other timer type gets a CAT2 interrupt named Os_Counter_ plus
					// the timer name.
					if(getTimerType() == HwTimerType.EXECUTION) {
						timerIntType = Interrupt.InterruptType.KERNEL;
						intName = "OS_Execution_";
					} else {
						timerIntType = Interrupt.InterruptType.CAT2;
						intName = "Os_Counter_";
					}
					intName = intName + getName();
					m_timerInterrupt = m_objectCreator.createInterrupt(m_messages, m_archProperties, getOwningApplication(),
	                        intName, m_intVector, timerIntType, m_intPriority,
	                        m_archProperties.getCounterStackSize(), m_expiryFunction,
	                        m_archProperties.isTimerIntEnabledOnStartup());
					m_osModel.getAllInterrupts().add(m_timerInterrupt);
				}
			} 
		} catch(NotInitializedException e) {
			// The exception is handed to the model for reporting instead of propagating, and link
			// then reports failure.
			m_osModel.catchException(e);
			retVal = false;
		}
		return retVal;
	}

}
