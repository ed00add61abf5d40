/*
 * Architecture-specific OsOptimize that adds nothing to the base class. One constructor reads
 * settings from an ecuc source and the other is built without one. link and setup return the base
 * results unchanged.
 */
package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.OsOptimize;

/**
 * @see OsOptimize
 */
public class OsOptimizeNEWARCH extends OsOptimize {

    public OsOptimizeNEWARCH(final IGConfContainer ecucSource, final MessageRouter messages,
            final IArchProperties archProperties) throws CtxtException {
        super(ecucSource, messages, archProperties);
    }

    /**
     * Used when there is no ecuc source; any CtxtException from the base constructor propagates to
     * the caller.
     */
    public OsOptimizeNEWARCH(final MessageRouter messages, final IArchProperties archProperties) throws CtxtException {
        super(messages, archProperties);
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
     * {@inheritDoc}
     * 
     * @see com.welnovik.asr.os.generator.base.AbstractOsElement#setup()
     */
    @Override
    public boolean setup() {
        return super.setup();
    }

}
