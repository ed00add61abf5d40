package com.welnovik.asr.os.model;

import com.welnovik.asr.errorhandling.errorlog.LogManager;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.factory.TargetFactory;
import com.welnovik.asr.os.generator.ModuleSoftwareVersion;
import com.welnovik.asr.os.generator.Version;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.IOsElementGenerator;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.AlarmList;
import com.welnovik.asr.os.generator.elements.AppModeList;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.ApplicationList;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.EventList;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.HwTimerList;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.IocNGCommunicationList;
import com.welnovik.asr.os.generator.elements.MicroKernel;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;
import com.welnovik.asr.os.generator.elements.MkThreadList;
import com.welnovik.asr.os.generator.elements.MkThreadStack;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.elements.OsOptimize;
import com.welnovik.asr.os.generator.elements.RateMonitorList;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ResourceLockOptimizer;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.SpinLockList;
import com.welnovik.asr.os.generator.elements.TaskList;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

/**
 * This class is a container of all the model elements that belong to the
 * OS; like Alarms, Tasks, ISRs and the like
 *
 * All getter methods will return the global list of the corresponding element.
 * If applicable, methods to get the subset of the global list of the
 * corresponding elements that are mapped to a specific core are also provided.
 */
public class OsModel
{

    // ----- autosar modules ------------------------

    private AlarmList              m_alarms = null;
    private CounterList            m_counters = null;
    private TaskList               m_tasks = null;
    private InterruptList          m_interrupts = null;
    private EventList              m_events = null;
    private ApplicationList        m_applications = null;
    private AppModeList            m_appModes = null;
    private ResourceList           m_resources = null;
    private ScheduleTableList      m_scheduleTables = null;
    private HwTimerList            m_hwTimers = null;
    private RateMonitorList        m_rateMonitors = null;
    private SpinLockList           m_spinlocks = null;
    private IocNGCommunicationList m_iocNGCommList = null;
    private ApplicationList        m_systemApps = null;

    private OsConfig               m_osConfig = null;
    private OsOptimize             m_osOptimize = null;
    private ResourceLockOptimizer  m_resourceLockOptimizer = null;

    // ----- microkernel components -------------------------
    private MicroKernel              m_mkConfig = null;
    private MkThreadList             m_mkThreadList = null;
    private MkPartitionManager       m_mkPartManager = null;
    private ArrayList<MkThreadStack> m_mkStacks = null;

    /** set to true by setUpModel, if micro kernel is configured */
    private boolean                  m_microKernel = false;

    /** current microkernel version */
    private ModuleSoftwareVersion    m_mkVersion = null;

    /** Features offered depending on the version of the microkernel. */
    public enum MkNewFeature {
        /** CounterSubsystems are refactored */
        CounterSubsystemRefactoring,
    };
    private EnumSet<MkNewFeature> m_mkNewFeatures = EnumSet.noneOf(MkNewFeature.class);

    /** set to true by setUpModel, if ioc is configured */
    private boolean m_isIocPresent = false;

    private Application m_nullApp = null;

    /**
     * Order matters. The OsConfig comes first, followed by the lists in the order they are added
     * in addElementsToTheList.
     */
    private List<IOsElementGenerator> m_allElements = new LinkedList<IOsElementGenerator>();

    // --- used core ids ---
    private BitSet    m_usedPhyCoreIdMap;
    /**
     * Holds the used physical core ids in ascending order. getUsedCoreIds() hands out a copy.
     */
    private Integer[] m_usedPhyCoreIds;
    /**
     * The value -1 means no core has been recorded yet. getMaxCoreId() throws while it is still
     * negative.
     */
    private Integer   m_phyCoreIdMax    = -1;

    private Application[]       m_sysappMap;

    // ----- arch specific properties and factory -----------

    public IArchProperties m_archProperties = null;
    private TargetFactory  m_targetFactory;

    // ----- debugging/testing support ----------------------

    private MessageRouter m_messageRouter = null;

    // ----- object creating object -------------------------

    private ObjectCreator m_objectCreator;

    // ----- the Singleton --------------------

    private boolean        m_isModelSetup = false;

    // ----- the IGConfModule of the OsConfig configuration -----------
    private IGConfModule   m_moduleConfig;

    /**
     * Creating the singleton. The private constructor ensures there is at most
     * one instance of this class.
     */
    public static OsModel  instance = null;

