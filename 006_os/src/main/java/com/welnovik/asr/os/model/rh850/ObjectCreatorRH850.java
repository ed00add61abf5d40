/*
 * Supplies the RH850 variants of OS generator elements by overriding ObjectCreator's factory
 * methods. It covers interrupts, tasks, applications, counters, hardware timers, OS and core
 * configuration, microkernel parts and processor status. Each method forwards its arguments to one
 * RH850 constructor and returns the new object; the nine-argument memory region factory is the one
 * that unboxes values first. Overloads with an extra executionProtection or asidSetting argument
 * let callers pass settings the shorter forms leave out. No fields are kept, so each call returns
 * a fresh object and the calls need no order.
 */
package com.welnovik.asr.os.model.rh850;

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
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.generator.rh850.elements.ApplicationRH850;
import com.welnovik.asr.os.generator.rh850.elements.CounterRH850;
import com.welnovik.asr.os.generator.rh850.elements.HwTimerRH850;
import com.welnovik.asr.os.generator.rh850.elements.InterruptListRH850;
import com.welnovik.asr.os.generator.rh850.elements.InterruptRH850;
import com.welnovik.asr.os.generator.rh850.elements.MicroKernelRH850;
import com.welnovik.asr.os.generator.rh850.elements.MkMemoryRegionRH850;
import com.welnovik.asr.os.generator.rh850.elements.MkPartitionListRH850;
import com.welnovik.asr.os.generator.rh850.elements.MkPartitionManagerRH850;
import com.welnovik.asr.os.generator.rh850.elements.MkProcessorStatusRH850;
import com.welnovik.asr.os.generator.rh850.elements.OsConfigRH850;
import com.welnovik.asr.os.generator.rh850.elements.TaskRH850;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible to create OS Objects depending on the used
 * architecture.
 */
public class ObjectCreatorRH850 extends ObjectCreator {

	/**
	 * Creates one interrupt from its configuration container.
	 */
	@Override
	public Interrupt createInterrupt(IGConfContainer moduleConfig,
			MessageRouter messageRouter, IArchProperties archProperties) {
		return new InterruptRH850(moduleConfig, messageRouter, archProperties);
	}

	/**
	 * The ten-argument form has no execution protection argument, so that setting is left to
	 * InterruptRH850's own constructor.
	 */
	@Override
	public Interrupt createInterrupt(MessageRouter messages,
			IArchProperties archProperties, Application owningApp, String name,
			String vector, Interrupt.InterruptType category, int priority, int stackSize,
			String function, boolean enableOnStartUp) {
		return new InterruptRH850(messages, archProperties, owningApp, name,
				vector, category, priority, stackSize, function, enableOnStartUp);
	}

	@Override
	public Interrupt createInterrupt(MessageRouter messages,
			IArchProperties archProperties, Application owningApp, String name,
			String vector, Interrupt.InterruptType category, int priority, int stackSize,
			String function, boolean enableOnStartup,
			boolean executionProtection) {
		return new InterruptRH850(messages, archProperties, owningApp, name,
				vector, category, priority, stackSize, 
				function, enableOnStartup, executionProtection);
	}

	/**
	 * Builds the interrupt list from configuration containers; the list reference goes to
	 * InterruptListRH850 unchanged.
	 */
	@Override
	public InterruptList createInterruptList(
			List<IGConfContainer> m35Interrupts, MessageRouter messageRouter,
			IArchProperties archProperties) {
		return new InterruptListRH850(m35Interrupts, messageRouter,
				archProperties);
	}

	/**
	 * Overload without containers; only the router and the architecture properties reach
	 * InterruptListRH850.
	 */
	@Override
	public InterruptList createInterruptList(MessageRouter messageRouter,
			IArchProperties archProperties) {
		return new InterruptListRH850(messageRouter, archProperties);
	}

	/**
	 * Overridden so that tasks built from a container get the RH850 type TaskRH850.
	 */
	@Override
	public Task createTask(IGConfContainer taskContainer,
			MessageRouter messageRouter, IArchProperties archProperties) {
		return new TaskRH850(taskContainer, messageRouter, archProperties);
	}

	/**
	 * Creates an application from its configuration container.
	 */
	@Override
	public Application createApplication(IGConfContainer app,
			MessageRouter messages, IArchProperties archProperties) {
		return new ApplicationRH850(app, messages, archProperties);
	}

	/**
	 * Builds an application from ready-made element lists and a restart task. trusted, phyCore and
	 * logCore go last, in that order, and because phyCore and logCore are both int, swapping them
	 * at a call site still compiles.
	 */
	@Override
	public Application createApplication(MessageRouter messages,
			IArchProperties archProperties, final String name,
			final TaskList taskList, final InterruptList isrList, final ResourceList resourceList,
			final AlarmList alarmList, final CounterList counterList,
			final ScheduleTableList scheduleTableList, final Task restartTask,
			final boolean trusted, int phyCore, int logCore) {
		return new ApplicationRH850(messages, archProperties, name, taskList, 
				isrList, resourceList, alarmList, counterList, scheduleTableList, restartTask, 
				trusted, phyCore, logCore);
	}

	/**
	 * Creates a counter from its configuration container.
	 */
	@Override
	public Counter createCounter(IGConfContainer counterCtr,
			MessageRouter messages, IArchProperties archProperties) {
		return new CounterRH850(counterCtr, messages, archProperties);
	}

