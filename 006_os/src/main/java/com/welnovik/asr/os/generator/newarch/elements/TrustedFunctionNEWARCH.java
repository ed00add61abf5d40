/*
 * Architecture-specific TrustedFunction created from an ecuc container for a given owning
 * application. link and the processor-status-mode hook both delegate to the base class without
 * change.
 */
package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.TrustedFunction;

/**
 * @see TrustedFunction
 */
public class TrustedFunctionNEWARCH extends TrustedFunction {

    public TrustedFunctionNEWARCH(final IGConfContainer context, final MessageRouter messages,
            final IArchProperties archProperties, final Application application) throws CtxtException {
        super(context, messages, archProperties, application);
    }

    @Override
    public boolean link() {
        return super.link();
    }

    /**
     * @see com.welnovik.asr.os.generator.elements.TrustedFunction#setProcessorStatusMode
     */
    @Override
    protected void setProcessorStatusMode() throws NotInitializedException {
        // Any NotInitializedException from the base implementation passes through to the caller,
        // as this override declares.
        super.setProcessorStatusMode();
    }

}
