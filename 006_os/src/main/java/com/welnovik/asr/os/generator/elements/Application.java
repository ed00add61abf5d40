package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MemoryRegionType;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.utils.FlagList;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * AUTOSAR application.
 */
public class Application extends AbstractOsElement {

	private boolean m_trusted = false;

	private ArrayList<TrustedFunction> m_trustedFunctions = new ArrayList<TrustedFunction>();

	private long m_permissionMask = 0;

	private boolean m_errorHook = false;
	private int m_errorHookStack = 0;
	private boolean m_startupHook = false;
	private int m_startupHookStack = 0;
	private boolean m_shutdownHook = false;
	private int m_shutdownHookStack = 0;

	/** references from the configuration */
	private List<String> m_taskRef = null;
	/** filled during link */
	private TaskList m_tasks = null;

	/** references from the configuration */
	private List<String> m_interruptRef = null;
	/** filled during link */
	private InterruptList m_interrupts = null;

	/** references from the configuration */
	private List<String> m_resourceRef = null;
	/** filled during link */
	private ResourceList m_resources = null;

	/** references from the configuration */
	private List<String> m_alarmRef = null;
	/** filled during link */
	private AlarmList m_alarms = null;

	/** references from the configuration */
	private List<String> m_counterRef = null;
	/** filled during link */
	private CounterList m_counters = null;

	/** references from the configuration */
	private List<String> m_scheduleTableRef = null;
	/** filled during link */
	private ScheduleTableList m_scheduleTables = null;

	private boolean m_createRegion = true;
	private boolean m_permitShutdown = false;
	private boolean m_permitShutdownAll = false;
	private List<String> m_memoryRegionRef = null;

	private boolean m_restart = false;
	private String m_restartTaskRef = "";
	private Task m_restartTask = null;

	// Core-Assignment

	/**
	 * Keyword for a not configured Core-Assignment
	 */
	public static final int CORE_ASSIGNMENT_AUTO = -1;

	/**
	 * Core-Assignment for an unconfigured application
	 */
	public static final int CORE_ASSIGNMENT_UNCONFIG = -2;

	private int m_logCoreAssignment = CORE_ASSIGNMENT_UNCONFIG;
	private int m_phyCoreAssignment = CORE_ASSIGNMENT_UNCONFIG;

	protected MkMemoryPartition m_mkMemoryPartition = null;

	/**
	 * Returns the generation id that represents this object.
	 */
	@Override
	public String getGenId() throws NotInitializedException {
		// Every configured value is appended without separators, so the id changes whenever any
		// configuration input changes. Lists left null by the programmatic constructors add
		// nothing.
		StringBuilder b = new StringBuilder();
		b.append(super.getGenId());
		b.append(m_trusted);
		b.append(m_permissionMask);
		b.append(m_errorHook);
		b.append(m_errorHookStack);
		b.append(m_startupHook);
		b.append(m_startupHookStack);
		b.append(m_shutdownHook);
		b.append(m_shutdownHookStack);

		if (m_taskRef != null) {
			for (String task : m_taskRef) {
				b.append(task);
			}
		}
		if (m_interruptRef != null) {
			for (String isr : m_interruptRef) {
				b.append(isr);
			}
		}
		if (m_resourceRef != null) {
			for (String res : m_resourceRef) {
				b.append(res);
			}
		}
		if (m_alarmRef != null) {
			for (String alarm : m_alarmRef) {
				b.append(alarm);
			}
		}
		if (m_counterRef != null) {
			for (String counter : m_counterRef) {
				b.append(counter);
			}
		}
		if (m_scheduleTableRef != null) {
			for (String st : m_scheduleTableRef) {
				b.append(st);
			}
		}
		if (m_memoryRegionRef != null) {
			for (String mr : m_memoryRegionRef) {
				b.append(mr);
			}
		}
		b.append(m_restart);
		b.append(m_restartTaskRef);

		return b.toString();
	}

