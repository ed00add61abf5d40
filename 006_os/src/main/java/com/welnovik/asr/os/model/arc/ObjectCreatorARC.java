/*
 * Maps each creation request of the generic OS model onto its ARC-specific element class, so code
 * holding an ObjectCreator can build interrupts, interrupt lists, tasks, applications, counters,
 * hardware timers and OS and core configs without naming the architecture. Every method except
 * createMkPartitionList passes its arguments, in the same order, to the matching ARC constructor
 * and returns the new object typed as the generic element. No state is kept between calls.
 * Interrupts, interrupt lists and applications each have two entry points: one reads a
 * configuration container, the other takes values the caller has already resolved.
 */
package com.welnovik.asr.os.model.arc;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.arc.elements.ApplicationARC;
import com.welnovik.asr.os.generator.arc.elements.CounterARC;
import com.welnovik.asr.os.generator.arc.elements.HwTimerARC;
import com.welnovik.asr.os.generator.arc.elements.InterruptARC;
import com.welnovik.asr.os.generator.arc.elements.InterruptListARC;
import com.welnovik.asr.os.generator.arc.elements.OsConfigARC;
import com.welnovik.asr.os.generator.arc.elements.TaskARC;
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
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.List;

/**
 * Declares no fields, so each call builds a fresh, independent object and results never depend on
 * earlier calls.
 */
public class ObjectCreatorARC extends ObjectCreator
{

@Override public Interrupt createInterrupt(IGConfContainer moduleConfig, MessageRouter messageRouter, IArchProperties archProperties)
{
	return new InterruptARC(moduleConfig, messageRouter, archProperties);
}

/**
 * Builds an interrupt from explicit values rather than a container; systemApp is the owning
 * application, mkinternal the interrupt kind, and priority, stackSize and enableOnStartUp go to
 * InterruptARC unchecked.
 */
@Override public Interrupt createInterrupt(MessageRouter messages, IArchProperties archProperties, Application systemApp, String name, String source, Interrupt.InterruptType mkinternal, int priority, int stackSize, String mkFunction, boolean enableOnStartUp)
{
	return new InterruptARC(messages, archProperties, systemApp, name, source, mkinternal, priority, stackSize, mkFunction, enableOnStartUp);	
}

@Override public InterruptList createInterruptList(MessageRouter messageRouter, IArchProperties archProperties)
{
	return new InterruptListARC(messageRouter, archProperties);
}

/**
 * The whole list of interrupt containers is handed to InterruptListARC to build its members,
 * whereas the two-argument overload above passes no containers at all.
 */
@Override public InterruptList createInterruptList(List<IGConfContainer> interrupts, MessageRouter messagesRouter, IArchProperties archProperties)
{
	return new InterruptListARC(interrupts, messagesRouter, archProperties);
}

@Override public Task createTask(IGConfContainer taskContainer, MessageRouter messageRouter, IArchProperties archProperties)
{
	return new TaskARC(taskContainer, messageRouter, archProperties);
}

@Override public Application createApplication(IGConfContainer app, MessageRouter messages, IArchProperties archProperties)
{
	return new ApplicationARC(app, messages, archProperties);
}

/**
 * Assembles an application from lists the caller has already built; trusted, phyCore and logCore
 * are forwarded as given, with no range check on the core numbers here.
 */
@Override public Application createApplication(MessageRouter messages, IArchProperties archProperties, String name, TaskList taskList,
                                               InterruptList interruptList, ResourceList resourceList, AlarmList alarmList,
                                               CounterList counterList, ScheduleTableList scheduleTableList, Task restartTask,
                                               boolean trusted, int phyCore, int logCore)
{
	return new ApplicationARC(messages, archProperties, name, taskList, interruptList, resourceList, alarmList, counterList,
	                          scheduleTableList, restartTask, trusted, phyCore, logCore);
}

@Override public Counter createCounter(IGConfContainer counterCtr, MessageRouter messages, IArchProperties archProperties)
{
	return new CounterARC(counterCtr, messages, archProperties);
}

@Override public HwTimer createHwTimer(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp, HwTimer.HwTimerType type, int priority, String expiryFunction)
{
	return new HwTimerARC(messages, archProperties, name, owningApp, type, priority, expiryFunction);
}

@Override public OsConfig createOsConfig(IGConfContainer osOsCtr, MessageRouter messages, IArchProperties archProperties)
{
	return new OsConfigARC(osOsCtr, messages, archProperties);
}

/**
 * Takes the enclosing OsConfig, so the owning configuration has to exist before any of its core
 * configs can be created through this method.
 */
@Override public OsConfig.CoreConfig createCoreConfig(IGConfContainer coreConfigCtr, OsConfig enclosingOsConfig, MessageRouter messages, IArchProperties archProperties)
{
	return new OsConfigARC.CoreConfigARC(coreConfigCtr, enclosingOsConfig, messages, archProperties);
}

/**
 * Yields null for every coreId, so callers on this architecture get no partition list and have to
 * test the result before using it.
 */
@Override public MkPartitionList createMkPartitionList(MessageRouter messageRouter, IArchProperties archProperties, Integer coreId)
{
	return null;
}

}
