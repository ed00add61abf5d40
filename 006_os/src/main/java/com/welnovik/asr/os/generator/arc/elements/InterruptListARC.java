package com.welnovik.asr.os.generator.arc.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractStack;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.OsOptimize;

import java.util.List;

/**
 * The ARC variant of InterruptList sets up the interrupt stacks without optimization
 * when ISRs are called via wrapper in a non microkernel system.
 */
public class InterruptListARC extends InterruptList {

    /**
     * For ISRs called via wrapper without microkernel, all interrupts for the stack are added with
     * no stack optimization; otherwise the base setup applies.
     */
    @Override
    protected boolean setupStacks(AbstractStack stack) {
        if (m_osModel.getOsOptimize().getCallIsr() == OsOptimize.CallType.VIA_WRAPPER
                        && m_osModel.isMicroKernel() == false) {
            boolean retVal = stack.setup();
            // The AND keeps any setup failure even when adding succeeds.
            retVal &= stack.add(getInterruptsForStack(stack), AbstractStack.StackOptimization.NONE);
            return retVal;
        } 
        else {
            return super.setupStacks(stack);
        }

    }
    
    public InterruptListARC(MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
    }

    /**
     * Creates one interrupt per configuration container, in list order; an empty list gives an
     * empty interrupt list.
     */
    public InterruptListARC(List<IGConfContainer> interrupts, MessageRouter messages, IArchProperties archProperties) {
        this(messages, archProperties);
        for (IGConfContainer element : interrupts) {
            // create an interrupt and add it to the list
            m_osElements.add(m_objectCreator.createInterrupt(element, messages, archProperties));
        }
    }
}
