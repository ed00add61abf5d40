/*
 * Supplies the ARM64 variants of the OS generator's model elements: each method is a factory hook
 * that passes its arguments to the matching ARM64 element constructor and returns a new object.
 * Code that builds the model through the ObjectCreator base type therefore gets ARM64 objects
 * without naming them. No method keeps state between calls, so call order does not matter here.
 * Overloads that take an IGConfContainer build an element from configuration. The others build it
 * from explicit values such as names, priorities, core numbers and memory flags.
 */
package com.welnovik.asr.os.model.arm64;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.arm64.elements.ApplicationARM64;
import com.welnovik.asr.os.generator.arm64.elements.CounterARM64;
import com.welnovik.asr.os.generator.arm64.elements.HwTimerARM64;
import com.welnovik.asr.os.generator.arm64.elements.InterruptARM64;
import com.welnovik.asr.os.generator.arm64.elements.InterruptListARM64;
import com.welnovik.asr.os.generator.arm64.elements.MicroKernelARM64;
import com.welnovik.asr.os.generator.arm64.elements.MkMemoryRegionARM64;
import com.welnovik.asr.os.generator.arm64.elements.MkPartitionListARM64;
import com.welnovik.asr.os.generator.arm64.elements.MkPartitionManagerARM64;
import com.welnovik.asr.os.generator.arm64.elements.OsConfigARM64;
import com.welnovik.asr.os.generator.arm64.elements.TaskARM64;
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
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Object creator for ARM64 architecture specific objects.
 */

public class ObjectCreatorARM64 extends ObjectCreator {
    /**
     * Builds an interrupt from its configuration container. The result is typed as the base
     * Interrupt, so callers need a cast to reach ARM64-only members.
     */
    @Override
    public Interrupt createInterrupt(final IGConfContainer moduleConfig, final MessageRouter messageRouter, final IArchProperties archProperties) {
        return new InterruptARM64(moduleConfig, messageRouter, archProperties);
    }

    /**
     * Builds an interrupt from explicit values instead of a container. The ten arguments are
     * forwarded in declaration order, and the constructor call must keep that order: priority and
     * stackSize are both int, so swapping them would still compile.
     */
    @Override
    public Interrupt createInterrupt(final MessageRouter messages,
            final IArchProperties archProperties,
            final Application systemApp,
            final String name,
            final String source,
            final Interrupt.InterruptType mkinternal,
            final int priority,
            final int stackSize,
            final String mkFunction,
            final boolean enableOnStartUp) {
        return new InterruptARM64(
                messages,
                archProperties,
                systemApp,
                name,
                source,
                mkinternal,
                priority,
                stackSize,
                mkFunction,
                enableOnStartUp);
    }

    /**
     * Builds the interrupt list from a list of interrupt containers, handing the list over as
     * given.
     */
    @Override
    public InterruptList createInterruptList(final List<IGConfContainer> interrupts, final MessageRouter messageRouter, final IArchProperties archProperties) {
        return new InterruptListARM64(interrupts, messageRouter, archProperties);
    }

    /**
     * Variant that takes no containers and builds the ARM64 interrupt list from the router and
     * architecture properties only.
     */
    @Override
    public InterruptList createInterruptList(final MessageRouter messageRouter, final IArchProperties archProperties) {
        return new InterruptListARM64(messageRouter, archProperties);
    }

    /**
     * Builds a task from its configuration container.
     */
    @Override
    public Task createTask(final IGConfContainer taskContainer,
            final MessageRouter messageRouter,
            final IArchProperties archProperties)
    {
        return new TaskARM64(taskContainer, messageRouter, archProperties);
    }

    /**
     * Builds an application from its configuration container.
     */
    @Override
    public Application createApplication(final IGConfContainer app,
                                            final MessageRouter messages,
                                            final IArchProperties archProperties) {
        return new ApplicationARM64(app, messages, archProperties);
    }

    /**
     * Builds an application from ready-made element lists, a restart task, the trusted flag and
     * the physical and logical core numbers. phyCore and logCore are both int, so an argument
     * mix-up compiles silently.
     */
    @Override
    public Application createApplication(final MessageRouter messages,
                                      final IArchProperties archProperties,
                                      final String name,
                                      final TaskList taskList,
                                      final InterruptList interruptList,
                                      final ResourceList resourceList,
                                      final AlarmList alarmList,
                                      final CounterList counterList,
                                      final ScheduleTableList scheduleTableList,
                                      final Task restartTask,
                                      final boolean trusted,
                                      final int phyCore,
                                      final int logCore) {
        return new ApplicationARM64(messages, archProperties, name, taskList, interruptList, resourceList, alarmList, counterList, scheduleTableList, restartTask, trusted, phyCore, logCore);
    }

