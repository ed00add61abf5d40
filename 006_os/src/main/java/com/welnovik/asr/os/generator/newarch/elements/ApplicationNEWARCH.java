/*
 * Architecture-specific Application that adds no behaviour of its own. Both constructors forward
 * straight to the base class. One builds the application from a parsed ecuc configuration
 * container. The other builds a built-in application from task, interrupt, resource, alarm,
 * counter and schedule-table lists that have already been assembled.
 */
package com.welnovik.asr.os.generator.newarch.elements;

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
 * @see Application
 */
public class ApplicationNEWARCH extends Application {

    public ApplicationNEWARCH(final IGConfContainer context, final MessageRouter messages,
            final IArchProperties archProperties) throws CtxtException {
        // Any CtxtException thrown by the base constructor while it reads the container propagates
        // to the caller.
        super(context, messages, archProperties);
    }

    /**
     * Constructor for build-in objects.
     */
    public ApplicationNEWARCH(final MessageRouter messages, final IArchProperties archProperties, final String name,
            final TaskList tasks, final InterruptList interrupts, final ResourceList resources, final AlarmList alarms,
            final CounterList counters, final ScheduleTableList scheduleTables, final Task restartTask,
            final boolean trusted, final int phycore, final int logcore) {
        // The trailing null fills the base constructor's last parameter, which this signature does
        // not expose; restartTask, trusted, phycore and logcore pass through unchanged.
        super(messages, archProperties, name, tasks, interrupts, resources, alarms, counters, scheduleTables,
                restartTask, trusted, phycore, logcore, null);
    }
}