    /**
     * This is lazy creation without synchronization, so it assumes single-threaded use.
     * clearInstance() drops the current model, and the next getInstance() call returns a new,
     * empty one.
     */
    public static OsModel getInstance()
    {
        if (instance == null) {
            instance = new OsModel();
        }
        return instance;
    }

    /**
     * Dropping the instance is the only way to reset the state, because setUpModel only appends to
     * m_allElements.
     */
    public static void clearInstance()
    {
        instance = null;
    }

    private OsModel() {
    }

    // ----- getter and helper methods ----------------------

    public ObjectCreator getObjectCreator()
    {
        return m_objectCreator;
    }

    public boolean isModelSetup()
    {
        return m_isModelSetup;
    }

    public List<IOsElementGenerator> getAllElements() {
        return m_allElements;
    }

    public MessageRouter getMessageRouter() {
        return m_messageRouter;
    }

    public IGConfModule getModuleConfig() {
        return m_moduleConfig;
    }

    /**
     * Set up the whole model of the Os; Create instances of all elements
     * depending on the autosar based configuration that is passed as input.
     * This method and its subroutines need to be invoked before any elements
     * are used.
     *
     * @param moduleConfig
     *            the ecuc model
     * @throws CtxtException
     *             if a mandatory container or reference is not configured. This
     *             exception can also be thrown, if an object creation fails with
     *             an {@link IndexOutOfBoundsException} or a
     *             {@link NullPointerException}
     */
    public void setUpModel(IGConfModule moduleConfig) throws CtxtException {
        try
        {
            this.m_moduleConfig = moduleConfig;

            // The message router is recreated on every setup, so messages from an earlier run do
            // not carry over.
            MessageRouter.clearInstance();
            m_messageRouter = MessageRouter.getInstance();
            m_targetFactory = TargetFactory.getFactoryFor(Version.getTarget());
            m_objectCreator = m_targetFactory.getOsObjectCreator();

            // The microkernel flag is set before the element lists are created. The object creator
            // and lists may query isMicroKernel() while they are built.
            if (!moduleConfig.getContainerByDef("OsMicrokernel").isEmpty()) {
                this.m_microKernel = true;
            }

            this.m_archProperties = m_targetFactory.getArchProperties(moduleConfig, m_messageRouter);

            m_alarms = m_objectCreator.createAlarmList(moduleConfig.getContainerByDef("OsAlarm"),
                                                        m_messageRouter, m_archProperties);
            m_counters = m_objectCreator.createCounterList(moduleConfig.getContainerByDef("OsCounter"),
                                                        m_messageRouter, m_archProperties);
            m_events = m_objectCreator.createEventList(moduleConfig.getContainerByDef("OsEvent"),
                                                        m_messageRouter, m_archProperties);
            m_appModes = m_objectCreator.createAppModeList(moduleConfig.getContainerByDef("OsAppMode"),
                                                        m_messageRouter, m_archProperties);
            m_resources = m_objectCreator.createResourceList(moduleConfig.getContainerByDef("OsResource"),
                                                        m_messageRouter, m_archProperties);
            m_scheduleTables = m_objectCreator.createScheduleTableList(moduleConfig.getContainerByDef("OsScheduleTable"),
                                                        m_messageRouter, m_archProperties);

            //create the OsConfig object
            IGConfContainer osOsContainer = moduleConfig.getContainerByDef("OsOS").get(0);
            m_osConfig = m_objectCreator.createOsConfig(osOsContainer, m_messageRouter, m_archProperties);

            m_applications = m_objectCreator.createApplicationList(moduleConfig.getContainerByDef("OsApplication"),
                                                        m_messageRouter, m_archProperties);

            // Assign physical and logical core ids
            handleCoreIdAssignments();

            m_hwTimers = m_objectCreator.createHwTimerList(m_messageRouter, m_archProperties);
            m_resourceLockOptimizer = m_objectCreator.createResourceLockOptimizer();
            m_rateMonitors = m_objectCreator.createRateMonitorList(m_messageRouter, m_archProperties);
            m_spinlocks   = m_objectCreator.createSpinlockList(moduleConfig.getContainerByDef("OsSpinlock"),
                                                        m_messageRouter, m_archProperties);

            m_tasks = m_objectCreator.createTaskList(moduleConfig.getContainerByDef("OsTask"),
                                                        m_messageRouter, m_archProperties);
            m_interrupts = m_objectCreator.createInterruptList(moduleConfig.getContainerByDef("OsIsr"),
                                                        m_messageRouter, m_archProperties);

            // Autosar customization, if configured
            if (!osOsContainer.getContainerByDef("OsAutosarCustomization").isEmpty()) {
                this.m_osOptimize = m_objectCreator.createOsOptimize(
                        osOsContainer.getContainerByDef("OsAutosarCustomization").get(0),
                        m_messageRouter, m_archProperties);
            } else {
                this.m_osOptimize = m_objectCreator.createOsOptimize(m_messageRouter, m_archProperties);
            }

            // Microkernel threads, partitions and stacks
            if (isMicroKernel())  {
                this.m_mkThreadList = m_objectCreator.createMkThreadList(m_messageRouter, m_archProperties, m_tasks, m_interrupts);

                ArrayList<MkPartitionList> mkpartitionlists = new ArrayList<MkPartitionList>();
                // Creates one partition list for every id from 0 to the highest used core,
                // including unused ids. This lets getMkPartitionsOnCore index directly by core id.
                for (Integer coreId = 0; coreId < getEndOfCoreIds(); coreId++) {
                    mkpartitionlists.add(m_objectCreator.createMkPartitionList(m_messageRouter, m_archProperties,new Integer(coreId)));
                }

                this.m_mkPartManager = m_objectCreator.createMkPartitionManager(m_messageRouter,m_archProperties,mkpartitionlists);

                this.m_mkConfig = m_objectCreator.createMicroKernel(moduleConfig.getContainerByDef("OsMicrokernel").get(0),
                                                        m_messageRouter, m_archProperties);
                this.m_mkStacks = new ArrayList<MkThreadStack>();
                // Also creates one stack per id from 0 to the highest used core, so
                // getMkStackOnCore(coreId) can use coreId as the list index. Example: used cores
                // {0,2} give three stacks with suffixes "0", "1" and "2".
                for (Integer coreId = 0; coreId < getEndOfCoreIds(); coreId++) {
                    MkThreadStack stack = m_objectCreator.createMkThreadStack(m_archProperties, coreId);
                    stack.setCoreAssignment(coreId);
                    stack.setSuffix(Integer.toString(coreId));
                    this.m_mkStacks.add(stack);
                }
            }

            // getContainerByDef gives a list, while getContainer returns the single OsIoc
            // container. When OsIoc is absent, an empty communication list is still created, so
            // m_iocNGCommList is never null after setup.
            if (!moduleConfig.getContainerByDef("OsIoc").isEmpty()) {
                this.m_isIocPresent = true;
                IGConfContainer ioc = moduleConfig.getContainer("OsIoc");
                this.m_iocNGCommList = m_objectCreator.createIocNGCommunicationList(ioc.getContainerByDef("OsIocCommunication"),
                        m_messageRouter, m_archProperties);
            } else {
                this.m_iocNGCommList = m_objectCreator.createIocNGCommunicationList(m_messageRouter, m_archProperties);
            }

            // Adds the elements of the model into the global list
            addElementsToTheList();

            // Runs after addElementsToTheList, so system applications and the null application are
            // never in m_allElements.
            createSystemApplications();

            // The null application is created last. It gets empty lists of its own and has no
            // configuration container.
            m_nullApp = m_objectCreator.createApplication(m_messageRouter, m_archProperties,
                    "OS_NULLAPP",
                    m_objectCreator.createTaskList(m_messageRouter, m_archProperties),
                    m_objectCreator.createInterruptList(m_messageRouter, m_archProperties),
                    m_objectCreator.createResourceList(m_messageRouter, m_archProperties),
                    m_objectCreator.createAlarmList(m_messageRouter, m_archProperties),
                    m_objectCreator.createCounterList(m_messageRouter, m_archProperties),
                    m_objectCreator.createScheduleTableList(m_messageRouter, m_archProperties),
                    null, true, 0 /*taskCycleTime*/, 0 /*isrMinInterarrival*/);

            // This is set only when every step above finished without an exception.
            m_isModelSetup = true;

        } catch (IndexOutOfBoundsException e) {
            throw new CtxtException("Mandatory container is not configured. Please check if all the default validation rules"
                    + " are enabled.", e);
        } catch (NullPointerException e) {
            throw new CtxtException("Mandatory parameter/reference is not configured. Please check if all the default validation rules"
                    + " are enabled.", e);
        }
    }

