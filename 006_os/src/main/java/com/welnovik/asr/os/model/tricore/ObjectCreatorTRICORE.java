/*
 * Supplies the TRICORE versions of the OS generator's model elements by overriding the
 * ObjectCreator factory methods. Each override builds a new object of the matching TRICORE class
 * and passes its arguments through in the order they were declared. Code that only holds an
 * ObjectCreator therefore gets TRICORE behaviour without naming these classes. Most elements come
 * in two forms: one built from an IGConfContainer of configuration values, and one built from
 * explicit values. Most methods also take the MessageRouter and IArchProperties. The class has no
 * fields, so one instance can be shared and its methods called in any order.
 */
package com.welnovik.asr.os.model.tricore;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.AlarmList;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.MicroKernel;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.generator.elements.MkThreadStack;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.generator.tricore.elements.ApplicationTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.CounterTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.HwTimerTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.InterruptListTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.InterruptTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.MicroKernelTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.MkMemoryPartitionTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.MkMemoryRegionTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.MkPartitionListTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.MkPartitionManagerTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.MkProcessorStatusTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.MkThreadStackTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.OsConfigTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.TaskTRICORE;
import com.welnovik.asr.os.generator.tricore.elements.TrustedFunctionTRICORE;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Class ObjectCreatorTRICORE returns objects for TRICORE
 *
 */