	/**
	 * Timer form without execution protection, so HwTimerRH850's shorter constructor decides that
	 * setting.
	 */
	@Override
	public HwTimer createHwTimer(final MessageRouter messages,
			final IArchProperties archProperties, final String name,
			final Application owningApplication,
			final HwTimer.HwTimerType hwTimerType, 
			final int priority,
			final String hwTimerExpiryFunction) {
		return new HwTimerRH850(messages, archProperties, name,
				owningApplication, hwTimerType, priority,
				hwTimerExpiryFunction);
	}

	public HwTimer createHwTimer(final MessageRouter messages,
			final IArchProperties archProperties, final String name,
			final Application owningApplication, final HwTimer.HwTimerType hwTimerType,
			final int priority, final String hwTimerExpiryFunction,
			final boolean executionProtection) {
		return new HwTimerRH850(messages, archProperties, name,
				owningApplication, hwTimerType, priority,
				hwTimerExpiryFunction, executionProtection);
	}

	/**
	 * Creates the RH850 OS configuration from the module container.
	 */
	@Override
	public OsConfig createOsConfig(IGConfContainer moduleConfig,
			MessageRouter messages, IArchProperties archProperties) {
		return new OsConfigRH850(moduleConfig, messages, archProperties);
	}

	/**
	 * Needs the enclosing OsConfig object, so that object must exist before its core
	 * configurations are built. The nested CoreConfigRH850 type is returned as
	 * OsConfig.CoreConfig.
	 */
	@Override
	public OsConfig.CoreConfig createCoreConfig(IGConfContainer coreConfigCtr,
			OsConfig enclosingOsConfig, MessageRouter messages,
			IArchProperties archProperties) {
		return new OsConfigRH850.CoreConfigRH850(coreConfigCtr, enclosingOsConfig, messages,
				archProperties);
	}

	/**
	 * Creates the RH850 microkernel element from the module container.
	 */
	@Override
	public MicroKernel createMicroKernel(IGConfContainer moduleConfig,
			MessageRouter messageRouter, IArchProperties archProperties) {
		return new MicroKernelRH850(moduleConfig, messageRouter,
				archProperties);
	}

	/**
	 * Takes partition lists built beforehand, such as those from createMkPartitionList, and hands
	 * them to the manager.
	 */
	@Override
	public MkPartitionManager createMkPartitionManager(
			MessageRouter messageRouter, IArchProperties archProperties,
			ArrayList<MkPartitionList> mkpartitionlists) {
		return new MkPartitionManagerRH850(messageRouter, archProperties,
				mkpartitionlists);
	}

	/**
	 * coreId stays a boxed Integer, so a null value reaches MkPartitionListRH850 unchanged.
	 */
	@Override
	public MkPartitionList createMkPartitionList(MessageRouter messageRouter,
			IArchProperties archProperties, Integer coreId) {
		return new MkPartitionListRH850(messageRouter, archProperties, coreId);
	}

	/**
	 * Region form that adds asidSetting after regionSize. Unlike the nine-argument override below,
	 * it passes initialized and stackRegion on as Boolean objects without unboxing.
	 */
	public MkMemoryRegion createMkMemoryRegion(MessageRouter messages,
			IArchProperties archProperties, String name,
			AbstractOsElement owningPartition, String superRights,
			String userRights, Boolean initialized, Boolean stackRegion,
			Long regionSize, String asidSetting) {
		return new MkMemoryRegionRH850(messages, archProperties, name,
				owningPartition, superRights, userRights, 
				initialized, stackRegion,
				regionSize, asidSetting);
	}

	/**
	 * Calls booleanValue() on initialized and stackRegion, so a null in either throws
	 * NullPointerException before any region is created. For example, Boolean.TRUE and
	 * Boolean.FALSE reach the constructor as true and false, while regionSize stays a Long.
	 */
	@Override
	public MkMemoryRegion createMkMemoryRegion(MessageRouter messages,
			IArchProperties archProperties, String name,
			AbstractOsElement owningPartition, String superRights,
			String userRights, Boolean initialized, Boolean stackRegion,
			Long regionSize) {
		return new MkMemoryRegionRH850(messages, archProperties,
				name, owningPartition, superRights, userRights, initialized
						.booleanValue(), stackRegion.booleanValue(),
				regionSize);
	}

	/**
	 * Creates a memory region from its configuration container.
	 */
	@Override
	public MkMemoryRegion createMkMemoryRegion(
			IGConfContainer moduleConfig,
			MessageRouter messages,
			IArchProperties archProperties) {
		return new MkMemoryRegionRH850(moduleConfig,
				messages, archProperties);
	}

	/**
	 * Builds a processor status from a mode value and an interrupt enable flag;
	 * MkProcessorStatusRH850 gives processorMode its meaning.
	 */
	@Override
	public MkProcessorStatus createMkProcessorStatus(int processorMode,
			boolean interruptsEnabled) {
		return new MkProcessorStatusRH850(processorMode, interruptsEnabled);
	}

	/**
	 * Same as above, with maxIntPriority passed as a third argument.
	 */
	@Override
	public MkProcessorStatus createMkProcessorStatus(int processorMode,
			boolean interruptsEnabled, int maxIntPriority) {
		return new MkProcessorStatusRH850(processorMode, interruptsEnabled,
				maxIntPriority);
	}

}