    /** Creates all system apps for the cores in use. */
    private void createSystemApplications() {
        m_systemApps = m_objectCreator.createApplicationList(m_messageRouter, m_archProperties);
        // The array is sized to the highest core id plus one and indexed by physical core id.
        // Slots for unused cores stay null, so getSystemApp returns null for them.
        m_sysappMap = new Application[getEndOfCoreIds()];

        // Only cores in use get an "OS_SYSTEM_<id>" application, which is added to both
        // m_systemApps and m_sysappMap.
        for (int coreId = 0; coreId < getEndOfCoreIds(); coreId++) {
            if (isCoreInUse(coreId)) {
                int logCoreId = getOsConfig().lookUpLogicalCoreId(coreId);
                Application sysApp = Application.create(m_messageRouter, m_archProperties, m_objectCreator,
                        "OS_SYSTEM_" + coreId, null, true, coreId, logCoreId);
                m_systemApps.add(sysApp);
                m_sysappMap[coreId] = sysApp;
            }
        }
    }

    /** Adds the elements of the model into the global list. */
    private void addElementsToTheList() {
        this.m_allElements.add(this.m_osConfig);

        this.m_allElements.add(this.m_applications);
        this.m_allElements.add(this.m_counters);
        this.m_allElements.add(this.m_hwTimers);
        this.m_allElements.add(this.m_tasks);
        this.m_allElements.add(this.m_interrupts);
        this.m_allElements.add(this.m_resources);

        this.m_allElements.add(this.m_events);
        this.m_allElements.add(this.m_alarms);
        this.m_allElements.add(this.m_scheduleTables);
        this.m_allElements.add(this.m_appModes);
        this.m_allElements.add(this.m_resourceLockOptimizer);
        this.m_allElements.add(this.m_rateMonitors);

        this.m_allElements.add(this.m_spinlocks);

        this.m_allElements.add(this.m_iocNGCommList);

        if (this.m_osOptimize != null) {
            this.m_allElements.add(this.m_osOptimize);
        }

        if (isMicroKernel()) {
            this.m_allElements.add(this.m_mkThreadList);
            this.m_allElements.addAll(this.m_mkStacks);
            this.m_allElements.add(this.m_mkConfig);
            this.m_allElements.add(this.m_mkPartManager);
        }
    }

