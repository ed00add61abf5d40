/*
 * Factory for the OS generator's element objects: each concrete method creates one element, list
 * or helper and returns it, handing its arguments to that class's constructor. Because the class
 * is abstract and no method is final, an architecture subclass must supply createMkPartitionList
 * and may override any other method to return its own element types. Code that builds elements
 * through an instance of this class then gets those types without change. Most list factories come
 * in pairs: one receives the configuration containers, the other only the message router and
 * architecture properties. The memory region methods and the name-based partition method already
 * return the NEWARCH classes.
 */
package com.welnovik.asr.os.model;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Alarm;
import com.welnovik.asr.os.generator.elements.AlarmList;
import com.welnovik.asr.os.generator.elements.AppMode;
import com.welnovik.asr.os.generator.elements.AppModeList;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.ApplicationList;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.Event;
import com.welnovik.asr.os.generator.elements.EventList;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.HwTimerList;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.InterruptStack;
import com.welnovik.asr.os.generator.elements.IocNGCommunication;
import com.welnovik.asr.os.generator.elements.IocNGCommunicationList;
import com.welnovik.asr.os.generator.elements.MicroKernel;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.generator.elements.MkThread;
import com.welnovik.asr.os.generator.elements.MkThreadList;
import com.welnovik.asr.os.generator.elements.MkThreadStack;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.elements.OsOptimize;
import com.welnovik.asr.os.generator.elements.RateMonitor;
import com.welnovik.asr.os.generator.elements.RateMonitorList;
import com.welnovik.asr.os.generator.elements.Resource;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ResourceLockOptimizer;
import com.welnovik.asr.os.generator.elements.ScheduleTable;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.SpinLock;
import com.welnovik.asr.os.generator.elements.SpinLockList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.generator.elements.TaskStack;
import com.welnovik.asr.os.generator.elements.TrustedFunction;
import com.welnovik.asr.os.generator.newarch.elements.MkMemoryPartitionNEWARCH;
import com.welnovik.asr.os.generator.newarch.elements.MkMemoryRegionNEWARCH;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has no fields, and every method calls new or delegates to a method that does. So two
 * calls with the same container give two distinct objects, and nothing is cached between calls.
 */
public abstract class ObjectCreator {

