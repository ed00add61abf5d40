/*
 * Supplies the Cortex-M variants of the OS generator's model elements, each factory method
 * returning a new Cortex-M element built from a configuration container or from explicit values.
 * Beyond the common hooks, it creates a per-core interrupt stack and adds memory-region overloads.
 * These overloads take an MPU region type, alone or with a byte size or a size string.
 * createMkStackMemoryRegion is the only method that reads shared state: it asks the OsModel
 * singleton whether a microkernel is configured and takes the stack region type from that
 * configuration. The model therefore has to be set up before stack regions are requested.
 */
package com.welnovik.asr.os.model.cortexm;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.cortexm.elements.ApplicationCORTEXM;
import com.welnovik.asr.os.generator.cortexm.elements.CounterCORTEXM;
import com.welnovik.asr.os.generator.cortexm.elements.HwTimerCORTEXM;
import com.welnovik.asr.os.generator.cortexm.elements.InterruptCORTEXM;
import com.welnovik.asr.os.generator.cortexm.elements.InterruptStackCORTEXM;
import com.welnovik.asr.os.generator.cortexm.elements.MicroKernelCORTEXM;
import com.welnovik.asr.os.generator.cortexm.elements.MkMemoryRegionCORTEXM;
import com.welnovik.asr.os.generator.cortexm.elements.MkPartitionListCORTEXM;
import com.welnovik.asr.os.generator.cortexm.elements.OsConfigCORTEXM;
import com.welnovik.asr.os.generator.cortexm.elements.TaskCORTEXM;
import com.welnovik.asr.os.generator.elements.AlarmList;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.InterruptStack;
import com.welnovik.asr.os.generator.elements.MicroKernel;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.OsModel;

/**
 * Object creator for CORTEX-M specific objects.
 */

public class ObjectCreatorCORTEXM extends ObjectCreator {

    /**
     * Builds an interrupt from its configuration container and returns it as the base Interrupt
     * type.
     */
    @Override
    public Interrupt createInterrupt(final IGConfContainer moduleConfig, final MessageRouter messageRouter, final IArchProperties archProperties) {
        return new InterruptCORTEXM(moduleConfig, messageRouter, archProperties);
    }

    /**
     * Builds an interrupt from explicit values. The ten arguments keep declaration order, which
     * matters because priority and stackSize are both int.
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
        // The Cortex-M constructor receives the arguments unchanged, in the same order they were
        // declared.
        return new InterruptCORTEXM(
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
     * Builds a task from its configuration container.
     */
    @Override
    public Task createTask(final IGConfContainer taskContainer,
            final MessageRouter messageRouter,
            final IArchProperties archProperties)
    {
        return new TaskCORTEXM(taskContainer, messageRouter, archProperties);
    }

    /**
     * Builds an application from its configuration container.
     */
    @Override
    public Application createApplication(final IGConfContainer app,
                                            final MessageRouter messages,
                                            final IArchProperties archProperties) {
        return new ApplicationCORTEXM(app, messages, archProperties);
    }

    /**
     * Builds an application from ready-made element lists, a restart task, the trusted flag and
     * the physical and logical core numbers.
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
        // phyCore and logCore are both int and are passed in that order, so a swap at a call site
        // still compiles.
        return new ApplicationCORTEXM(messages, archProperties, name, taskList, interruptList, resourceList, alarmList, counterList, scheduleTableList, restartTask, trusted, phyCore, logCore);
    }

    /**
     * Builds a counter from its configuration container.
     */
    @Override
    public Counter createCounter(final IGConfContainer counterCtr,
                                 final MessageRouter messages,
                                 final IArchProperties archProperties) {
        return new CounterCORTEXM(counterCtr, messages, archProperties);
    }

    /**
     * Builds a hardware timer owned by owningApp, with the given type, priority and expiry
     * function.
     */
    @Override
    public HwTimer createHwTimer(final MessageRouter messages,
                                 final IArchProperties archProperties,
                                 final String name,
                                 final Application owningApp,
                                 final HwTimer.HwTimerType type,
                                 final int priority,
                                 final String expiryFunction) {
        return new HwTimerCORTEXM(messages, archProperties, name, owningApp, type, priority, expiryFunction);
    }

    /**
     * Builds the top-level OS configuration element from its container.
     */
    @Override
    public OsConfig createOsConfig(final IGConfContainer context,
                                   final MessageRouter messages,
                                   final IArchProperties archProperties) {
        return new OsConfigCORTEXM(context, messages, archProperties);
    }

    /**
     * Builds the per-core configuration as the nested CoreConfigCORTEXM class. Any OsConfig is
     * accepted as the enclosing configuration.
     */
    @Override
    public OsConfig.CoreConfig createCoreConfig(final IGConfContainer coreConfigCtr,
                                       final OsConfig enclosingOsConfig,
                                       final MessageRouter messages,
                                       final IArchProperties archProperties) {
        return new OsConfigCORTEXM.CoreConfigCORTEXM(coreConfigCtr, enclosingOsConfig, messages, archProperties);
    }

