/*
 * Links an ARM64 hardware timer. When the timer has an interrupt vector not yet used in the OS
 * model, it also creates and registers the interrupt that runs the timer's expiry function.
 */
package com.welnovik.asr.os.generator.arm64.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;

public class HwTimerARM64 extends HwTimer {

	public HwTimerARM64(MessageRouter messages, IArchProperties archProperties, String name,
                     Application owningApp, HwTimerType type, int priority, String expiryFunction) {
		super(messages, archProperties, name, owningApp, type, priority, expiryFunction);
	}

	@Override
	public boolean link() {
		boolean retVal = super.link();
		try {
			if (m_intVector != null && m_osModel.getAllInterrupts().getByVector(m_intVector) == null) {
				// are we dealing with a timer for OsCounters or for OsExecution budget enforcement?
				Interrupt.InterruptType timerIntType = null;
				String intName = null;
				// An execution-budget timer gets a kernel interrupt named OS_Execution_<timer>;
				// every other timer type gets a category 2 interrupt, so timer T0 becomes
				// Os_Counter_T0.
				if (getTimerType() == HwTimerType.EXECUTION) {
					timerIntType = Interrupt.InterruptType.KERNEL;
					intName = "OS_Execution_";
				} else {
					timerIntType = Interrupt.InterruptType.CAT2;
					intName = "Os_Counter_";
				}
				intName += getName();

				m_timerInterrupt = m_objectCreator.createInterrupt(m_messages, m_archProperties, getOwningApplication(), intName,
				  m_intVector, timerIntType, m_intPriority, m_archProperties.getCounterStackSize(),
				  m_expiryFunction, m_archProperties.isTimerIntEnabledOnStartup());
				m_osModel.getAllInterrupts().add(m_timerInterrupt);
			}
		} catch (NotInitializedException e) {
			// The exception is reported to the model, and the link counts as failed even when the
			// base link succeeded.
			m_osModel.catchException(e);
			retVal = false;
		}

		return retVal;
	}
}
