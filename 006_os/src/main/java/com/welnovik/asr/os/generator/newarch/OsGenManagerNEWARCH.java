/*
 * Generation manager for NEWARCH; it adds no behaviour and passes the generator context and
 * message router to the base OsGenManager.
 */
package com.welnovik.asr.os.generator.newarch;

import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class OsGenManagerNEWARCH extends OsGenManager {

    public OsGenManagerNEWARCH(GeneratorContext context, MessageRouter messageRouter) {
        super(context, messageRouter);
    }

}