    /**
     * Determines the used physical core ids and assigns the init core to all
     * applications without a core assignment.
     */
    private final void handleCoreIdAssignments()
    {
        // With ALCI enabled, missing core indices are filled before physical ids are read below.
        // Otherwise applications might still show no core.
        if (m_osConfig.isAlciEnabled())
        {
            m_osConfig.alciFillNonconfiguredCoreIdx();
        }

        m_usedPhyCoreIdMap = new BitSet(32);
        m_phyCoreIdMax = -1;
        // Values -1 and -2 from getPhyCoreAssignmentUnchecked() are markers, not core ids. Any
        // other value is taken as a non-negative index and set in the bitmap. BitSet.set throws
        // IndexOutOfBoundsException for other negative values, and setUpModel reports that as a
        // CtxtException.
        for (Application app : m_applications)
        {
            final Integer phyCoreId = app.getPhyCoreAssignmentUnchecked();
            // -1 and -2 are no real core ids
            if (phyCoreId != -1
                    &&
                    phyCoreId != -2)
            {
                // record the used core id and track the highest one
                m_usedPhyCoreIdMap.set(phyCoreId);
                if (phyCoreId > m_phyCoreIdMax)
                {
                    m_phyCoreIdMax = phyCoreId;
                }
            }
        }
        // Set the init core id from the configuration.
        m_osConfig.setInitCoreId(m_usedPhyCoreIdMap, m_phyCoreIdMax);

        // The InitCore might not have been assigned to an application. Yet add it to the system.
        // Even if no user defined application is on it.

        final Integer phyInitCoreId = m_osConfig.getPhysicalInitCoreId();
        // The init core counts as used even when no application is mapped to it. This keeps a
        // system application for it and keeps it in getUsedCoreIds().
        m_usedPhyCoreIdMap.set(phyInitCoreId);
        if (phyInitCoreId > m_phyCoreIdMax)
        {
            m_phyCoreIdMax = phyInitCoreId;
        }

        // This check runs after the init core is recorded but before unassigned applications are
        // moved onto it.
        m_applications.checkMixedSingleAndMulticoreApplications();

        // Applications without a logical core assignment are put on the InitCore.
        for (Application app : m_applications)
        {
            // Only applications with no logical core are moved. They get both the logical id
            // looked up for the init core and the physical init core id, so the two assignments
            // stay consistent.
            if (app.getLogCoreAssignmentUnchecked() == -1)
            {
                app.setLogCoreAssignment(getOsConfig().lookUpLogicalCoreId(phyInitCoreId));
                app.setPhyCoreAssignment(phyInitCoreId);
            }
        }

        m_usedPhyCoreIds = new Integer[m_usedPhyCoreIdMap.cardinality()];
        int nextCoreIdPos = 0;
        // Walks ids 0..m_phyCoreIdMax in ascending order, so m_usedPhyCoreIds comes out sorted.
        // Example: bits {0,2,3} give max 3 and the array [0,2,3]. The array length is the bit
        // count, so every slot is filled exactly once.
        for (Integer coreId = 0; coreId <= m_phyCoreIdMax; coreId++) {
            if (m_usedPhyCoreIdMap.get(coreId)) {
                m_usedPhyCoreIds[nextCoreIdPos++] = coreId;
            }
        }
    }