  /**
   * This overload takes no containers and so differs from the next one, which also passes the
   * alarm containers to the list.
   */
  public AlarmList createAlarmList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new AlarmList(messageRouter, archProperties);
  }

  public AlarmList createAlarmList(List<IGConfContainer> alarmContainers, MessageRouter messageRouter,
      IArchProperties archProperties) {
    return new AlarmList(alarmContainers, messageRouter, archProperties);
  }

  /**
   * Builds one alarm from a single configuration container, as opposed to the two overloads below
   * that take explicit values.
   */
  public Alarm createAlarm(IGConfContainer alarmContainer, MessageRouter messageRouter,
      IArchProperties archProperties) {
    return new Alarm(alarmContainer, messageRouter, archProperties);
  }
  
  /**
   * Builds an alarm from explicit values rather than a container. Every argument is passed to the
   * constructor in the order received. alarmTime and cycleTime are long values, and type is the
   * nested Alarm.AlarmStartType enum.
   */
  public Alarm createAlarm(MessageRouter  messageRouter, IArchProperties archProperties, String  name,
      Application  owningApplication, ApplicationList  accessingApplications,
      Counter  counter, ScheduleTable  scheduleTable, Alarm.AlarmStartType  type, AppModeList  appModes, long  alarmTime,
      long  cycleTime){
    return new Alarm(messageRouter, archProperties, name, owningApplication,accessingApplications, counter, scheduleTable,
        type, appModes, alarmTime, cycleTime);
  }
  /**
   * Shorter explicit overload that stops at the counter. It reaches a different Alarm constructor
   * from the one above, with no schedule table, start type, app modes or times.
   */
  public Alarm createAlarm( MessageRouter  messages, IArchProperties archProperties, String  name,
      Application  owningApplication, ApplicationList  accessingApplications, Counter  counter) {
    return new Alarm( messages, archProperties, name, owningApplication, accessingApplications, counter);
  }
  
  public CounterList createCounterList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new CounterList(messageRouter, archProperties);
  }

  public CounterList createCounterList(List<IGConfContainer> counterContainers, MessageRouter messageRouter,
      IArchProperties archProperties) {
    return new CounterList(counterContainers, messageRouter, archProperties);
  }
  
  /**
   * Each single-element factory that takes a container forwards it first, followed by the router
   * and properties. The ones for events, resources, schedule tables, applications, spin locks,
   * communications, interrupts, tasks and OS config below do the same.
   */
  public Counter createCounter(IGConfContainer counterCtr, MessageRouter messages, IArchProperties archProperties) {
    return new Counter(counterCtr, messages, archProperties);
  }
  
  public EventList createEventList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new EventList(messageRouter, archProperties);
  }

  public EventList createEventList(List<IGConfContainer> eventContainers, MessageRouter messageRouter,
      IArchProperties archProperties) {
    return new EventList(eventContainers, messageRouter, archProperties);
  }
  
  public Event createEvent(IGConfContainer event, MessageRouter messages, IArchProperties archProperties) {
    return new Event(event, messages, archProperties);
  }
  
  /**
   * No container-based overload exists for this list, so callers can only create it with the
   * router and properties.
   */
  public HwTimerList createHwTimerList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new HwTimerList(messageRouter, archProperties);
  }
  
  /**
   * Hardware timers are built only from explicit values here. The type comes from the nested
   * HwTimer.HwTimerType enum, and the priority is an int.
   */
  public HwTimer createHwTimer(MessageRouter messageRouter, IArchProperties archProperties, String name, Application osApplication,
      HwTimer.HwTimerType type, int timerPriority, String expiryFunction) {
    return new HwTimer(messageRouter, archProperties, name, osApplication, type, timerPriority, expiryFunction);
  }
  
  public AppModeList createAppModeList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new AppModeList(messageRouter, archProperties);
  }

  public AppModeList createAppModeList(List<IGConfContainer> appModeContainers, MessageRouter messageRouter,
      IArchProperties archProperties) {
    return new AppModeList(appModeContainers, messageRouter, archProperties);
  }
  
  /**
   * Unlike the container overload below, the architecture properties come last here, matching the
   * constructor's order. A caller swapping between the two overloads must reorder its arguments.
   */
  public AppMode createAppMode(MessageRouter messages, String defaultappmode, Application systemApp, IArchProperties archProperties) {
    return new AppMode(messages, defaultappmode, systemApp, archProperties);
  }
  
  public AppMode createAppMode(IGConfContainer appMode, MessageRouter messages, IArchProperties archProperties) {
    return new AppMode(appMode, messages, archProperties);
  }
  
  public ResourceList createResourceList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new ResourceList(messageRouter, archProperties);
  }

  public ResourceList createResourceList(List<IGConfContainer> resourceContainers, MessageRouter messageRouter,
      IArchProperties archProperties) {
    return new ResourceList(resourceContainers, messageRouter, archProperties);
  }
  
  public Resource createResource(IGConfContainer resource, MessageRouter messages, IArchProperties archProperties) {
    return new Resource(resource, messages, archProperties);
  }
  
  /**
   * Explicit resource with a property name, a source resource, a special type and an optional spin
   * lock link. It reaches a different constructor from the next overload, which omits
   * resourcePropertyName and spinLock.
   */
  public Resource createResource(MessageRouter  messageRouter, IArchProperties archProperties, String  name,
        Application  owningApplication, Resource.ResourceType  resourceType,
        String  resourcePropertyName, Resource  sourceResource, Resource.SpecialResourceType  specialResourceType,
        SpinLock  spinLock) {
    return new Resource(messageRouter, archProperties, name, owningApplication,resourceType,
        resourcePropertyName,sourceResource, specialResourceType, spinLock);
  }
  
  /**
   * Seven-argument form: the same values as above without the property name and spin lock.
   */
  public Resource createResource( MessageRouter  messages, IArchProperties archProperties, String  name,
      Application  sysApp, Resource.ResourceType  resourceType, Resource  linkedRes, Resource.SpecialResourceType  specialResourceType) {
    return new Resource( messages, archProperties, name, sysApp, resourceType, linkedRes, specialResourceType);
  }
  
  /**
   * This is the only factory here that takes no router or architecture properties.
   */
  public ResourceLockOptimizer createResourceLockOptimizer() {
    return new ResourceLockOptimizer();
  }
 
  public ScheduleTableList createScheduleTableList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new ScheduleTableList(messageRouter, archProperties);
  }

  public ScheduleTableList createScheduleTableList(List<IGConfContainer> scheduleTableContainers,
      MessageRouter messageRouter, IArchProperties archProperties) {
    return new ScheduleTableList(scheduleTableContainers, messageRouter, archProperties);
  }
  
  public ScheduleTable createScheduleTable(IGConfContainer schTab, MessageRouter messages, IArchProperties archProperties) {
    return new ScheduleTable(schTab, messages, archProperties);
  }
  
  public ApplicationList createApplicationList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new ApplicationList(messageRouter, archProperties);
  }

  public ApplicationList createApplicationList(List<IGConfContainer> applicationContainers,
      MessageRouter messageRouter, IArchProperties archProperties) {
    return new ApplicationList(applicationContainers, messageRouter, archProperties);
  }

  public Application createApplication(IGConfContainer app, MessageRouter messages, IArchProperties archProperties) {
    return new Application(app, messages, archProperties);
  }
  
  /**
   * The two explicit application overloads differ only in the trailing list of trusted functions.
   * It is typed as ArrayList rather than List, so callers must pass that concrete class.
   */
  public Application createApplication( MessageRouter messages, IArchProperties archProperties, String name, TaskList tasks,
      InterruptList interrupts, ResourceList resources, AlarmList alarms, CounterList counters,
      ScheduleTableList scheduleTables, Task restartTask, boolean trusted, int phyCore, int logCore, ArrayList<TrustedFunction> trustedFuncs) {
    return new Application( messages, archProperties, name, tasks, interrupts, resources, alarms, counters, scheduleTables, restartTask,
        trusted, phyCore, logCore, trustedFuncs);
  }
  
  /**
   * phyCore and logCore are passed as separate ints, so the physical and logical core numbers can
   * differ for one application.
   */
  public Application createApplication( MessageRouter messages, IArchProperties archProperties, String name, TaskList tasks,
      InterruptList interrupts, ResourceList resources, AlarmList alarms, CounterList counters,
      ScheduleTableList scheduleTables, Task restartTask, boolean trusted, int phyCore, int logCore) {
    return new Application( messages, archProperties, name, tasks, interrupts, resources, alarms, counters, scheduleTables, restartTask,
        trusted, phyCore, logCore);
  }
  
  /**
   * The method name spells Spinlock with a lower-case l, unlike createSpinLock below. A subclass
   * override must use this exact spelling, or it adds a new method instead of overriding.
   */
  public SpinLockList createSpinlockList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new SpinLockList(messageRouter, archProperties);
  }
  

  public SpinLockList createSpinlockList(List<IGConfContainer> spinlockContainers, MessageRouter messageRouter,
      IArchProperties archProperties) {
    return new SpinLockList(spinlockContainers, messageRouter, archProperties);
  }
  
  public SpinLock createSpinLock(IGConfContainer element, MessageRouter messages, IArchProperties archProperties) {
    return new SpinLock(element, messages, archProperties);
  }
  
  /**
   * Explicit spin lock with an owning application, an ApplicationList named place and a successor
   * lock. The successor is another SpinLock object, so locks can be chained by the caller.
   */
  public SpinLock createSpinLock(MessageRouter  messages, IArchProperties archProperties,
      String  spinLockName, Application  owningApp, ApplicationList  place,
      SpinLock  successor) {
    return new SpinLock(messages, archProperties, spinLockName,owningApp, place, successor);
  }

  /**
   * Like the hardware timer list, the rate monitor list has no container-based overload.
   */
  public RateMonitorList createRateMonitorList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new RateMonitorList(messageRouter, archProperties);
  }

  
  /**
   * Rate monitors are attached to any AbstractOsRunnableElement. timeframe is a long and limit an
   * int, both passed on unchanged.
   */
  public RateMonitor createRateMonitor(MessageRouter  messages, IArchProperties archProperties, String name,
      Application systemApp, AbstractOsRunnableElement mkElement, long timeframe, int limit) {
    return new RateMonitor(messages, archProperties, name, systemApp, mkElement, timeframe, limit);
  }

  /**
   * In the IOC communication and interrupt list pairs, the container overload comes first, the
   * reverse of the order used for the lists above.
   */
  public IocNGCommunicationList createIocNGCommunicationList(List<IGConfContainer> iocContainers,
      MessageRouter messageRouter, IArchProperties archProperties) {
    return new IocNGCommunicationList(iocContainers, messageRouter, archProperties);
  }

  public IocNGCommunicationList createIocNGCommunicationList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new IocNGCommunicationList(messageRouter, archProperties);
  }
  
  public IocNGCommunication createIocNGCommunication(IGConfContainer iocComm, MessageRouter messages, IArchProperties archProperties) {
    return new IocNGCommunication(iocComm, messages, archProperties);
  }
  
  public InterruptList createInterruptList(List<IGConfContainer> confContainer, MessageRouter messageRouter, IArchProperties archProperties) {
    return new InterruptList(confContainer, messageRouter, archProperties);
  }

  public InterruptList createInterruptList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new InterruptList(messageRouter, archProperties);
  }

  public Interrupt createInterrupt(IGConfContainer moduleConfig, MessageRouter messageRouter, IArchProperties archProperties) {
    return new Interrupt(moduleConfig, messageRouter, archProperties);
  }
  
  /**
   * The factory takes the owning application before the interrupt name, but the constructor takes
   * the name first. The two are swapped in the call, so callers follow this method's order.
   */
  public Interrupt createInterrupt(MessageRouter  messages, IArchProperties archProperties, Application  owningApplication,
      String  intName, String  intVector, Interrupt.InterruptType  timerIntType, int  intPriority, int  counterStackSize, String  expiryFunction,
      boolean  timerIntEnabledOnStartup, boolean  unusedFlag) {
    return new Interrupt(messages, archProperties, intName,owningApplication, intVector, timerIntType, intPriority,counterStackSize, expiryFunction,timerIntEnabledOnStartup);
    
  }
  /**
   * The same swap of name and application as above applies. The remaining arguments keep their
   * order, with the stack size and priority as ints.
   */
  public Interrupt createInterrupt(MessageRouter messages, IArchProperties archProperties, Application systemApp,
      String name, String source, Interrupt.InterruptType mkinternal, int priority, int stackSize,
      String trapAddress, boolean enableOnStartUp) {
    return new Interrupt(messages, archProperties, name, systemApp, source, mkinternal, priority, stackSize, trapAddress, enableOnStartUp);
  }
  
  public TaskList createTaskList(List<IGConfContainer> tasks, MessageRouter messageRouter, IArchProperties archProperties) {
    return new TaskList(tasks, messageRouter, archProperties);
  }

  public TaskList createTaskList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new TaskList(messageRouter, archProperties);
  }

  public Task createTask(IGConfContainer taskContainer, MessageRouter messageRouter, IArchProperties archProperties) {
    return new Task(taskContainer, messageRouter, archProperties);
  }
  
  /**
   * Two optimisation overloads: one reads a container, the other takes only the router and
   * properties.
   */
  public OsOptimize createOsOptimize(IGConfContainer container, MessageRouter messageRouter, IArchProperties archProperties) {
    return new OsOptimize(container, messageRouter, archProperties);
  }
  
  public OsOptimize createOsOptimize(MessageRouter messageRouter, IArchProperties archProperties) {
    return new OsOptimize(messageRouter, archProperties);
  }
  
  
  public OsConfig createOsConfig( IGConfContainer osOsCtr, MessageRouter messages, IArchProperties archProperties) {
    return new OsConfig( osOsCtr, messages, archProperties);
  }
  
  /**
   * CoreConfig is a static nested class created without an outer instance. The enclosing OsConfig
   * is therefore passed in as an ordinary argument, after the core configuration container.
   */
  public OsConfig.CoreConfig createCoreConfig(IGConfContainer coreConfigCtr, OsConfig enclosingOsConfig, MessageRouter messages, IArchProperties archProperties) {
      return new OsConfig.CoreConfig(coreConfigCtr, enclosingOsConfig, messages, archProperties);
  }
  
  /**
   * The owning application is passed last, after the router and properties, unlike the explicit
   * element factories above, which put the application near the front.
   */
  public TrustedFunction createTrustedFunction(IGConfContainer tfCtr, MessageRouter messages, IArchProperties archProperties, Application application) {
    return new TrustedFunction(tfCtr, messages, archProperties, application);
  }
  
  /**
   * The three stack factories take only the architecture properties and a boxed core id. They
   * receive no router, and the core id is passed on as an Integer object.
   */
  public InterruptStack createInterruptStack(IArchProperties archProperties, Integer coreId) {
    return new InterruptStack(archProperties, coreId);
  }
  
  public TaskStack createTaskStack(IArchProperties archProperties, Integer coreId) {
    return new TaskStack(archProperties, coreId);
  }
  
  public MkThreadStack createMkThreadStack(IArchProperties archProperties, Integer coreId) {
    return new MkThreadStack(archProperties, coreId);
  }
  
  public MicroKernel createMicroKernel( IGConfContainer container, MessageRouter messages, IArchProperties archProperties) {
    return new MicroKernel( container, messages, archProperties);
  }
  
  /**
   * The partition lists arrive already built. This method does not call createMkPartitionList
   * itself, so the caller decides how many lists there are and in what order.
   */
  public MkPartitionManager createMkPartitionManager(MessageRouter messages, IArchProperties archProperties, 
      ArrayList<MkPartitionList> partitionLists ){
    return new MkPartitionManager( messages, archProperties, partitionLists);
  }

  /**
   * Must be implemented by each architecture subclass; coreId selects which partition list to
   * build.
   */
  public abstract MkPartitionList createMkPartitionList(MessageRouter messages, IArchProperties archProperties, Integer coreId);
  
  /**
   * Returns a MkMemoryRegionNEWARCH typed as the base class. A subclass wanting another region
   * type has to override both region methods, or this one and the explicit overload below.
   */
  public MkMemoryRegion createMkMemoryRegion(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) {
    return new MkMemoryRegionNEWARCH(context, messages, archProperties);
  }
  
  /**
   * This owner-based overload returns the base MkMemoryPartition, while the name-based overload
   * below returns MkMemoryPartitionNEWARCH. The choice of overload therefore decides the concrete
   * class.
   */
  public MkMemoryPartition createMkMemoryPartition(AbstractOsElement owner, MkMemoryRegion ... regions) {
    return new MkMemoryPartition(owner, regions);
  }

  /**
   * The regions arrive as varargs, so a call with no regions passes an empty array rather than
   * null.
   */
  public MkMemoryPartition createMkMemoryPartition(String name, MkMemoryRegion ... regions) {
    return new MkMemoryPartitionNEWARCH(name, regions);
  }
  
  /**
   * superFlags and userFlags hold the access rights for supervisor and user mode as strings.
   * regionSize is boxed and may be null where the region's size is not set.
   */
  public MkMemoryRegion createMkMemoryRegion(MessageRouter messages, IArchProperties archProperties, String name,
        AbstractOsElement element,String superFlags, String userFlags, Boolean init, Boolean stack, Long regionSize) {
    return new MkMemoryRegionNEWARCH(messages, archProperties,name,element, superFlags, userFlags, init, stack, regionSize);
  }
  
  /**
   * Delegates through the overridable createMkMemoryRegion instead of calling a constructor, so a
   * subclass override of that method also changes stack regions. The stack argument is passed as
   * given and is not forced to true here.
   */
  public MkMemoryRegion createMkStackMemoryRegion(MessageRouter messages, IArchProperties archProperties, String name,
        AbstractOsElement element,String superFlags, String userFlags, Boolean init, Boolean stack, Long regionSize) {
    return createMkMemoryRegion(messages, archProperties,name,element, superFlags, userFlags, init, stack, regionSize);
  }
  
  public MkProcessorStatus createMkProcessorStatus(int processorMode, boolean isAbleToIssueInterrupts) {
    return new MkProcessorStatus(processorMode, isAbleToIssueInterrupts);
  }
  
  /**
   * Adds the maximum interrupt priority to the two-argument form above. All three values are
   * primitives, so none can be null.
   */
  public MkProcessorStatus createMkProcessorStatus(int processorMode, boolean isAbleToIssueInterrupts, int maximumInterruptPriority) {
    return new MkProcessorStatus(processorMode, isAbleToIssueInterrupts, maximumInterruptPriority);
  }

  public MkThreadList createMkThreadList(MessageRouter messageRouter, IArchProperties archProperties) {
    return new MkThreadList(messageRouter, archProperties);
  }

  /**
   * Builds the thread list from task and interrupt lists already created, so those lists must
   * exist before this call.
   */
  public MkThreadList createMkThreadList(MessageRouter messageRouter, IArchProperties archProperties, TaskList tasks,
      InterruptList interrupts) {
    return new MkThreadList(messageRouter, archProperties, tasks, interrupts);
  }

  /**
   * Each thread is tied to one runnable element, passed as originElement, together with the router
   * and properties.
   */
  public MkThread createMkThread(MessageRouter messages, IArchProperties archProperties, AbstractOsRunnableElement originElement) {
    return new MkThread(messages, archProperties, originElement);
  }

}
