/*
 * Architecture-specific Task built from an ecuc container. link and setup only return the base
 * results, so all parsing, linking and setup behaviour comes from the base class.
 */
package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Task;

/**
 * @see Task
 */
public class TaskNEWARCH extends Task {

    public TaskNEWARCH(final IGConfContainer context, final MessageRouter messages,
            final IArchProperties archProperties) throws CtxtException {
        // A CtxtException raised by the base while reading the container propagates to the caller
        // unchanged.
        super(context, messages, archProperties);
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
