/*
 * Factory subclass of ObjectCreator that gives the NEWARCH variants of OS model elements:
 * applications, counters, interrupts and interrupt lists, trusted functions, hardware timers,
 * optimisation and OS/core configuration, per-core stacks, the microkernel, and memory regions,
 * partitions, partition lists and the partition manager. Each override passes its arguments in the
 * same order to the matching NEWARCH constructor and returns the object as the generic base type.
 * The memory types chain together: regions from createMkMemoryRegion fit the varargs of
 * createMkMemoryPartition, and per-core MkPartitionList objects from createMkPartitionList can be
 * gathered into the ArrayList that createMkPartitionManager takes.
 */
package com.welnovik.asr.os.model.newarch;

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
import com.welnovik.asr.os.generator.elements.InterruptStack;
import com.welnovik.asr.os.generator.elements.MicroKernel;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;
import com.welnovik.asr.os.generator.elements.MkThreadStack;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.elements.OsOptimize;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.generator.elements.TaskStack;
import com.welnovik.asr.os.generator.elements.TrustedFunction;
import com.welnovik.asr.os.generator.newarch.elements.ApplicationNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.CounterNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.HwTimerNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.InterruptListNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.InterruptNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.InterruptStackNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.MicroKernelNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.MkMemoryPartitionNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.MkMemoryRegionNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.MkPartitionListNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.MkPartitionManagerNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.MkThreadStackNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.OsConfigNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.OsOptimizeNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.TaskStackNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.TrustedFunctionNEWARCH;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.ArrayList;
import java.util.List;

public class ObjectCreatorNEWARCH extends ObjectCreator {
	
	/**
	 * Builds an application from its configuration container, the counterpart of the
	 * explicit-argument overload below.
	 */
	@Override
	public Application createApplication(IGConfContainer app,
			MessageRouter messages, IArchProperties archProperties) {
		return new ApplicationNEWARCH(app, messages, archProperties);
	}

	/**
	 * Builds an application from ready-made element lists instead of a container; the restart
	 * task, trusted flag, phyCore and logCore are forwarded as given.
	 */
	@Override
	public Application createApplication(MessageRouter messages, IArchProperties archProperties, String name,
			TaskList tasks, InterruptList interrupts, ResourceList resources, AlarmList alarms, CounterList counters,
			ScheduleTableList scheduleTables, Task restartTask, boolean trusted, int phyCore, int logCore) {
		return new ApplicationNEWARCH(messages, archProperties, name, tasks, interrupts, resources, alarms, counters, scheduleTables, restartTask, trusted, phyCore, logCore);
	}

	@Override
	public Counter createCounter(IGConfContainer counterCtr, MessageRouter messages, IArchProperties archProperties) {
		return new CounterNEWARCH(counterCtr, messages, archProperties);
	}

	@Override
	public Interrupt createInterrupt(IGConfContainer moduleConfig, MessageRouter messageRouter,IArchProperties archProperties) {
		return new InterruptNEWARCH(moduleConfig, messageRouter, archProperties);
	}

	/**
	 * Builds the interrupt list from a list of containers; the list reference goes to the
	 * constructor unchanged.
	 */
	@Override
	public InterruptList createInterruptList(List<IGConfContainer> confContainer, MessageRouter messageRouter, IArchProperties archProperties) {
		return new InterruptListNEWARCH(confContainer, messageRouter, archProperties);
	}

	/**
	 * Overload with no containers, built from the router and architecture properties alone.
	 */
	@Override
	public InterruptList createInterruptList(MessageRouter messageRouter, IArchProperties archProperties) {
		return new InterruptListNEWARCH(messageRouter, archProperties);
	}

	/**
	 * A trusted function is tied to the Application passed in, as well as to its own configuration
	 * container.
	 */
	@Override
	public TrustedFunction createTrustedFunction(IGConfContainer tfCtr, MessageRouter messages, IArchProperties archProperties, Application application) {
		return new TrustedFunctionNEWARCH(tfCtr, messages, archProperties, application);
	}
	
	@Override
	public HwTimer createHwTimer(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp, HwTimer.HwTimerType type, int priority, String expiryFunction) {
		return new HwTimerNEWARCH(messages, archProperties, name, owningApp, type, priority, expiryFunction);
	}

