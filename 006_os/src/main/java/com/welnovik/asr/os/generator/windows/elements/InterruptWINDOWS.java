/*
 * Windows interrupt element that adds one flag to the base interrupt, marking whether the
 * generator created it internally. Interrupts read from a configuration container always keep the
 * flag false. Only the constructor taking explicit values can set it, as the timer and cross-core
 * interrupts created in this package do with true.
 */
package com.welnovik.asr.os.generator.windows.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Interrupt;

public class InterruptWINDOWS extends Interrupt {

    /**
     * Internal interrupts are those which were automatically created and are not usable by the user.
     */
    private boolean internalInterrupt = false;

    /**
     * @param host container IGConf
     */
    public InterruptWINDOWS(
            final IGConfContainer   host,
            final MessageRouter     messageRouter,
            final IArchProperties   archProperties) throws CtxtException {

        super(host, messageRouter, archProperties);
    }

    /**
     * @see com.welnovik.asr.os.generator.elements.Interrupt#Interrupt(MessageRouter, IArchProperties, String, Application, String, InterruptType, int, int, String, boolean)
     * @param isInternal Internal interrupt creation flag
     */
    public InterruptWINDOWS(
            final MessageRouter     messageRouter,
            final IArchProperties   archProperties,
            final Application       app,
            final String            name,
            final String            vector,
            final InterruptType     category,
            final int               priority,
            final int               stackSize,
            final String            implFileName,
            final boolean           enabledOnStartup,
            final boolean           isInternal) {

        // The base constructor takes name before app, so these two arguments are passed in the
        // opposite order from this constructor's parameters.
        super(
                messageRouter,
                archProperties,
                name,
                app,
                vector,
                category,
                priority,
                stackSize,
                implFileName,
                enabledOnStartup);

        internalInterrupt = isInternal;
    }

    /**
     * Returns the primitive field boxed as a Boolean, so the result is never null.
     */
    public Boolean isInternalInterrupt() {
        return internalInterrupt;
    }
  }
