package com.welnovik.asr.os.generator.linux.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Interrupt;

/**
 * {@link Interrupt} for LINUX.
 */
public class InterruptLINUX extends Interrupt {

    /**
     * This stays false for interrupts built from a configuration container. Only the programmatic
     * constructor can set it.
     */
    private boolean internalInterrupt = false;

    public InterruptLINUX(IGConfContainer interruptCtr, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(interruptCtr, messages, archProperties);
    }

    /**
     * This constructor is used for interrupts the generator creates itself, such as timer and
     * cross-core interrupts. The isInternal flag is stored as given.
     */
    public InterruptLINUX(MessageRouter messages, IArchProperties archProperties, Application owningApp, String name,
            String vector, InterruptType category, int priority, int stackSize, String isrFuncName,
            boolean enableOnStartup, boolean isInternal) {
        super(messages, archProperties, name, owningApp, vector, category, priority, stackSize, isrFuncName,
                enableOnStartup);

        internalInterrupt = isInternal;
    }

    /**
     * This method returns whether the interrupt is generated internally (e.g. a timer or cross-core interrupt) or
     * whether it is a user defined interrupt (ISR).
     * 
     * @return returns true if this is an internally generated interrupt (e.g. timer)
     */
    public boolean isInternalInterrupt() {
        return internalInterrupt;
    }

}
