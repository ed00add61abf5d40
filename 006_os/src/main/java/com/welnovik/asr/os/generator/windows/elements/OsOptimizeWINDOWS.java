/*
 * Windows optimisation settings that turn exception handling off and have ISRs and the application
 * error, startup and shutdown hooks called directly.
 */
package com.welnovik.asr.os.generator.windows.elements;

import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.OsOptimize;

public class OsOptimizeWINDOWS extends OsOptimize {

    public OsOptimizeWINDOWS(MessageRouter messageRouter,
            IArchProperties archProperties) throws CtxtException {

        super(messageRouter,
                archProperties);

        // These assignments run after the base constructor, so they override whatever it set for
        // these fields.
        m_exceptionHandling =  Boolean.FALSE;
        m_callIsr      = CallType.DIRECTLY;
        m_callAppErrorHook = CallType.DIRECTLY;
        m_callAppStartupShutdownHook = CallType.DIRECTLY;
    }

}