	public Application(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
			throws CtxtException {
		super(context, messages, archProperties);

		m_taskRef = getConfRefListValues("OsAppTaskRef");
		m_interruptRef = getConfRefListValues("OsAppIsrRef");
		m_resourceRef = getConfRefListValues("OsAppResourceRef");
		m_alarmRef = getConfRefListValues("OsAppAlarmRef");
		m_counterRef = getConfRefListValues("OsAppCounterRef");
		m_scheduleTableRef = getConfRefListValues("OsAppScheduleTableRef");
		m_memoryRegionRef = getConfRefListValues("OsAppMkMemoryRegionRef");

		m_mkMemoryPartition = m_objectCreator.createMkMemoryPartition(this);

		m_createRegion = getConfValueAsBoolean("OsAppMkCreateMemoryRegion");
		m_permitShutdown = getConfValueAsBoolean("OsAppMkPermitShutdownOS");
		m_permitShutdownAll = getConfValueAsBoolean("OsAppMkPermitShutdownAllCores");

		if (isConfEnabled(("OsRestartTask"))) {
			m_restart = true;
			// Only the first reference is used. The list is assumed to be non-empty whenever
			// OsRestartTask is enabled.
			m_restartTaskRef = getConfRefListValues("OsRestartTask").get(0);
		}

		// core assignment
		if (isConfEnabled("OsApplicationCoreAssignment")) {
			m_logCoreAssignment = getConfValueAsInt("OsApplicationCoreAssignment");
		} else {
			m_logCoreAssignment = CORE_ASSIGNMENT_AUTO;
			m_phyCoreAssignment = CORE_ASSIGNMENT_AUTO;
		}
		// This is reached only when a logical core was configured, since the else branch already
		// set both values to AUTO. An unknown logical index is reported as an error and the
		// physical core stays UNCONFIG, so a later getPhyCoreAssignment will throw.
		if (m_logCoreAssignment != CORE_ASSIGNMENT_AUTO) {
			Integer phyCore = m_osModel.getOsConfig().lookUpPhysicalCoreId(m_logCoreAssignment);
			if (phyCore == null) {
				messages.addMessage(OsGeneratorStatusMessages.OS_ALCI_UNCONFIGUREDCOREINDEX_ERROR(m_logCoreAssignment));
			} else {
				setPhyCoreAssignment(phyCore);
			}
		}

		if (isAppHookAvailable()) {
			// Only the first OsApplicationHooks container is read. Any hook stack that is not
			// configured keeps 0.
			IGConfContainer appHooksCtr = m_config.getContainerByDef("OsApplicationHooks").get(0);

			m_errorHook = getConfValueAsBoolean(appHooksCtr, "OsAppErrorHook");
			if (isErrorHookStackAvailable(appHooksCtr)) {
				m_errorHookStack = getConfValueAsInt(appHooksCtr, "OsAppErrorHookStack");
			}

			m_startupHook = getConfValueAsBoolean(appHooksCtr, "OsAppStartupHook");
			if (isStartupHookStackAvailable(appHooksCtr)) {
				m_startupHookStack = getConfValueAsInt(appHooksCtr, "OsAppStartupHookStack");
			}

			m_shutdownHook = getConfValueAsBoolean(appHooksCtr, "OsAppShutdownHook");
			if (isShutdownHookStackAvailable(appHooksCtr)) {
				m_shutdownHookStack = getConfValueAsInt(appHooksCtr, "OsAppShutdownHookStack");
			}
		}

		m_trusted = getConfValueAsBoolean("OsTrusted");

		// TrustedFunctions
		List<IGConfContainer> trustedFunctions = context.getContainerByDef("OsApplicationTrustedFunction");
		for (IGConfContainer tfCtr : trustedFunctions) {
			TrustedFunction tf = m_objectCreator.createTrustedFunction(tfCtr, messages, archProperties, this);
			m_trustedFunctions.add(tf);
		}

		// create memory partition
		if (!isAPP_SYSTEM()) {
			initMkMemoryPartition();
		}
	}

	/**
	 * Creates an application.
	 *
	 * @param messages
	 *            The messages object
	 * @param archProperties
	 *            The architecture properties
	 * @param name
	 *            The name of the application
	 * @param tasks
	 *            The list of tasks the application owns
	 * @param interrupts
	 *            The list of interrupts the application owns
	 * @param alarms
	 *            The list of alarms the application owns
	 * @param restartTask
	 *            The restart task
	 * @param trusted
	 *            An indication of whether or not the application is trusted
	 * @param phyCore
	 *            The physical core assignment
	 * @param logCore
	 *            The logical core assignment
	 * @param trustedFuncs
	 *            The collection of trusted functions
	 */
	public Application(MessageRouter messages, IArchProperties archProperties, String name, TaskList tasks,
			InterruptList interrupts, ResourceList resources, AlarmList alarms, CounterList counters,
			ScheduleTableList scheduleTables, Task restartTask, boolean trusted, int phyCore, int logCore,
			ArrayList<TrustedFunction> trustedFuncs) {
		super(messages, archProperties, name, null);

		m_tasks = tasks;
		m_interrupts = interrupts;
		m_resources = resources;
		m_alarms = alarms;
		m_counters = counters;
		m_scheduleTables = scheduleTables;
		m_trusted = trusted;
		m_phyCoreAssignment = phyCore;
		m_logCoreAssignment = logCore;
		// A null argument keeps the empty list from the field initializer, so getTrustedFunctions
		// never returns null. A non-null list is stored as given, not copied.
		if (trustedFuncs != null) {
			m_trustedFunctions = trustedFuncs;
		}
		m_errorHook = false;
		m_errorHookStack = 0;
		m_startupHook = false;
		m_startupHookStack = 0;
		m_shutdownHook = false;
		m_shutdownHookStack = 0;
		m_mkMemoryPartition = m_objectCreator.createMkMemoryPartition(this);

		// create memory partition
		if (!isAPP_SYSTEM()) {
			initMkMemoryPartition();
		}
	}

	/**
	 * Creates an application.
	 *
	 * @param messages
	 *            The messages object
	 * @param archProperties
	 *            The architecture properties
	 * @param name
	 *            The name of the application
	 * @param tasks
	 *            The list of tasks the application owns
	 * @param interrupts
	 *            The list of interrupts the application owns
	 * @param resources
	 *            The list of resources the application owns
	 * @param alarms
	 *            The list of alarms the application owns
	 * @param counters
	 *            The list of counters the application owns
	 * @param scheduleTables
	 *            The list of schedule tables the application owns
	 * @param restartTask
	 *            The restart task
	 * @param trusted
	 *            An indication of whether or not the application is trusted
	 * @param phyCore
	 *            The physical core assignment
	 * @param logCore
	 *            The logical core assignment
	 */
	public Application(MessageRouter messages, IArchProperties archProperties, String name, TaskList tasks,
			InterruptList interrupts, ResourceList resources, AlarmList alarms, CounterList counters,
			ScheduleTableList scheduleTables, Task restartTask, boolean trusted, int phyCore, int logCore) {
		// Delegates with no trusted functions and all hooks disabled with stack 0. Unlike the
		// other programmatic constructor, the partition is created with an explicit null region
		// array.
		this(messages, archProperties, name, tasks, interrupts, resources, alarms, counters, scheduleTables,
				restartTask, trusted, phyCore, logCore, null, false, 0, false, 0, false, 0);
	}

	/**
	 * Creates an application.
	 *
	 * @param messages
	 *            The messages object
	 * @param archProperties
	 *            The architecture properties
	 * @param name
	 *            The name of the application
	 * @param tasks
	 *            The list of tasks the application owns
	 * @param interrupts
	 *            The list of interrupts the application owns
	 * @param alarms
	 *            The list of alarms the application owns
	 * @param restartTask
	 *            The restart task
	 * @param trusted
	 *            An indication of whether or not the application is trusted
	 * @param phyCore
	 *            The physical core assignment
	 * @param logCore
	 *            The logical core assignment
	 * @param errorHook
	 *            does the application have an error hook
	 * @param errorHookStack
	 *            size of the error hook stack
	 * @param startupHook
	 *            does the application have an startup hook
	 * @param startupHookStack
	 *            size of the startup hook stack
	 * @param shutdownHook
	 *            does the application have an shutdown hook
	 * @param shutdownHookStack
	 *            size of the shutdown hook stack
	 */
	public Application(MessageRouter messages, IArchProperties archProperties, String name, TaskList tasks,
			InterruptList interrupts, ResourceList resources, AlarmList alarms, CounterList counters,
			ScheduleTableList scheduleTables, Task restartTask, boolean trusted, int phyCore, int logCore,
			ArrayList<TrustedFunction> trustedFuncs, boolean errorHook, int errorHookStack, boolean startupHook,
			int startupHookStack, boolean shutdownHook, int shutdownHookStack) {
		super(messages, archProperties, name, null);

		m_tasks = tasks;
		m_interrupts = interrupts;
		m_resources = resources;
		m_alarms = alarms;
		m_counters = counters;
		m_scheduleTables = scheduleTables;
		m_trusted = trusted;
		m_phyCoreAssignment = phyCore;
		m_logCoreAssignment = logCore;
		if (trustedFuncs != null) {
			m_trustedFunctions = trustedFuncs;
		}
		m_errorHook = errorHook;
		m_errorHookStack = errorHookStack;
		m_startupHook = startupHook;
		m_startupHookStack = startupHookStack;
		m_shutdownHook = shutdownHook;
		m_shutdownHookStack = shutdownHookStack;
		m_mkMemoryPartition = m_objectCreator.createMkMemoryPartition(this, (MkMemoryRegion[]) null);

		// create memory partition
		if (!isAPP_SYSTEM()) {
			initMkMemoryPartition();
		}
	}

	/**
	 * Factory method for creating an {@link Application} object.
	 *
	 * @param messages
	 *            The messages object
	 * @param archProperties
	 *            The architecture properties
	 * @param objectCreator
	 *            The object creator to use when creating subordinate objects
	 * @param name
	 *            The name of the application
	 * @param restartTask
	 *            The restart task
	 * @param trusted
	 *            An indication of whether or not the application is trusted
	 * @param phyCore
	 *            The physical core assignment
	 * @param logCore
	 *            The logical core assignment
	 * @return The newly created application
	 */
	public static Application create(MessageRouter messages, IArchProperties archProperties, ObjectCreator objectCreator,
			String name, Task restartTask, boolean trusted, int phyCore, int logCore) {
		// Creates empty lists, so the later link step will not fill them from references, which
		// are all null on this path.
		TaskList taskList = objectCreator.createTaskList(messages, archProperties);
		InterruptList interruptList = objectCreator.createInterruptList(messages, archProperties);
		ResourceList resourceList = objectCreator.createResourceList(messages, archProperties);
		AlarmList alarmList = objectCreator.createAlarmList(messages, archProperties);
		CounterList counterList = objectCreator.createCounterList(messages, archProperties);
		ScheduleTableList scheduleTableList = objectCreator.createScheduleTableList(messages, archProperties);
		return objectCreator.createApplication(messages, archProperties, name, taskList, interruptList, resourceList,
				alarmList, counterList, scheduleTableList, restartTask, trusted, phyCore, logCore);
	}

	/**
	 * MicroKernel only: adds a read/write memory region for this application if configured.
	 */
	protected void initMkMemoryPartition() {
		// Counterpart of setupMkMemoryPartitionSysApp; the two are mutually exclusive, decided by
		// the name prefix.
		assert !isAPP_SYSTEM();
		if (m_createRegion) {
			m_mkMemoryPartition.add(m_objectCreator.createMkMemoryRegion(m_messages, m_archProperties, this.getName(),
					this, null, "MK_MPERM_U_RW", true, false, null));
		}
	}

	/**
	 * MicroKernel only: initialize the MkMemoryPartition of the system app.
	 *
	 * @throws NotInitializedException
	 */
	protected void setupMkMemoryPartitionSysApp() throws NotInitializedException {
		// This needs a valid physical core, because getPhyCoreAssignment throws while the core is
		// still AUTO or UNCONFIG. The region name is built from that core, e.g. core 1 gives
		// "MK_OsRam_C1".
		assert isAPP_SYSTEM();

		// The OS I/O regions are added to the partition of the system application.
		m_mkMemoryPartition.addAll(m_osModel.getMkPartitionManager().getOsIoRegions(m_osModel));

		// create an OsRam_C<coreId>-MemoryRegion for this core
		MkMemoryRegion osRamC = m_objectCreator.createMkMemoryRegion(m_messages, m_archProperties,
				"MK_OsRam_C" + getPhyCoreAssignment(), null, null, "MK_MPERM_U_RW", true, false, null);

		m_mkMemoryPartition.add(osRamC);
	}

	@Override
	public boolean link() {
		boolean retVal = super.link();

		// init task and related structures
		if (m_tasks == null) {
			m_tasks = m_objectCreator.createTaskList(m_messages, m_archProperties);
		}

		// Name resolution runs only while the list is still empty, so lists handed to the
		// programmatic constructors are never changed. Names not found in the model are skipped
		// silently, and duplicates only produce a warning.
		if ((m_taskRef != null) && m_tasks.size() == 0) {
			for (String taskName : m_taskRef) {
				Task newTask = m_osModel.getAllTasks().get(taskName);
				if (newTask != null) {
					m_tasks.addUniqueOrWarn(newTask, "Application", getName());
				}
			}
		}

		// init interrupt and related structures
		if (m_interrupts == null) {
			m_interrupts = m_objectCreator.createInterruptList(m_messages, m_archProperties);
		}

		if ((m_interruptRef != null) && m_interrupts.size() == 0) {
			for (String interruptName : m_interruptRef) {
				Interrupt newInterrupt = m_osModel.getAllInterrupts().get(interruptName);
				if (newInterrupt != null) {
					m_interrupts.addUniqueOrWarn(newInterrupt, "Application", getName());
				}
			}
		}

		// init resource and related structures
		if (m_resources == null) {
			m_resources = m_objectCreator.createResourceList(m_messages, m_archProperties);
		}

		if ((m_resourceRef != null) && m_resources.size() == 0) {
			for (String resourceName : m_resourceRef) {
				Resource newResource = m_osModel.getAllResources().get(resourceName);
				if (newResource != null) {
					m_resources.addUniqueOrWarn(newResource, "Application", getName());
				}
			}
		}

		// init alarm and related structures
		if (m_alarms == null) {
			m_alarms = m_objectCreator.createAlarmList(m_messages, m_archProperties);
		}

		if ((m_alarmRef != null) && m_alarms.size() == 0) {
			for (String alarmName : m_alarmRef) {
				Alarm newAlarm = m_osModel.getAllAlarms().get(alarmName);
				if (newAlarm != null) {
					m_alarms.addUniqueOrWarn(newAlarm, "Application", getName());
				}
			}
		}

		// init counter and related structures
		if (m_counters == null) {
			m_counters = m_objectCreator.createCounterList(m_messages, m_archProperties);
		}

		if ((m_counterRef != null) && m_counters.size() == 0) {
			for (String counterName : m_counterRef) {
				Counter newCounter = m_osModel.getAllCounters().get(counterName);
				if (newCounter != null) {
					m_counters.addUniqueOrWarn(newCounter, "Application", getName());
				}
			}
		}

		// init schedule table and related structures
		if (m_scheduleTables == null) {
			m_scheduleTables = m_objectCreator.createScheduleTableList(m_messages, m_archProperties);
		}

		if ((m_scheduleTableRef != null) && m_scheduleTables.size() == 0) {
			for (String scheduleTableName : m_scheduleTableRef) {
				ScheduleTable newScheduleTable = m_osModel.getAllScheduleTables().get(scheduleTableName);
				if (newScheduleTable != null) {
					m_scheduleTables.addUniqueOrWarn(newScheduleTable, "Application", getName());
				}
			}
		}

		// init memory partition and related structures
		if (m_memoryRegionRef != null) {
			// Memory region references are resolved only for the MicroKernel. Unknown names are
			// skipped, and nothing guards against adding them again if link runs twice.
			for (String memoryRegionName : m_memoryRegionRef) {
				if (m_osModel.isMicroKernel()) {
					MkMemoryRegion memoryRegion = m_osModel.getMkConfig().getMemoryRegion(memoryRegionName);
					if (memoryRegion != null) {
						m_mkMemoryPartition.add(memoryRegion);
					}
				}
			}
		}

		// init restart task
		if ((hasRestartTask()) && (m_restartTask == null)) {
			// Stays null if the referenced task name is not found in the model.
			m_restartTask = m_osModel.getAllTasks().get(m_restartTaskRef);
		}

		// init TrustedFunctions
		for (TrustedFunction tf : getTrustedFunctions()) {
			// Every trusted function is linked even after an earlier failure, because tf.link() is
			// evaluated before && retVal. Swapping the operands would stop linking at the first
			// failure.
			retVal = tf.link() && retVal;
		}

		return retVal;
	}

	@Override
	public boolean preLink() {
		boolean succeeded = super.preLink();
		if (succeeded) {
			// This runs in preLink, so the system application's partition holds the OS I/O regions
			// before link appends configured memory regions.
			if (m_osModel.isMicroKernel() && isAPP_SYSTEM()) {
				try {
					setupMkMemoryPartitionSysApp();
				} catch (NotInitializedException ex) {
					m_osModel.catchException(ex);
					succeeded = false;
				}
			}
		}
		return succeeded;
	}

	/**
	 * Adds all elements owned by this application to its lists if this is a system application.
	 *
	 * @return true if successful, false if this is no system application or linking failed
	 */
	public boolean linkSystemApp() {
		boolean retVal = true;
		try {
			// Ownership is decided by each object's owning application, not by the configured
			// references. This must run after link, because link creates the lists it fills;
			// contains() keeps entries from being added twice.
			if (isAPP_SYSTEM()) {
				// link the system application with all objects it owns
				for (Task task : m_osModel.getAllTasks()) {
					if (task.getOwningApplication() == this) {
						if (!m_tasks.contains(task)) {
							m_tasks.add(task);
						}
					}
				}
				for (Interrupt isr : m_osModel.getAllInterrupts()) {
					if (isr.getOwningApplication() == this) {
						if (!m_interrupts.contains(isr)) {
							m_interrupts.add(isr);
						}
					}
				}
				for (Resource res : m_osModel.getAllResources()) {
					if (res.getOwningApplication() == this) {
						if (!m_resources.contains(res)) {
							m_resources.add(res);
						}
					}
				}
				for (Alarm alarm : m_osModel.getAllAlarms()) {
					if (alarm.getOwningApplication() == this) {
						if (!m_alarms.contains(alarm)) {
							m_alarms.add(alarm);
						}
					}
				}
				for (Counter cnt : m_osModel.getAllCounters()) {
					if (cnt.getOwningApplication() == this) {
						if (!m_counters.contains(cnt)) {
							m_counters.add(cnt);
						}
					}
				}
				for (ScheduleTable st : m_osModel.getAllScheduleTables()) {
					if (st.getOwningApplication() == this) {
						if (!m_scheduleTables.contains(st)) {
							m_scheduleTables.add(st);
						}
					}
				}
			} else {
				// no system application
				retVal = false;
			}
		} catch (NotInitializedException ex) {
			m_osModel.catchException(ex);
			retVal = false;
		}
		return retVal;
	}

	@Override
	public boolean setup() {
		boolean retVal = super.setup();

		// This is computed from the complete application list, so it is only valid once setup has
		// run; before that it is 0.
		m_permissionMask = m_osModel.getAllApplications().getPermissionMask(this);
		return retVal;
	}

	@Override
	public String getElementTypeName() {
		return "Application";
	}

	/**
	 * @return the flags of this application as a flag list string
	 */
	public String getflags() {
		FlagList appFlags = new FlagList();

		if (isTrusted()) {
			appFlags.add("OS_APP_TRUSTED");
		}
		if (isAPP_SYSTEM()) {
			appFlags.add("OS_APP_SYSTEM");
		}

		return appFlags.toString();
	}

	/**
	 * Returns whether or not the application is trusted.
	 *
	 * @return true if the application is trusted, false otherwise
	 */
	public Boolean isTrusted() {
		return m_trusted;
	}

	/**
	 * @return returns the physical core assignment of this application
	 */
	public Integer getPhyCoreAssignment() {
		final int core = getPhyCoreAssignmentUnchecked();
		// A negative value means the core is still AUTO or UNCONFIG. Callers that must accept
		// those states use getPhyCoreAssignmentUnchecked instead.
		if (core < 0) {
			throw new CtxtException("Used application core assignment before it has been initialized.");
		}
		return core;
	}

	/**
	 * @return returns the physical core assignment of this application
	 */
	public Integer getPhyCoreAssignmentUnchecked() {
		return m_phyCoreAssignment;
	}

	/**
	 * Sets the physical core assignment.
	 *
	 * @param coreId
	 *            Physical core Id
	 */
	public void setPhyCoreAssignment(int coreId) {
		// A physical core may be set only once. Both sentinels, CORE_ASSIGNMENT_AUTO (-1) and
		// CORE_ASSIGNMENT_UNCONFIG (-2), are negative, so only they can be replaced, and a second
		// call throws.
		if (m_phyCoreAssignment >= 0) {
			throw new CtxtException("Tried to override application core assignment.");
		}
		m_phyCoreAssignment = coreId;
	}

	/**
	 * @return the logical core ID of this application
	 */
	public int getLogCoreAssignmentUnchecked() {
		return m_logCoreAssignment;
	}

	/**
	 * Sets the logical core assignment.
	 *
	 * @param logCoreId
	 *            the logical core id
	 */
	public void setLogCoreAssignment(int logCoreId) {
		// Same once-only rule as setPhyCoreAssignment, applied to the logical core.
		if (m_logCoreAssignment >= 0) {
			throw new CtxtException("Tried to override application logCore assignment.");
		}
		m_logCoreAssignment = logCoreId;
	}

	/**
	 * @return returns true if the application has an error hook
	 */
	public boolean hasErrorHook() {
		return m_errorHook;
	}

	/**
	 * @return returns true if the application has an startup hook
	 */
	public boolean hasStartupHook() {
		return m_startupHook;
	}

	/**
	 * @return returns true if the application has an shutdown hook
	 */
	public boolean hasShutdownHook() {
		return m_shutdownHook;
	}

	public int getErrorHookStack() {
		// Rounds the configured size up to the next multiple of the stack element size, e.g. 10
		// with element size 4 gives 13 & ~3 = 12. This holds only if the element size is a power
		// of two; an element size of 0 would turn the mask into ~(-1) = 0 and the result into 0.
		int stack = m_errorHookStack + m_archProperties.getStackElementSize() - 1;
		stack &= ~(m_archProperties.getStackElementSize() - 1);
		return stack;
	}

	public int getStartupHookStack() {
		// Same round-up as for the error hook stack: 0 stays 0, and 5 with element size 8 gives 12
		// & ~7 = 8.
		int stack = m_startupHookStack + m_archProperties.getStackElementSize() - 1;
		stack &= ~(m_archProperties.getStackElementSize() - 1);
		return stack;
	}

	public int getShutdownHookStack() {
		// Same round-up as for the error hook stack; getConfigShutdownHookStack returns the
		// unrounded value.
		int stack = m_shutdownHookStack + m_archProperties.getStackElementSize() - 1;
		stack &= ~(m_archProperties.getStackElementSize() - 1);
		return stack;
	}

	/**
	 * @return returns true if the application has a restart task
	 */
	public boolean hasRestartTask() {
		return m_restart;
	}

	/**
	 * MicroKernel only: Return true if memory region should be created for this application.
	 *
	 * @return true if memory region should be created
	 */
	public boolean createMemoryRegion() {
		return m_createRegion;
	}

	/**
	 * @return returns the restart task this application is using
	 */
	public Task getRestartTask() {
		return m_restartTask;
	}

	/**
	 * Returns the permission mask of this application as computed during setup.
	 *
	 * @return the permission mask
	 */
	public long getPermissionMask() {
		return m_permissionMask;
	}

	/**
	 * @return returns the tasks owned by this application
	 */
	public TaskList getTasks() throws NotInitializedException {
		// The list is null until link or a programmatic constructor sets it.
		if (m_tasks == null) {
			throw new NotInitializedException();
		}
		return m_tasks;
	}

	/**
	 * @return returns the interrupts owned by this application
	 */
	public InterruptList getInterrupts() throws NotInitializedException {
		if (m_interrupts == null) {
			throw new NotInitializedException();
		}
		return m_interrupts;
	}

	public MkMemoryPartition getMkMemoryPartition() {
		return m_mkMemoryPartition;
	}

	public String getMkPermString() {
		String ret = "0u";

		// With neither permission set, the result is the literal "0u".
		if (m_permitShutdown && m_permitShutdownAll) {
			ret = "(MK_PERMIT_SHUTDOWNOS|MK_PERMIT_SHUTDOWNALLCORES)";
		} else if (m_permitShutdown) {
			ret = "MK_PERMIT_SHUTDOWNOS";
		} else if (m_permitShutdownAll) {
			ret = "MK_PERMIT_SHUTDOWNALLCORES";
		}

		return ret;
	}

	public ResourceList getResources() throws NotInitializedException {
		if (m_resources == null) {
			throw new NotInitializedException();
		}
		return m_resources;
	}

	public AlarmList getAlarms() throws NotInitializedException {
		if (m_alarms == null) {
			throw new NotInitializedException();
		}
		return m_alarms;
	}

	public CounterList getCounters() throws NotInitializedException {
		if (m_counters == null) {
			throw new NotInitializedException();
		}
		return m_counters;
	}

	public ScheduleTableList getScheduleTables() throws NotInitializedException {
		if (m_scheduleTables == null) {
			throw new NotInitializedException();
		}
		return m_scheduleTables;
	}

	/**
	 * Returns whether or not this application is the system default application.
	 *
	 * @return The status
	 */
	public final boolean isAPP_SYSTEM() {
		// Matched by prefix, so any name starting with OS_SYSTEM, such as a per-core name, counts
		// as a system application.
		return getName().startsWith("OS_SYSTEM");
	}

	public boolean isAPP_NULL() {
		return getName().equals("OS_NULLAPP");
	}

	public ArrayList<TrustedFunction> getTrustedFunctions() {
		return m_trustedFunctions;
	}

	@Override
	protected Application resolveOwningApplication() {
		// An application is its own owner.
		return this;
	}

	public int getDefaultMkProcessorModeForTasksAndIsrs() {
		int res = 1;
		// System applications get mode 1 even when trusted.
		if (!isAPP_SYSTEM() && isTrusted()) {
			// trusted non-system applications get mode 2
			res = 2;
		}
		return res;
	}

	/**
	 * Returns the application specific memory region start.
	 */
	public String getMemRegionStart(String regionType) throws NotInitializedException {

		String regionStart = MemoryRegionType.OTHER.getMemoryRegionStart(getName());

		// Application specific DATA and INIT regions are only used if the architecture enforces memory
		// protection, the kernel is in trapping mode and this is not the system application of its core.
		if (m_archProperties.hasMemoryProtection() && m_osModel.getOsConfig().isTrapping()
				&& getOwningApplication() != m_osModel.getSystemApp(getPhyCoreAssignment())) {
			if (MemoryRegionType.DATA.getType().equals(regionType)) {
				regionStart = MemoryRegionType.DATA.getMemoryRegionStart(getName());
			} else if (MemoryRegionType.INIT.getType().equals(regionType)) {
				regionStart = MemoryRegionType.INIT.getMemoryRegionStart(getName());
			}
		}
		return regionStart;
	}

	/**
	 * Returns the application specific memory region end.
	 */
	public String getMemRegionEnd(String regionType) throws NotInitializedException {

		String regionStart = MemoryRegionType.OTHER.getMemoryRegionEnd(getName());

		// Application specific DATA and INIT regions are only used if the architecture enforces memory
		// protection, the kernel is in trapping mode and this is not the system application of its core.
		if (m_archProperties.hasMemoryProtection() && m_osModel.getOsConfig().isTrapping()
				&& getOwningApplication() != m_osModel.getSystemApp(getPhyCoreAssignment())) {
			if (MemoryRegionType.DATA.getType().equals(regionType)) {
				regionStart = MemoryRegionType.DATA.getMemoryRegionEnd(getName());
			} else if (MemoryRegionType.INIT.getType().equals(regionType)) {
				regionStart = MemoryRegionType.INIT.getMemoryRegionEnd(getName());
			}
		}
		return regionStart;
	}

	/**
	 *
	 * @return list of TASKs that are owned by this application and are not internal
	 */
	public List<Task> getRunnableTasks() throws NotInitializedException {
		ArrayList<Task> tasksList = new ArrayList<Task>();
		// An internal application yields an empty list unless it is the system application.
		if (!isInternal() || isAPP_SYSTEM()) {
			for (final Task task : getTasks()) {
				if (!task.isInternal()) {
					tasksList.add(task);
				}
			}
		}
		return tasksList;
	}

	/**
	 *
	 * @return list of INTERRUPTS that are owned by this application and are not internal
	 */
	public List<Interrupt> getRunnableInterrupts() throws NotInitializedException {
		ArrayList<Interrupt> interruptsList = new ArrayList<Interrupt>();
		// Same filtering as getRunnableTasks.
		if (!isInternal() || isAPP_SYSTEM()) {
			for (final Interrupt interrupt : getInterrupts()) {
				if (!interrupt.isInternal()) {
					interruptsList.add(interrupt);
				}
			}
		}
		return interruptsList;
	}

	/**
	 * Returns the list of tasks that have been added to this application via the configuration. Tasks are referenced
	 * using their AUTOSAR names.
	 *
	 * @return the list of tasks that have been added to this application via the configuration
	 */
	public List<String> getConfigTaskRefs() {
		return m_taskRef;
	}

	/**
	 * Returns the list of interrupts that have been added to this application via the configuration. Interrupts are
	 * referenced using their AUTOSAR names.
	 *
	 * @return the list of interrupts that have been added to this application via the configuration
	 */
	public List<String> getConfigInterruptRefs() {
		return m_interruptRef;
	}

	/**
	 * Returns the list of resources that have been added to this application via the configuration. Resources are
	 * referenced using their AUTOSAR names.
	 *
	 * @return the list of resources that have been added to this application via the configuration
	 */
	public List<String> getConfigResourceRefs() {
		return m_resourceRef;
	}

	/**
	 * Returns the list of alarms that have been added to this application via the configuration. Alarms are referenced
	 * using their AUTOSAR names.
	 *
	 * @return the list of alarms that have been added to this application via the configuration
	 */
	public List<String> getConfigAlarmRefs() {
		return m_alarmRef;
	}

	/**
	 * Returns the list of counters that have been added to this application via the configuration. Counters are
	 * referenced using their AUTOSAR names.
	 *
	 * @return the list of counters that have been added to this application via the configuration
	 */
	public List<String> getConfigCounterRefs() {
		return m_counterRef;
	}

	/**
	 * Returns the list of schedule tables that have been added to this application via the configuration. Schedule
	 * tables are referenced using their AUTOSAR names.
	 *
	 * @return the list of schedule tables that have been added to this application via the configuration
	 */
	public List<String> getConfigScheduleTableRefs() {
		return m_scheduleTableRef;
	}

	/**
	 * Returns the list of memory regions that have been added to this application via the configuration. Memory
	 * regions are referenced using their AUTOSAR names.
	 *
	 * @return the list of memory regions that have been added to this application via the configuration
	 */
	public List<String> getConfigMemoryRegionRefs() {
		return m_memoryRegionRef;
	}

	public String getConfigRestartTaskRef() {
		return m_restartTaskRef;
	}

	public final boolean isAppHookAvailable() {
		return isConfEnabled("OsApplicationHooks");
	}

	public final boolean isErrorHookStackAvailable(IGConfContainer appHooksCtr) {
		return isConfEnabled(appHooksCtr, "OsAppErrorHookStack");
	}

	public final boolean isShutdownHookStackAvailable(IGConfContainer appHooksCtr) {
		return isConfEnabled(appHooksCtr, "OsAppShutdownHookStack");
	}

	public final boolean isStartupHookStackAvailable(IGConfContainer appHooksCtr) {
		return isConfEnabled(appHooksCtr, "OsAppStartupHookStack");
	}

	/**
	 * @return Exact value for error hook stack as declared in the configuration without any adaptions.
	 */
	public int getConfigErrorHookStack() {
		return m_errorHookStack;
	}

	/**
	 * @return Exact value for shutdown hook stack as declared in the configuration without any adaptions.
	 */
	public int getConfigShutdownHookStack() {
		return m_shutdownHookStack;
	}

	/**
	 * @return Exact value for startup hook stack as declared in the configuration without any adaptions.
	 */
	public int getConfigStartupHookStack() {
		return m_startupHookStack;
	}

}