    /**
     * Builds a counter from its configuration container.
     */
    @Override
    public Counter createCounter(final IGConfContainer counterCtr,
                                 final MessageRouter messages,
                                 final IArchProperties archProperties) {
        return new CounterARM64(counterCtr, messages, archProperties);
    }

    /**
     * Builds a hardware timer from explicit values. owningApp, type, priority and expiryFunction
     * are forwarded in this order.
     */
    @Override
    public HwTimer createHwTimer(final MessageRouter messages,
                                 final IArchProperties archProperties,
                                 final String name,
                                 final Application owningApp,
                                 final HwTimer.HwTimerType type,
                                 final int priority,
                                 final String expiryFunction) {
        return new HwTimerARM64(messages, archProperties, name, owningApp, type, priority, expiryFunction);
    }

    /**
     * Builds the top-level OS configuration element from its container.
     */
    @Override
    public OsConfig createOsConfig(final IGConfContainer osOsCtr,
                                   final MessageRouter messages,
                                   final IArchProperties archProperties) {
        return new OsConfigARM64(osOsCtr, messages, archProperties);
    }

    /**
     * Builds the per-core configuration as the nested CoreConfigARM64 class. enclosingOsConfig is
     * typed as the base OsConfig, so the signature accepts any OsConfig, not only an
     * OsConfigARM64.
     */
    @Override
    public OsConfig.CoreConfig createCoreConfig(final IGConfContainer coreConfigCtr,
                                       final OsConfig enclosingOsConfig,
                                       final MessageRouter messages,
                                       final IArchProperties archProperties) {
        return new OsConfigARM64.CoreConfigARM64(coreConfigCtr, enclosingOsConfig, messages, archProperties);
    }

    /**
     * Builds the microkernel element from its configuration container.
     */
    @Override
    public MicroKernel createMicroKernel(final IGConfContainer container,
                     final MessageRouter messageRouter,
                     final IArchProperties archProperties) {
        return new MicroKernelARM64(container, messageRouter, archProperties);
    }

    /**
     * Builds the partition manager over the given partition lists. The parameter is declared as
     * ArrayList rather than List, so callers must pass that concrete type.
     */
    @Override
    public MkPartitionManager createMkPartitionManager(final MessageRouter messageRouter,
                                                       final IArchProperties archProperties,
                                                       final ArrayList<MkPartitionList> mkpartitionlists) {
        return new MkPartitionManagerARM64(messageRouter, archProperties, mkpartitionlists);
    }

    /**
     * Builds the partition list for one core. coreId is a boxed Integer and is passed as is.
     */
    @Override
    public MkPartitionList createMkPartitionList(final MessageRouter messageRouter,
                                                 final IArchProperties archProperties,
                                                 final Integer coreId) {
        return new MkPartitionListARM64(messageRouter, archProperties, coreId);
    }

    /**
     * The region size stays a boxed Long in this overload.
     */
    @Override
    public MkMemoryRegion createMkMemoryRegion(MessageRouter messages, IArchProperties archProperties, String name, AbstractOsElement element, String superFlags, String userFlags, Boolean init, Boolean stack, Long regionSize) {
        // init and stack are unboxed with booleanValue() before the constructor runs, so a null
        // for either throws NullPointerException here.
        return new MkMemoryRegionARM64(messages, archProperties, name, element, superFlags, userFlags, init.booleanValue(), stack.booleanValue(), regionSize);
    }

    @Override
    public MkMemoryRegion createMkMemoryRegion(final IGConfContainer context, final MessageRouter messages, final IArchProperties archProperties) {
        return new MkMemoryRegionARM64(context, messages, archProperties);
    }

    /**
     * Overload that takes an ARM64 region type in place of a size and returns the narrower
     * MkMemoryRegionARM64, so callers get ARM64 members without a cast. A literal null as the last
     * argument matches both this method and the regionSize overload, and the call fails to compile
     * as ambiguous.
     */
    public MkMemoryRegionARM64 createMkMemoryRegion(final MessageRouter messages,
                                              final IArchProperties archProperties,
                                              final String name,
                                              final AbstractOsElement element,
                                              final String superFlags,
                                              final String userFlags,
                                              final Boolean init,
                                              final Boolean stack,
                                              final MkMemoryRegionARM64.MkMemoryRegionTypeARM64 regionType) {
        // init and stack are handed over as Boolean objects here, not unboxed as in the regionSize
        // overload.
        return new MkMemoryRegionARM64(messages, archProperties, name, element, superFlags, userFlags, init, stack, regionType);
    }
}
