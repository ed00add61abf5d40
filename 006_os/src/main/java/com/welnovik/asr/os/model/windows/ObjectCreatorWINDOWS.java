/*
 * Supplies the Windows versions of the OS generator's model elements by overriding factory methods
 * of ObjectCreator. Each override that returns an element builds a new Windows-specific object
 * from the arguments it receives. There are overloads for creating interrupts, interrupt lists and
 * applications either from configuration containers or from explicit values. Factory methods of
 * ObjectCreator that are not overridden here keep their inherited behaviour. The class has no
 * fields, so its methods share no state and can be called in any order.
 */
package com.welnovik.asr.os.model.windows;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.AlarmList;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.elements.OsOptimize;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.generator.windows.elements.ApplicationWINDOWS;
import com.welnovik.asr.os.generator.windows.elements.CounterWINDOWS;
import com.welnovik.asr.os.generator.windows.elements.HwTimerWINDOWS;
import com.welnovik.asr.os.generator.windows.elements.InterruptListWINDOWS;
import com.welnovik.asr.os.generator.windows.elements.InterruptWINDOWS;
import com.welnovik.asr.os.generator.windows.elements.OsConfigWINDOWS;
import com.welnovik.asr.os.generator.windows.elements.OsOptimizeWINDOWS;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.List;

/**
 * Class ObjectCreatorWINDOWS creates objects for Windows
 *
 */
public class ObjectCreatorWINDOWS extends ObjectCreator {