    /** @return all Alarms of the current model. */
    public AlarmList getAllAlarms() {
        return m_alarms;
    }

    /**
     * @param coreId
     *            the id of the core
     * @return all Alarms that are assigned to the given core.
     * @throws NotInitializedException
     *             if the Application mapping is empty
     */
    public AlarmList getAlarmsOnCore(int coreId) throws NotInitializedException {
        return (AlarmList) m_alarms.getElementsOnCore(coreId);
    }

    /** @return all Counters of the current model. */
    public CounterList getAllCounters() {
        return m_counters;
    }

    /**
     * @param coreId
     *            the id of the core
     * @return all Counters that are assigned to the given core.
     * @throws NotInitializedException
     *             if the Application mapping is empty
     */
    public CounterList getCountersOnCore(int coreId)
            throws NotInitializedException {
        return (CounterList) m_counters.getElementsOnCore(coreId);
    }

    /** @return all Tasks of the current model. */
    public TaskList getAllTasks() {
        return m_tasks;
    }

    /**
     * @param coreId
     *            the id of the core
     * @return all Tasks that are assigned to the given core.
     * @throws NotInitializedException
     *             if the Application mapping is empty
     */
    public TaskList getTasksOnCore(int coreId) throws NotInitializedException {
        return m_tasks.getTasksOnCore(coreId);
    }

    /** @return all Interrupts of the current model. */
    public InterruptList getAllInterrupts() {
        return m_interrupts;
    }

    /**
     * @param coreId
     *            the id of the core
     * @return all Interrupts that are assigned to the given core.
     * @throws NotInitializedException
     *             if the Application mapping is empty
     */
    public InterruptList getInterruptsOnCore(int coreId)
            throws NotInitializedException {
        return m_interrupts.getInterruptsOnCore(coreId);
    }

    /** @return all Events of the current model. */
    public EventList getAllEvents() {
        return m_events;
    }

    /** @return all Applications of the current model. */
    public ApplicationList getAllApplications() {
        return m_applications;
    }

    /**
     * @param coreId
     *            the id of the core
     * @return all Applications that are assigned to the given core.
     * @throws NotInitializedException
     *             if the Application mapping is empty
     */
    public ApplicationList getApplicationsOnCore(int coreId)
            throws NotInitializedException {
        return (ApplicationList) m_applications.getElementsOnCore(coreId);
    }

    /** @return all AppModes of the current model. */
    public AppModeList getAllAppModes() {
        return m_appModes;
    }

    /** @return all Resources of the current model. */
    public ResourceList getAllResources() {
        return m_resources;
    }

    /**
     * @param coreId
     *            the id of the core
     * @return all Resources that are assigned to the given core.
     * @throws NotInitializedException
     *             if the Application mapping is empty
     */
    public ResourceList getResourcesOnCore(int coreId)
            throws NotInitializedException {
        return m_resources.getResourcesOnCore(coreId);
    }