public class ObjectCreatorTRICORE extends ObjectCreator {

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
        // Container-based form. Each call builds a new object, so calling it twice with the same
        // container gives two separate interrupts and never a shared one.
        return new InterruptTRICORE(moduleConfig, messageRouter, archProperties);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.welnovik.asr.os.model.ObjectCreator#createInterrupt(com.welnovik.asr.os.generator.base.MessageRouter,
     * com.welnovik.asr.os.generator.base.IArchProperties, com.welnovik.asr.os.generator.elements.Application,
     * java.lang.String, java.lang.String, com.welnovik.asr.os.generator.elements.Interrupt.InterruptType, int, int,
     * java.lang.String, boolean)
     */
    @Override
    public Interrupt createInterrupt(final MessageRouter messages, final IArchProperties archProperties,
            final Application systemApp, final String name, final String source, final Interrupt.InterruptType mkinternal,
            final int priority, final int stackSize, final String mkFunction, final boolean enableOnStartUp) {
        // Value-based form for interrupts that have no configuration container. The ten arguments
        // go to InterruptTRICORE in the order declared. Because priority and stackSize are both
        // int, swapping them still compiles but assigns the wrong values.
        return new InterruptTRICORE(messages, archProperties, systemApp, name, source, mkinternal, priority, stackSize,
                mkFunction, enableOnStartUp);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.welnovik.asr.os.model.ObjectCreator#createInterruptList(java.util.List,
     * com.welnovik.asr.os.generator.base.MessageRouter, com.welnovik.asr.os.generator.base.IArchProperties)
     */
    @Override
    public InterruptList createInterruptList(final List<IGConfContainer> interrupts, final MessageRouter messageRouter,
            final IArchProperties archProperties) {
        // Interrupt-list form given one container per interrupt. Its parameter order is list,
        // router, properties, while the two-argument form below takes no containers at all.
        return new InterruptListTRICORE(interrupts, messageRouter, archProperties);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.welnovik.asr.os.model.ObjectCreator#createInterruptList(com.welnovik.asr.os.generator.base.
     * MessageRouter, com.welnovik.asr.os.generator.base.IArchProperties)
     */
    @Override
    public InterruptList createInterruptList(final MessageRouter messageRouter, final IArchProperties archProperties) {
        // List form that takes no interrupt containers. It gets only the router and the
        // architecture properties.
        return new InterruptListTRICORE(messageRouter, archProperties);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.welnovik.asr.os.model.ObjectCreator#createTask(com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer,
     * com.welnovik.asr.os.generator.base.MessageRouter, com.welnovik.asr.os.generator.base.IArchProperties)
     */
    @Override
    public Task createTask(final IGConfContainer taskContainer, final MessageRouter messageRouter,
            final IArchProperties archProperties) {

        // Builds a task from its configuration container and returns it as the base Task type, so
        // callers never see TaskTRICORE directly.
        return new TaskTRICORE(taskContainer, messageRouter, archProperties);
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

        // Container-based application. The three arguments go to ApplicationTRICORE in the same
        // order.
        return new ApplicationTRICORE(app, messages, archProperties);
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
    public Application createApplication(final MessageRouter messages, final IArchProperties archProperties, final String name,
            final TaskList taskList, final InterruptList interruptList, final ResourceList resourceList, final AlarmList alarmList, final CounterList counterList,
            final ScheduleTableList scheduleTableList, final Task restartTask, final boolean trusted, final int phyCore, final int logCore) {
        // Value-based application that groups the element lists it is given. phyCore and logCore
        // are both int, and so are their neighbours in the caller, so a swap between them compiles
        // silently. trusted and restartTask are forwarded as given.
        return new ApplicationTRICORE(messages, archProperties, name, taskList, interruptList, resourceList, alarmList, counterList, scheduleTableList, restartTask,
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
        // Counter built from its configuration container. A new CounterTRICORE is made on each
        // call.
        return new CounterTRICORE(counterCtr, messages, archProperties);
    }

    /**
     * Hardware timer built from explicit values instead of a container. owningApp, type, priority
     * and expiryFunction go to HwTimerTRICORE unchanged and in the same order.
     */
    @Override
    public HwTimer createHwTimer(final MessageRouter messages, final IArchProperties archProperties, final String name,
            final Application owningApp, final HwTimer.HwTimerType type, final int priority, final String expiryFunction) {
        return new HwTimerTRICORE(messages, archProperties, name, owningApp, type, priority, expiryFunction);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OsConfig createOsConfig(final IGConfContainer osOsCtr, final MessageRouter messages,
            final IArchProperties archProperties) {
        // Top-level OS configuration built from the OS container.
        return new OsConfigTRICORE(osOsCtr, messages, archProperties);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OsConfig.CoreConfig createCoreConfig(final IGConfContainer coreConfigCtr, final OsConfig enclosingOsConfig,
            final MessageRouter messages, final IArchProperties archProperties) {
        // CoreConfigTRICORE is created without an outer instance, so it is a static nested class.
        // For that reason the enclosing OsConfig has to be passed in as an ordinary argument.
        return new OsConfigTRICORE.CoreConfigTRICORE(coreConfigCtr, enclosingOsConfig, messages, archProperties);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TrustedFunctionTRICORE createTrustedFunction(final IGConfContainer tfCtr, final MessageRouter messages,
            final IArchProperties archProperties, Application application) {
        // The return type is narrowed to TrustedFunctionTRICORE, which is a covariant override.
        // Callers holding this class directly get the TRICORE type without a cast, while calls
        // through ObjectCreator see the base return type.
        return new TrustedFunctionTRICORE(tfCtr, messages, archProperties, application);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MkThreadStack createMkThreadStack(IArchProperties archProperties, Integer coreId) {
        // coreId is a boxed Integer and is not unboxed here, so a null value reaches the
        // MkThreadStackTRICORE constructor unchanged instead of failing in this method.
        return new MkThreadStackTRICORE(archProperties, coreId);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public MicroKernel createMicroKernel(IGConfContainer container, MessageRouter messageRouter, IArchProperties archProperties) {
        // Microkernel element built from its configuration container.
        return new MicroKernelTRICORE(container, messageRouter, archProperties);
    }


    /**
     * {@inheritDoc}
     */

    @Override
    public MkPartitionManager createMkPartitionManager(MessageRouter messageRouter, IArchProperties archProperties,
                                                       ArrayList<MkPartitionList> mkpartitionlists) {
        // The parameter is declared as ArrayList, not List, so callers must pass an ArrayList. The
        // partition lists are handed to the manager as one argument.
        return new MkPartitionManagerTRICORE(messageRouter, archProperties, mkpartitionlists);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MkPartitionList createMkPartitionList(MessageRouter messageRouter, IArchProperties archProperties,
                                                 Integer coreId) {
        // Partition list for one core. coreId stays boxed, as in the thread-stack factory.
        return new MkPartitionListTRICORE(messageRouter, archProperties, coreId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MkMemoryPartition createMkMemoryPartition(AbstractOsElement usingElement, MkMemoryRegion... regions) {
        // The regions are varargs, so a call that gives none passes an empty array, not null. This
        // overload names the partition after an OS element.
        return new MkMemoryPartitionTRICORE(usingElement, regions);
    }

    /**
     * Overload that takes a plain name instead of an element. A literal null as the first argument
     * matches both String and AbstractOsElement, and the compiler rejects the call as ambiguous.
     */
    @Override
    public MkMemoryPartition createMkMemoryPartition(String name, MkMemoryRegion... regions) {
        // Partition built from a name and any number of regions.
        return new MkMemoryPartitionTRICORE(name, regions);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MkMemoryRegion createMkMemoryRegion(MessageRouter messages, IArchProperties archProperties, String name,
                                               AbstractOsElement element, String superFlags, String userFlags, Boolean init, Boolean stack, Long regionSize) {
        // Value-based region. superFlags and userFlags are both String, and init and stack are
        // both Boolean, so swapping either pair compiles silently. The Boolean and Long values are
        // not unboxed here, so nulls reach the constructor unchanged.
        return new MkMemoryRegionTRICORE(messages, archProperties, name, element, superFlags, userFlags, init, stack, regionSize);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public MkMemoryRegion createMkMemoryRegion(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) {
        // Region built from a configuration container. Its parameter order is context first,
        // unlike the value-based form above.
        return new MkMemoryRegionTRICORE(context, messages, archProperties);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public MkProcessorStatus createMkProcessorStatus(int processorMode, boolean interruptsEnabled) {
        // Processor status with a mode and an interrupt-enable flag only. It is the shorter of the
        // two overloads.
        return new MkProcessorStatusTRICORE(processorMode, interruptsEnabled);
   }


    /**
     * {@inheritDoc}
     */
    @Override
    public MkProcessorStatus createMkProcessorStatus(int processorMode, boolean interruptsEnabled, int maxIntPriority) {
        // Same as the form above, with maxIntPriority added and passed through as the third
        // constructor argument.
        return new MkProcessorStatusTRICORE(processorMode, interruptsEnabled, maxIntPriority);
    }
}