    /**
     * Builds the interrupt stack element for one core, identified by the boxed coreId. It needs
     * only the architecture properties, with no message router.
     */
    @Override
    public InterruptStack createInterruptStack(final IArchProperties archProperties, Integer coreId) {
        return new InterruptStackCORTEXM(archProperties, coreId);
    }

    /**
     * Builds the microkernel element. createMkStackMemoryRegion later reads its stack type through
     * the OsModel singleton.
     */
    @Override
    public MicroKernel createMicroKernel(final IGConfContainer container,
                     final MessageRouter messageRouter,
                     final IArchProperties archProperties) {
        return new MicroKernelCORTEXM(container, messageRouter, archProperties);
    }

    /**
     * Builds the partition list for the given core.
     */
    @Override
    public MkPartitionList createMkPartitionList(final MessageRouter messageRouter,
                                                 final IArchProperties archProperties,
                                                 final Integer coreId) {
        return new MkPartitionListCORTEXM(messageRouter, archProperties, coreId);
    }

    /**
     * Builds a region from an explicit size, with init and stack handed over as Boolean objects.
     */
    @Override
    public MkMemoryRegion createMkMemoryRegion(final MessageRouter messages,
                                               final IArchProperties archProperties,
                                               final String name,
                                               final AbstractOsElement element,
                                               final String superFlags,
                                               final String userFlags,
                                               final Boolean init,
                                               final Boolean stack,
                                               final Long regionSize) {
        return new MkMemoryRegionCORTEXM(messages, archProperties, name, element, superFlags, userFlags, init, stack, regionSize);
    }

    /**
     * Overload that takes a Cortex-M region type instead of a size. A literal null as the ninth
     * argument matches this method and the Long regionSize overload, and the call fails to compile
     * as ambiguous.
     */
    public MkMemoryRegion createMkMemoryRegion(final MessageRouter messages,
                                               final IArchProperties archProperties,
                                               final String name,
                                               final AbstractOsElement element,
                                               final String superFlags,
                                               final String userFlags,
                                               final Boolean init,
                                               final Boolean stack,
                                               final MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM regionType) {
        return new MkMemoryRegionCORTEXM(messages, archProperties, name, element, superFlags, userFlags, init, stack, regionType);
    }

    /**
     * Overload that takes both a byte size and a region type. createMkStackMemoryRegion delegates
     * to it once the type is chosen.
     */
    public MkMemoryRegion createMkMemoryRegion(final MessageRouter messages,
                                               final IArchProperties archProperties,
                                               final String name,
                                               final AbstractOsElement element,
                                               final String superFlags,
                                               final String userFlags,
                                               final Boolean init,
                                               final Boolean stack,
                                               final Long regionSize,
                                               final MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM regionType) {
        return new MkMemoryRegionCORTEXM(messages, archProperties, name, element, superFlags, userFlags, init, stack, regionSize, regionType);
    }

    /**
     * Overload that gives the size as the string mpuSizeData instead of a Long. A literal null as
     * the ninth argument matches this method and the Long overload, so the call needs a cast to
     * compile.
     */
    public MkMemoryRegion createMkMemoryRegion(final MessageRouter messages,
                                               final IArchProperties archProperties,
                                               final String name,
                                               final AbstractOsElement element,
                                               final String superFlags,
                                               final String userFlags,
                                               final Boolean init,
                                               final Boolean stack,
                                               final String mpuSizeData,
                                               final MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM regionType) {
        return new MkMemoryRegionCORTEXM(messages, archProperties, name, element, superFlags, userFlags, init, stack, mpuSizeData, regionType);
    }

    /**
     * Builds a memory region from its configuration container.
     */
    @Override
    public MkMemoryRegion createMkMemoryRegion(final IGConfContainer context, final MessageRouter messages, final IArchProperties archProperties) {
        return new MkMemoryRegionCORTEXM(context, messages, archProperties);
    }

    /**
     * Builds a stack memory region whose MPU region type is chosen here instead of being passed
     * in. The other arguments match the plain regionSize overload.
     */
    @Override
    public MkMemoryRegion createMkStackMemoryRegion(final MessageRouter messages,
                                              final IArchProperties archProperties,
                                              final String name,
                                              final AbstractOsElement element,
                                              final String superFlags,
                                              final String userFlags,
                                              final Boolean init,
                                              final Boolean stack,
                                              final Long regionSize) {
        // Stack region type comes from the microkernel configuration if present
        final MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM stackMemoryType;
        // The OsModel singleton must already hold its configuration. In microkernel mode the
        // stored mk config is cast to MicroKernelCORTEXM, so a config of any other type throws
        // ClassCastException.
        if (OsModel.getInstance().isMicroKernel()) {
            stackMemoryType = ((MicroKernelCORTEXM) OsModel.getInstance().getMkConfig())
                    .getMpuStackType();
        } else {
            // Without a microkernel, stacks always use this fixed region type.
            stackMemoryType = MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM.REGION_TYPE_RAM_NS_NC;
        }
        // Delegates to the size-and-type overload. For example, a 1024-byte stack without a
        // microkernel gets regionSize 1024 and type REGION_TYPE_RAM_NS_NC.
        return createMkMemoryRegion(messages, archProperties, name, element, superFlags, userFlags, init, stack,
                regionSize, stackMemoryType);
    }
}
