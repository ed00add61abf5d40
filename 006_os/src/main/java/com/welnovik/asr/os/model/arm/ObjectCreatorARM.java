/*
 * Maps each creation request of the generic OS model onto its ARM-specific element class. Beyond
 * the elements the ARC creator covers, it also builds the microkernel, its partition manager,
 * per-core partition lists and memory regions. Each method forwards its arguments to the matching
 * ARM constructor and returns the object typed as its generic element, keeping no state between
 * calls. Partition lists are built per core and then handed over as one list to
 * createMkPartitionManager, so they have to exist before the manager is created. Memory regions
 * come from a configuration container, from explicit values with a numeric size, or, through an
 * extra ARM-only overload, from a size string and region type.
 */
package com.welnovik.asr.os.model.arm;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.arm.elements.ApplicationARM;
import com.welnovik.asr.os.generator.arm.elements.CounterARM;
import com.welnovik.asr.os.generator.arm.elements.HwTimerARM;
import com.welnovik.asr.os.generator.arm.elements.InterruptARM;
import com.welnovik.asr.os.generator.arm.elements.InterruptListARM;
import com.welnovik.asr.os.generator.arm.elements.MicroKernelARM;
import com.welnovik.asr.os.generator.arm.elements.MkMemoryRegionARM;
import com.welnovik.asr.os.generator.arm.elements.MkPartitionListARM;
import com.welnovik.asr.os.generator.arm.elements.MkPartitionManagerARM;
import com.welnovik.asr.os.generator.arm.elements.OsConfigARM;
import com.welnovik.asr.os.generator.arm.elements.TaskARM;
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
 * Declares no fields, so every call returns a new object and the order of unrelated calls does not
 * matter here.
 */
public class ObjectCreatorARM extends ObjectCreator
{

@Override public Interrupt createInterrupt(IGConfContainer moduleConfig, MessageRouter messageRouter, IArchProperties archProperties)
{
	return new InterruptARM(moduleConfig, messageRouter, archProperties);
}

/**
 * Builds an interrupt from explicit values instead of a container; systemApp is the owning
 * application and mkinternal the interrupt kind, all passed to InterruptARM unchanged.
 */
@Override public Interrupt createInterrupt(MessageRouter messages, IArchProperties archProperties, Application systemApp, String name, String source, Interrupt.InterruptType mkinternal, int priority, int stackSize, String mkFunction, boolean enableOnStartUp)
{
	return new InterruptARM(messages, archProperties, systemApp, name, source, mkinternal, priority, stackSize, mkFunction, enableOnStartUp);	
}

/**
 * Hands every interrupt container to InterruptListARM so that the list builds its own members; the
 * overload below passes no containers.
 */
@Override public InterruptList createInterruptList(List<IGConfContainer> interrupts, MessageRouter messageRouter, IArchProperties archProperties)
{
	return new InterruptListARM(interrupts, messageRouter, archProperties);
}

@Override public InterruptList createInterruptList(MessageRouter messageRouter, IArchProperties archProperties)
{
	return new InterruptListARM(messageRouter, archProperties);
}

@Override public Task createTask(IGConfContainer taskContainer, MessageRouter messageRouter, IArchProperties archProperties)
{
	return new TaskARM(taskContainer, messageRouter, archProperties);
}

@Override public Application createApplication(IGConfContainer app, MessageRouter messages, IArchProperties archProperties)
{
	return new ApplicationARM(app, messages, archProperties);
}

/**
 * Assembles an application from already-built element lists; trusted, phyCore and logCore go
 * through as given, with no check here that the core numbers are in range.
 */
@Override public Application createApplication(MessageRouter messages, IArchProperties archProperties, String name, TaskList taskList,
                                               InterruptList interruptList, ResourceList resourceList, AlarmList alarmList,
                                               CounterList counterList, ScheduleTableList scheduleTableList, Task restartTask,
                                               boolean trusted, int phyCore, int logCore)
{
	return new ApplicationARM(messages, archProperties, name, taskList, interruptList, resourceList, alarmList, counterList,
	                          scheduleTableList, restartTask, trusted, phyCore, logCore);
}

@Override public Counter createCounter(IGConfContainer counterCtr, MessageRouter messages, IArchProperties archProperties)
{
	return new CounterARM(counterCtr, messages, archProperties);
}

@Override public HwTimer createHwTimer(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp, HwTimer.HwTimerType type, int priority, String expiryFunction)
{
	return new HwTimerARM(messages, archProperties, name, owningApp, type, priority, expiryFunction);
}

@Override public OsConfig createOsConfig(IGConfContainer osOsCtr, MessageRouter messages, IArchProperties archProperties)
{
	return new OsConfigARM(osOsCtr, messages, archProperties);
}

/**
 * Core configs are nested OsConfigARM types and need their enclosing OsConfig, so the owning
 * configuration must be created first.
 */
@Override public OsConfig.CoreConfig createCoreConfig(IGConfContainer coreConfigCtr, OsConfig enclosingOsConfig, MessageRouter messages, IArchProperties archProperties)
{
	return new OsConfigARM.CoreConfigARM(coreConfigCtr, enclosingOsConfig, messages, archProperties);
}

/**
 * Reads the microkernel settings from the given container; the remaining microkernel elements
 * below are created separately by the caller.
 */
@Override public MicroKernel createMicroKernel(IGConfContainer container, MessageRouter messageRouter, IArchProperties archProperties)
{
	return new MicroKernelARM(container, messageRouter, archProperties);
}

/**
 * Expects the partition lists that createMkPartitionList has already produced, typically one per
 * core, collected in an ArrayList.
 */
@Override public MkPartitionManager createMkPartitionManager(MessageRouter messageRouter, IArchProperties archProperties, ArrayList<MkPartitionList> mkpartitionlists)
{
	return new MkPartitionManagerARM(messageRouter, archProperties, mkpartitionlists);
}

/**
 * coreId is a boxed Integer and reaches MkPartitionListARM unchanged, so a null core id is not
 * caught here.
 */
@Override public MkPartitionList createMkPartitionList(MessageRouter messageRouter, IArchProperties archProperties, Integer coreId)
{
	return new MkPartitionListARM(messageRouter, archProperties,coreId);
}

/**
 * init and stack are unboxed with booleanValue, so a null for either throws NullPointerException
 * before any region is built; regionSize stays a Long.
 */
@Override public MkMemoryRegion createMkMemoryRegion(MessageRouter messages, IArchProperties archProperties, String name, AbstractOsElement element, String superFlags, String userFlags, Boolean init, Boolean stack, Long regionSize)
{
	return new MkMemoryRegionARM(messages, archProperties, name, element, superFlags, userFlags, init.booleanValue(), stack.booleanValue(), regionSize);
}

/**
 * Builds a memory region whose settings are read entirely from the configuration container.
 */
@Override public MkMemoryRegion createMkMemoryRegion(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
{
	return new MkMemoryRegionARM(context, messages, archProperties);
}

public MkMemoryRegion createMkMemoryRegion(MessageRouter messages, IArchProperties archProperties, String name, AbstractOsElement element, String superFlags, String userFlags, Boolean init, Boolean stack, String mpuSizeData, MkMemoryRegionARM.MkMemoryRegionTypeARM regionType)
{
	return new MkMemoryRegionARM(messages, archProperties, name, element, superFlags, userFlags, init, stack, mpuSizeData, regionType); 
}

}
