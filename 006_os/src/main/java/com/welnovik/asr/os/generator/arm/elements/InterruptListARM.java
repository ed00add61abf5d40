/*
 * Extends the generic interrupt list with ARM rules for stack setup and priority uniqueness. It
 * builds its elements through the object creator from the configuration containers. After the base
 * link, it checks every interrupt in the model for repeated calculated priorities when the
 * architecture requires unique priorities.
 */
package com.welnovik.asr.os.generator.arm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.arm.ArchPropertiesARM;
import com.welnovik.asr.os.generator.base.AbstractStack;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.OsOptimize;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InterruptListARM extends InterruptList
{

    @Override
    protected boolean setupStacks(AbstractStack stack)
    {
        // When ISRs are called through a wrapper and the model is not a microkernel, the stack is
        // set up and all of its interrupts are added without optimization. Both results are
        // combined, so a failure in either one makes the result false.
        if ((m_osModel.getOsOptimize().getCallIsr() == OsOptimize.CallType.VIA_WRAPPER) && !m_osModel.isMicroKernel())
        {
            boolean retVal = stack.setup();
            retVal &= stack.add(getInterruptsForStack(stack), AbstractStack.StackOptimization.NONE);
            return retVal;
        } else
        {
            return super.setupStacks(stack);
        }
    }

    public InterruptListARM(MessageRouter messages, IArchProperties archProperties)
    {
        super(messages, archProperties);
    }

    public InterruptListARM(List<IGConfContainer> interrupts, MessageRouter messages, IArchProperties archProperties)
    {
        this(messages, archProperties);

        for (IGConfContainer interrupt : interrupts)
        {
            m_osElements.add(m_objectCreator.createInterrupt(interrupt, messages, archProperties));
        }
    }

    @Override
    public boolean link()
    {
        boolean retVal = super.link();

        // In the uniqueness check, every interrupt in the model counts, not only the ones in this
        // list. The first interrupt with a priority is accepted and each later one gets a message.
        // For example, priorities 3, 5, 3 give one message, for the third interrupt.
        if (((ArchPropertiesARM) m_archProperties).getIntPriorityUnique())
        {
            Set<Integer> usedInterruptPriorities = new HashSet<>();

            for (Interrupt isr : m_osModel.getAllInterrupts())
            {
                Integer prio = new Integer(isr.getCalcPriority());

                if (!usedInterruptPriorities.contains(prio))
                {
                    usedInterruptPriorities.add(prio);
                } else
                {
                    m_messages.addMessage(OsGeneratorStatusMessages.ISR_CHANNEL_USED_TWICE(isr.getName(), isr.getCalcPriority()));
                }
            }
        }

        // Duplicate priorities produce messages only, so the result is still the one from the base
        // link.
        return retVal;
    }
}
