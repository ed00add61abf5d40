/*
 * After the base link step, creates the interrupt that serves a Tricore hardware timer when the
 * timer has an interrupt vector, and adds it to the OS model's interrupt list. Execution timers
 * get a kernel interrupt named OS_Execution_ followed by the timer name. All other timer types get
 * a category 2 interrupt named Os_Counter_ followed by the timer name.
 */
package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;

/**
 * This class represents an hardware timer with respect to the TRICORE architecture.
 * 
 */
public class HwTimerTRICORE extends HwTimer {

	public HwTimerTRICORE(final MessageRouter messages, final IArchProperties archProperties, final String name, final Application owningApp, final HwTimerType type, final int priority,
			final String expiryFunction) {
		super(messages, archProperties, name, owningApp, type, priority, expiryFunction);
	}

	/**
	 * Calculates the runtime objects belonging to the HwTimer
	 * 
	 * @returns if the link step was successful
	 */
	@Override
	public boolean link() {
		// The interrupt is created even if the base link failed; that result is kept and is only
		// set to false by the exception handler below.
		boolean retVal = super.link();
		try {
			if (m_intVector != null) {
				Interrupt.InterruptType timerIntType = null;
				String intName = null;
				if (getTimerType() == HwTimerType.EXECUTION) {
					timerIntType = Interrupt.InterruptType.KERNEL;
					intName = "OS_Execution_";
				} else {
					timerIntType = Interrupt.InterruptType.CAT2;
					intName = "Os_Counter_";
				}
				intName += getName();
				// The architecture's counter stack size is used as the interrupt's stack size, and
				// the architecture's timer-startup setting decides whether it is enabled.
				m_timerInterrupt = m_objectCreator.createInterrupt(m_messages, m_archProperties, getOwningApplication(), intName, m_intVector, timerIntType, m_intPriority, m_archProperties
						.getCounterStackSize(), m_expiryFunction, m_archProperties.isTimerIntEnabledOnStartup());
				m_osModel.getAllInterrupts().add(m_timerInterrupt);
			}
		}

		catch (final NotInitializedException e) {
			// A NotInitializedException is handed to the model and reported as a failed link
			// instead of being propagated.
			m_osModel.catchException(e);
			retVal = false;
		}

		return retVal;
	}
}