    /** @return all ScheduleTables of the current model. */
    public ScheduleTableList getAllScheduleTables() {
        return m_scheduleTables;
    }

    /** @return all HwTimers of the current model. */
    public HwTimerList getAllHwTimers() {
        return m_hwTimers;
    }

    /** @return the OsConfig object of the current model. */
    public OsConfig getOsConfig() {
        return m_osConfig;
    }

    /** @return the OsOptimize object of the current model. */
    public OsOptimize getOsOptimize() {
        return m_osOptimize;
    }

    /** @return the ResourceLockOptimizer object of the current model. */
    public ResourceLockOptimizer getResourceLockOptimizer() {
        return m_resourceLockOptimizer;
    }

    /** @return all RateMonitors of the current model. */
    public RateMonitorList getAllRateMonitors() {
        return m_rateMonitors;
    }

     /**
     * @param coreId
     *            the id of the core
     * @return all RateMonitors that are assigned to the given core.
     * @throws NotInitializedException
     *             if the Application mapping is empty
     */
    public RateMonitorList getRateMonitorsOnCore(int coreId)
            throws NotInitializedException {
       return m_rateMonitors.getRateMonitorsOnCore(coreId);
    }

    /**
     * @return the default system app, which is the system app of the init core.
     */
    public Application getDefaultSystemApp()
    {
        final int coreId = getOsConfig().getPhysicalInitCoreId();
        return getSystemApp(coreId);
    }

    /** @return the system app on a specified core. */
    public Application getSystemApp(int coreID) {
        // Negative ids are rejected here. An id at or above getEndOfCoreIds() throws
        // ArrayIndexOutOfBoundsException instead.
        if (coreID < 0) {
            throw new CtxtException("getSystemApp(): Invalid core ID passed: " + coreID);
        }
        return m_sysappMap[coreID];
    }

    /** @return the list containing all system apps. */
    public ApplicationList getSystemApps() {
        return m_systemApps;
    }

    /** @return the NullApp of the current model. */
    public Application getNullApp() {
        return m_nullApp;
    }

    /** @return the OsIocNGCommunicationList of the current model. */
    public IocNGCommunicationList getIocNGCommunication() {
        return m_iocNGCommList;
    }

    /**
     * @return the microkernel configuration object, or null if microkernel is not configured.
     */
    public MicroKernel getMkConfig() {
        return m_mkConfig;
    }

    /**
     * @return the complete list of microkernel threads
     */
    public MkThreadList getMkThreadList() {
        return m_mkThreadList;
    }

    /**
     * @param coreId
     *            the id of the core
     * @return the threads that belong to the given core.
     * @throws NotInitializedException
     *             if the core mapping is empty
     */
    public MkThreadList getMkThreadsOnCore(int coreId) throws NotInitializedException {
        return m_mkThreadList.getMkThreadsOnCore(coreId);
    }

    /**
     * @return the microkernel partition manager
     */
    public MkPartitionManager getMkPartitionManager() {
        return m_mkPartManager;
    }

    /**
     * @param coreId  the id of the core
     * @return the mk partitions that belong to the given core.
     */
    public MkPartitionList getMkPartitionsOnCore(int coreId) {
        return m_mkPartManager.getCore(coreId);
    }

    /**
     * @return a list of all thread stacks needed by the microkernel threads
     */
    public ArrayList<MkThreadStack> getAllMkStacks() {
        return m_mkStacks;
    }

    /**
     * @param coreId
     *            the id of the core
     * @return the microkernel thread stack for the given core
     */
    public MkThreadStack getMkStackOnCore(int coreId) {
        return m_mkStacks.get(coreId);
    }

    /**
     * @return true if the current project is configured as Microkernel
     *         application
     */
    public final boolean isMicroKernel() {
        return m_microKernel;
    }

    /**
     * @return true if the current project has an OsIoc container
     */
    public final boolean isIoc() {
        return m_isIocPresent;
    }

    /** @return the current architecture property object. */
    public IArchProperties getArchProperties() {
        return m_archProperties;
    }

    /** @return the SpinLockList of the current model.*/
    public SpinLockList getAllSpinlocks() {
        return m_spinlocks;
    }

