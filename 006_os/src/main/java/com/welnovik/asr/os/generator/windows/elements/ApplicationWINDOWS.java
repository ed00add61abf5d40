/*
 * Windows variant of the OS application element, with no behavior of its own beyond its
 * constructors. One constructor reads the application from a configuration container. The other
 * builds it from element lists that already exist, such as tasks, interrupts, resources, alarms,
 * counters and schedule tables, together with core assignments and a trusted flag. Both only
 * delegate to the matching base constructor, so any rule on these values is kept by the base
 * class.
 */
package com.welnovik.asr.os.generator.windows.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.AlarmList;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;

/**
 *
 * @see com.welnovik.asr.os.generator.elements.Application
 *
 */
public class ApplicationWINDOWS extends Application {

    /**
     * @see com.welnovik.asr.os.generator.elements.Application#Application(IGConfContainer, MessageRouter, IArchProperties)
     */
    public ApplicationWINDOWS(final IGConfContainer host, final MessageRouter messageRouter, final IArchProperties archProperties) throws CtxtException {
        // A CtxtException raised while the base constructor reads the container propagates
        // unchanged to the caller.
        super(host, messageRouter, archProperties);
    }


    /**
     * @see com.welnovik.asr.os.generator.elements.Application#Application(MessageRouter, IArchProperties, String, TaskList, InterruptList, ResourceList, AlarmList, CounterList, ScheduleTableList, Task, boolean, int, int)
     */
    public ApplicationWINDOWS(final MessageRouter messageRouter,
            final IArchProperties archProperties, final String name, final TaskList tasks, final InterruptList interrupts,
            final ResourceList resources, final AlarmList alarms, final CounterList counters, final ScheduleTableList scheduleTabs,
            final Task terminateTask, final boolean trusted, final int physicalCoreId, final int logCoreId) {
        // Every argument is forwarded in the same order. Null is passed for the final
        // base-constructor argument, which this constructor does not let callers set.
        super(
                messageRouter,
                archProperties,
                name,
                tasks,
                interrupts,
                resources,
                alarms,
                counters,
                scheduleTabs,
                terminateTask,
                trusted,
                physicalCoreId,
                logCoreId,
                null);
    }

}