	/**
	 * Container-based OsOptimize overload; the two-argument one below builds the same type without
	 * a container.
	 */
	@Override
	public OsOptimize createOsOptimize( 
            final IGConfContainer container,
            final MessageRouter messageRouter,
            final IArchProperties archProperties) {
		return new OsOptimizeNEWARCH(container, messageRouter, archProperties);
	}

	@Override
	public OsOptimize createOsOptimize(final MessageRouter messageRouter, final IArchProperties archProperties) {
		return new OsOptimizeNEWARCH(messageRouter, archProperties);
	}

	@Override
	public OsConfig createOsConfig(IGConfContainer osOsCtr, MessageRouter messages, IArchProperties archProperties) {
		return new OsConfigNEWARCH(osOsCtr, messages, archProperties);
	}

	@Override
	public OsConfig.CoreConfig createCoreConfig(IGConfContainer coreConfigCtr, OsConfig enclosingOsConfig, MessageRouter messages, IArchProperties archProperties) {
		// The core configuration is the nested CoreConfigNEWARCH class and receives its enclosing
		// OsConfig.
		return new OsConfigNEWARCH.CoreConfigNEWARCH(coreConfigCtr, enclosingOsConfig, messages, archProperties);
	}
	
	/**
	 * coreId is a boxed Integer passed through without unboxing, so a null value reaches the
	 * constructor rather than failing here; the same holds for the two stack factories below.
	 */
	@Override
	public InterruptStack createInterruptStack(IArchProperties architectProperties, Integer coreId) {
		return new InterruptStackNEWARCH(architectProperties, coreId);
	}

	@Override
	public MkThreadStack createMkThreadStack(IArchProperties architectProperties, Integer coreId) {
		return new MkThreadStackNEWARCH(architectProperties, coreId);
	}

	@Override
	public TaskStack createTaskStack(IArchProperties architectProperties, Integer coreId) {
		return new TaskStackNEWARCH(architectProperties, coreId);
	}

	/**
	 * Partition named from the element that uses it; regions is a varargs array, so calling with
	 * no regions passes an empty array, not null.
	 */
	@Override
	public MkMemoryPartition createMkMemoryPartition(AbstractOsElement usingElement, 
													 MkMemoryRegion... regions) {
		return new MkMemoryPartitionNEWARCH(usingElement,  regions);
	}
	
	/**
	 * Same as above but the partition takes an explicit name instead of one from a using element.
	 */
	@Override
	public MkMemoryPartition createMkMemoryPartition(final String name, MkMemoryRegion... regions) {
		return new MkMemoryPartitionNEWARCH(name,  regions);
	}
	
	@Override
	public MicroKernel createMicroKernel(IGConfContainer container, MessageRouter messages, IArchProperties archProperties) {
		return new MicroKernelNEWARCH(container, messages, archProperties);
	}

	/**
	 * The init, stack and regionSize parameters are boxed types forwarded without unboxing, so
	 * null values pass straight to the constructor; superFlags and userFlags are handed over as
	 * strings.
	 */
	@Override
	public MkMemoryRegion createMkMemoryRegion(
			final MessageRouter messages, 
			final IArchProperties archProperties,
			final String name,
			final AbstractOsElement usingElement,
			final String superFlags,
			final String userFlags,
			final Boolean init ,
			final Boolean stack,
			final Long regionSize) {
		
		return new MkMemoryRegionNEWARCH(messages, archProperties, name, usingElement, superFlags, userFlags, init, stack, regionSize);
	}
	
	@Override
	public MkPartitionList createMkPartitionList(MessageRouter messageRouter, IArchProperties archProperties, Integer coreId) {
		// One partition list is made per coreId, which is forwarded as a boxed Integer.
		return new MkPartitionListNEWARCH(messageRouter, archProperties, coreId);
	}
	
	@Override
	public MkPartitionManager createMkPartitionManager(MessageRouter messageRouter, IArchProperties archProperties, final ArrayList<MkPartitionList> mkpartitionlists) {
		return new MkPartitionManagerNEWARCH(messageRouter, archProperties, mkpartitionlists);
	}
	

}