    /** @return the target factory object of the current model. */
    public TargetFactory getTargetFactory() {
        return m_targetFactory;
    }

    // --- exception handling ----------------------

    /**
     * this is just a small helper method for catching an exception in a single
     * place
     */
    public void catchException(Exception ex) {
        String message = "An exception happened during one of the Os generator phases.";
        LogManager.get().error(message, ex);
    }

    /**
     * @param coreId
     *            the id of the core
     * @return true if the given core is used on the system
     */
    public final boolean isCoreInUse(int coreId) {
        // BitSet.get returns false for any id above the highest set bit and throws for negative
        // ids. This needs handleCoreIdAssignments to have run, because the bitmap is null before
        // that.
        return m_usedPhyCoreIdMap.get(coreId);
    }

    /** Returns an array of the core ids used on the system. */
    public final Integer[] getUsedCoreIds() {
        return m_usedPhyCoreIds.clone();
    }

    /** Returns the number of cores used on the system. */
    public final int getNumUsedCores() {
        return m_usedPhyCoreIds.length;
    }

    /** Returns currently highest used coreID; throws if not yet initialized. */
    public final int getMaxCoreId() {
        // The check is on the raw field, so any use before setup fails with CtxtException rather
        // than returning -1.
        if (m_phyCoreIdMax < 0) {
            throw new CtxtException("MaxCoreId used before initialization");
        }
        return m_phyCoreIdMax;
    }

    /**
     * @return the coreID of the "hypothetical next core", which is one higher than getMaxCoreId().
     *
     * This is a feature for having an easier for-loop notation.
     */
    public final int getEndOfCoreIds() {
        // This is the exclusive upper bound for loops over physical core ids. Example: with used
        // cores {0,3} it returns 4.
        return getMaxCoreId() + 1;
    }

    /**
     * @return  the number of global resources which need special handling on
     *          Microkernel: two or three (with RES_SCHEDULER) plus one per spinlock.
     */
    public int getNumGlobalMkResources()
    {
        // The count starts from two global resources, adds one for RES_SCHEDULER and one per
        // spinlock. Example: RES_SCHEDULER with 2 spinlocks gives 3 + 2 = 5.
        int classicRes = 2;
        if (getOsConfig().isUsingResScheduler())
        {
            classicRes++;
        }
        final int nSpinRes = getAllSpinlocks().size();
        return classicRes + nSpinRes;
    }

    /**
     * Checks whether memory region sizes have to be made, i.e. whether the
     * architecture has memory protection and either trapping or the
     * microkernel is used.
     *
     * @return true if memory region sizes need to be created.
     */
    public final boolean needMakeMemoryRegionSizes() {
        // Both null checks throw CtxtException when setUpModel has not run yet.
        if (getOsConfig() == null) {
            throw new CtxtException("needMakeMemoryRegionSizes() called without OsConfig.");
        }
        if (getArchProperties() == null) {
            throw new CtxtException("needMakeMemoryRegionSizes() called without ArchProperties.");
        }
        return getArchProperties().hasMemoryProtection() &&
               (getOsConfig().isTrapping() || isMicroKernel());
    }

    public HwTimerList getHwTimersbyType(HwTimer.HwTimerType hwtimertype) {
        // The result is a new list that shares the timer objects with m_hwTimers. It is empty when
        // no timer has the given type.
        HwTimerList hwTimerList = new HwTimerList(m_messageRouter, m_archProperties);
        for (HwTimer timer : m_hwTimers) {
            if (timer.getTimerType().equals(hwtimertype)) {
                hwTimerList.add(timer);
            }
        }
        return hwTimerList;
    }

    /** Set the current version for MicroKernel */
    public void setMkVersion(ModuleSoftwareVersion microOsVersion) {
        m_mkVersion = microOsVersion;
    }

    /** Returns the current version for MicroKernel */
    public ModuleSoftwareVersion getMkVersion() {
        return m_mkVersion;
    }

     /**
     * Add a new "new feature" depending on the current MK Version
     */
    public void addMkNewFeature(MkNewFeature f)
    {
        // This is a set, so adding a feature twice has no effect.
        m_mkNewFeatures.add(f);
    }

    /** return true if the model has the specified feature (regarding microkernel)  */
    public boolean hasMkNewFeature(MkNewFeature f)
    {
        return m_mkNewFeatures.contains(f);
    }
}
