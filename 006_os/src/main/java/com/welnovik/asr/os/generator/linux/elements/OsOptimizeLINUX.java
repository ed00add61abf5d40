/*
 * Fixes the LINUX optimisation choices after the base constructor has run: exception handling is
 * turned off, and ISRs, the application error hook and the application startup and shutdown hooks
 * are all called directly.
 */
package com.welnovik.asr.os.generator.linux.elements;

import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.OsOptimize;

/**
 * {@link OsOptimize} for LINUX
 */
public class OsOptimizeLINUX extends OsOptimize {

    public OsOptimizeLINUX(MessageRouter messages, IArchProperties archProperties) throws CtxtException {
        super(messages, archProperties);

        m_exceptionHandling = Boolean.FALSE;
        m_callIsr = CallType.DIRECTLY;
        m_callAppErrorHook = CallType.DIRECTLY;
        m_callAppStartupShutdownHook = CallType.DIRECTLY;
    }

}
