package com.welnovik.asr.os.generator.arm64.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.arm64.ArchPropertiesARM64;
import com.welnovik.asr.os.generator.base.AbstractStack;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.OsOptimize;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ARM64 interrupt list: optional priority uniqueness check and wrapper-aware stack setup.
 */
public class InterruptListARM64 extends InterruptList {

	public InterruptListARM64(MessageRouter messages, IArchProperties archProperties) {
		super(messages, archProperties);
	}

	public InterruptListARM64(List<IGConfContainer> interrupts, MessageRouter messages, IArchProperties archProperties) {
		this(messages, archProperties);
		for (IGConfContainer interrupt : interrupts)
			m_osElements.add(m_objectCreator.createInterrupt(interrupt, messages, archProperties));
	}

	@Override
	public boolean setup() {
		// The uniqueness check runs after the base setup and only adds messages; it never changes
		// the returned result.
		boolean retVal = super.setup();

		// if interrupt priorities are declared unique, we check that here
		if (((ArchPropertiesARM64)m_archProperties).getIntPriorityUnique()) {
			// add up all Interrupt priority channels
			Set<Integer> usedInterruptPriorities = new HashSet<>();
			// Checks every interrupt in the model, not only this list; each later duplicate of a
			// priority reports once, the first holder is not reported.
			for (Interrupt isr : m_osModel.getAllInterrupts()) {
				Integer prio = new Integer(isr.getCalcPriority());
				if (!usedInterruptPriorities.contains(prio))
					usedInterruptPriorities.add(prio);
				else {
					// we found the same priority twice
					m_messages.addMessage(
					  OsGeneratorStatusMessages.ISR_CHANNEL_USED_TWICE(isr.getName(), isr.getCalcPriority())
					);
				}
			}
		}
		return retVal;
	}

	@Override
	protected boolean setupStacks(AbstractStack stack) {
		// write the if condition differently to ease code read
		if (m_osModel.getOsOptimize().getCallIsr() != OsOptimize.CallType.VIA_WRAPPER || m_osModel.isMicroKernel()) {
			/* in case Os will call ISRs directly or the MicroKernel is used, default method
			 * of putting ISR functions to Cat1 / Cat2 stack are used.
			 */
			return super.setupStacks(stack);
		} else {
			/* in case Os will call ISR functions via wrapper functions, these wrappers will also
			 * be put to Cat1/Cat2 application stacks. This is done here:
			 */
			boolean retVal = stack.setup();
			// Wrapper mode uses no stack optimization; the result is false if either setup or add
			// fails.
			retVal &= stack.add(getInterruptsForStack(stack), AbstractStack.StackOptimization.NONE);
			return retVal;
		}
	}

}
