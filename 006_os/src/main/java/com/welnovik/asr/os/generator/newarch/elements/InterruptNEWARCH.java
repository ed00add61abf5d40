/*
 * Architecture-specific Interrupt whose constructors and link and setup overrides all delegate to
 * the base class unchanged. One constructor reads an ecuc container. The other builds a built-in
 * interrupt from explicit values such as vector, category, priority, stack size and ISR function
 * name.
 */
package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Interrupt;

/**
 * @see Interrupt
 */
public class InterruptNEWARCH extends Interrupt {
    public InterruptNEWARCH(final IGConfContainer context, final MessageRouter messages,
            final IArchProperties archProperties) throws CtxtException {
        super(context, messages, archProperties);
    }

    /**
     * constructor for build-in objects
     */
    public InterruptNEWARCH(final MessageRouter messages, final IArchProperties archProperties,
            final Application owningApp, final String name, final String vector, final InterruptType category,
            final int priority, final int stackSize, final String isrFuncName, final boolean enableOnStartup) {
        // The parameter order differs from the base: this constructor takes owningApp before name,
        // but the base call receives name first, so keep that swap when editing either signature.
        super(messages, archProperties, name, owningApp, vector, category, priority, stackSize, isrFuncName,
                enableOnStartup);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.welnovik.asr.os.generator.base.AbstractOsElement#link()
     */
    @Override
    public boolean link() {
        return super.link();
    }

    /**
     * @see com.welnovik.asr.os.generator.base.AbstractOsElement#setup()
     */
    @Override
    public boolean setup() {
        return super.setup();
    }
}