    /*
     * (non-Javadoc)
     *
     * @see com.welnovik.asr.os.model.ObjectCreator#createInterrupt(com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer
     * , com.welnovik.asr.os.generator.base.MessageRouter,
     * com.welnovik.asr.os.generator.base.IArchProperties)
     */
    @Override
    public Interrupt createInterrupt(final IGConfContainer moduleConfig, final MessageRouter messageRouter,
            final IArchProperties archProperties) {
        // Interrupt built from its configuration container. A new InterruptWINDOWS is made on each
        // call.
        return new InterruptWINDOWS(moduleConfig, messageRouter, archProperties);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.welnovik.asr.os.model.ObjectCreator#createInterrupt(com.welnovik.asr.os.generator.base.MessageRouter,
     * com.welnovik.asr.os.generator.base.IArchProperties, com.welnovik.asr.os.generator.elements.Application,
     * java.lang.String, java.lang.String, com.welnovik.asr.os.generator.elements.Interrupt.InterruptType, int, int,
     * java.lang.String, boolean, boolean)
     */
    @Override
    public Interrupt createInterrupt(final MessageRouter messages, final IArchProperties archProperties, final Application owningApplication, final String intName,
            final String intVector, final Interrupt.InterruptType timerIntType, final int intPriority, final int counterStackSize, final String expiryFunction,
            final boolean timerIntEnabledOnStartup, final boolean b) {
        // Value-based interrupt built from a name, a vector, a type, a priority, a stack size and
        // an expiry function, instead of from a container.
        return new InterruptWINDOWS(messages, archProperties, owningApplication, intName, intVector, timerIntType, intPriority, counterStackSize, expiryFunction,
                timerIntEnabledOnStartup, true);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.welnovik.asr.os.model.ObjectCreator#createInterruptList(com.welnovik.asr.os.generator.base.
     * MessageRouter, com.welnovik.asr.os.generator.base.IArchProperties)
     */
    @Override
    public InterruptList createInterruptList(final MessageRouter messageRouter, final IArchProperties archProperties) {
        // Interrupt list made with only the router and the architecture properties, without any
        // interrupt containers.
        return new InterruptListWINDOWS(messageRouter, archProperties);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.welnovik.asr.os.model.ObjectCreator#createInterruptList(java.util.List,
     * com.welnovik.asr.os.generator.base.MessageRouter, com.welnovik.asr.os.generator.base.IArchProperties)
     */
    @Override
    public InterruptList createInterruptList(final List<IGConfContainer> interrupts, final MessageRouter messagesRouter,
            final IArchProperties archProperties) {
        // Interrupt list given one container per interrupt. The parameter order is list, router,
        // properties, which differs from the two-argument form.
        return new InterruptListWINDOWS(interrupts, messagesRouter, archProperties);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MkPartitionList createMkPartitionList(MessageRouter messageRouter, IArchProperties archProperties,
                                                 Integer coreId) {
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.welnovik.asr.os.model.ObjectCreator#createApplication(com.welnovik.asr.modelapi.ecuc.conf.
     * IGConfContainer, com.welnovik.asr.os.generator.base.MessageRouter, com.welnovik.asr.os.generator.base.
     * IArchProperties)
     */
    @Override
    public Application createApplication(final IGConfContainer app, final MessageRouter messages, final IArchProperties archProperties) {
        // Application built from its configuration container. The arguments go to
        // ApplicationWINDOWS in the same order.
        return new ApplicationWINDOWS(app, messages, archProperties);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.welnovik.asr.os.model.ObjectCreator#createApplication(com.welnovik.asr.os.generator.base.
     * MessageRouter, com.welnovik.asr.os.generator.base.IArchProperties, java.lang.String,
     *
     * com.welnovik.asr.os.generator.elements.TaskList, com.welnovik.asr.os.generator.elements.InterruptList,
     *
     * com.welnovik.asr.os.generator.elements.ResourceList, com.welnovik.asr.os.generator.elements.AlarmList,
     * com.welnovik.asr.os.generator.elements.CounterList, com.welnovik.asr.os.generator.elements.ScheduleTableList,
     * com.welnovik.asr.os.generator.elements.Task, boolean, int, int)
     */
    @Override
    public Application createApplication(final MessageRouter messages, final IArchProperties archProperties, final String name, final TaskList taskList,
            final InterruptList interruptList, final ResourceList resourceList, final AlarmList alarmList, final CounterList counterList,
            final ScheduleTableList scheduleTableList, final Task restartTask, final boolean trusted, final int phyCore, final int logCore) {
        // Value-based application. phyCore and logCore are both int, so swapping them compiles
        // silently. The given lists, restartTask and the trusted flag all go through unchanged.
        return new ApplicationWINDOWS(messages, archProperties, name, taskList, interruptList, resourceList, alarmList, counterList, scheduleTableList, restartTask,
                trusted, phyCore, logCore);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.welnovik.asr.os.model.ObjectCreator#createCounter(com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer,
     * com.welnovik.asr.os.generator.base.MessageRouter, com.welnovik.asr.os.generator.base.IArchProperties)
     */
    @Override
    public Counter createCounter(final IGConfContainer counterCtr, final MessageRouter messages, final IArchProperties archProperties) {
        // Counter built from its configuration container and returned as the base Counter type.
        return new CounterWINDOWS(counterCtr, messages, archProperties);
    }

    /**
     * Hardware timer built from explicit values. The owning application, type, priority and expiry
     * function go to HwTimerWINDOWS in the same order.
     */
    @Override
    public HwTimer createHwTimer(final MessageRouter messages, final IArchProperties archProperties, final String name,
            final Application owningApp, final HwTimer.HwTimerType type, final int priority, final String expiryFunction) {
        // A new HwTimerWINDOWS is made on every call, so two calls with equal values give two
        // separate timers.
        return new HwTimerWINDOWS(messages, archProperties, name, owningApp, type, priority, expiryFunction);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OsConfig createOsConfig(final IGConfContainer osOsCtr, final MessageRouter messages,
            final IArchProperties archProperties) {
        // Top-level OS configuration built from the OS container.
        return new OsConfigWINDOWS(osOsCtr, messages, archProperties);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OsConfig.CoreConfig createCoreConfig(final IGConfContainer coreConfigCtr, final OsConfig enclosingOsConfig,
            final MessageRouter messages, final IArchProperties archProperties) {
        // CoreConfigWINDOWS is created without an outer instance, so it is a static nested class.
        // That is why the enclosing OsConfig is passed in as an ordinary argument.
        return new OsConfigWINDOWS.CoreConfigWINDOWS(coreConfigCtr, enclosingOsConfig, messages, archProperties);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OsOptimize createOsOptimize(final MessageRouter messageRouter, final IArchProperties archProperties) {
        // Among the two creators shown here, only this one overrides OsOptimize creation. It takes
        // no configuration container, only the router and the architecture properties.
        return new OsOptimizeWINDOWS(messageRouter, archProperties);
    }

}
