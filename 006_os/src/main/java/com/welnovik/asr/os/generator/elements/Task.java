package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.constants.ConstOsTask;
import com.welnovik.asr.os.generator.utils.FlagList;

import java.util.List;

public class Task extends AbstractOsRunnableElement {

    private int m_activation = 0;
    private TaskSchedule m_schedule = null;
    private List<String> m_eventRef = null;
    private EventList m_events = null;
    private boolean m_autoStart = false;
    private List<String> m_appModeRef = null;
    private AppModeList m_appModes = null;
    private TaskType m_type = null;
    private boolean m_callScheduler = true;
    private boolean m_useHwFp = false;
    private IGConfContainer m_osTaskAutostartContainer;

    // OsTaskSettings
    private String m_configCallScheduler = null;
    private String m_confSchedule = null;
    private String m_confTaskType = null;

    public enum TaskType {
        BASIC("BASIC"), EXTENDED("EXTENDED");

        private String type;

        TaskType(String value) {
            type = value;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    public enum TaskSchedule {
        NON, FULL
    }

    /**
     * Creates a new instance based on its configuration container.
     * 
     * @param configuration
     *            Container holding all relevant configuration values.
     * @param messages
     *            Container to collect messages.
     * @param archProperties
     *            Architecture properties of the project.
     * @throws CtxtException
     *             When obligatory configuration data is missing.
     */
    public Task(IGConfContainer configuration, MessageRouter messages, IArchProperties archProperties) throws CtxtException {
        super(configuration, messages, archProperties, "OsTask");
        populateSubContainers();
        setConfPriority(getConfValueAsInt("OsTaskPriority"));
        m_activation = getConfValueAsInt("OsTaskActivation");
        // Autostart application-mode references are read only when autostart is enabled; otherwise
        // m_appModeRef stays null and link() adds no application modes.
        m_autoStart = isConfEnabled("OsTaskAutostart");
        if (m_autoStart) {
            // The autostart sub-container is looked up before this point by
            // populateSubContainers(); it stays null when no OsTaskAutostart container exists.
            m_appModeRef = getConfRefListValues(m_osTaskAutostartContainer, "OsTaskAppModeRef");
        }
        m_confSchedule = getConfValueAsString("OsTaskSchedule");
        // A schedule value other than "FULL" or "NON" leaves m_schedule null; getStackOverhead()
        // then takes the non-preemptive branch, while the NON checks in getRunPriority() and
        // getTaskFlags() do not match.
        if (m_confSchedule.equals("FULL")) {
            m_schedule = TaskSchedule.FULL;
        } else if (m_confSchedule.equals("NON")) {
            m_schedule = TaskSchedule.NON;
        }
        m_eventRef = getConfRefListValues("OsTaskEventRef");
        // Without an explicit OsTaskType the type is inferred: any event reference makes the task
        // EXTENDED. An explicit value other than "BASIC" or "EXTENDED" leaves m_type null.
        if (isConfigTaskTypeAvailable()) {
            m_confTaskType = getConfValueAsString("OsTaskType");
            if (m_confTaskType.equals("BASIC")) {
                m_type = TaskType.BASIC;
            } else if (m_confTaskType.equals("EXTENDED")) {
                m_type = TaskType.EXTENDED;
            }
        } else {
            // infer the type of the task from the presence of events
            if (m_eventRef != null && !m_eventRef.isEmpty()) {
                m_type = TaskType.EXTENDED;
            } else {
                m_type = TaskType.BASIC;
            }
        }

        // "DONTKNOW" is treated like "YES". If the setting is absent or holds any other value, the
        // field default of true is kept.
        if (isConfigTaskCallScheduler()) {
            m_configCallScheduler = getConfValueAsString("OsTaskCallScheduler");
            if (m_configCallScheduler.equals("YES")) {
                m_callScheduler = true;
            } else if (m_configCallScheduler.equals("NO")) {
                m_callScheduler = false;
            } else if (m_configCallScheduler.equals("DONTKNOW")) {
                m_callScheduler = true;
            }
        }

        m_useHwFp = getConfValueAsBoolean("OsTaskUse_Hw_Fp");
    }

    private void populateSubContainers() {
        // Only the first OsTaskAutostart container is used; any further ones are ignored.
        if (!m_config.getContainerByDef("OsTaskAutostart").isEmpty()) {
            m_osTaskAutostartContainer = m_config.getContainerByDef("OsTaskAutostart").get(0);
        }
    }

    /**
     * Updates references in the structure of this instance.
     * <ul>
     * <li>Associates referenced events to this task.</li>
     * <li>For auto started tasks, associate referenced application modes to this task.</li>
     * </ul>
     */
    @Override
    public boolean link() {
        // Each step below runs even if the base link fails; failures are collected in retVal
        // rather than stopping early.
        boolean retVal = super.link();

        // The lists are created once and left non-null even when nothing is referenced, so
        // getEvents() and getAppModes() stop throwing after link().
        if (m_events == null) {
            m_events = m_objectCreator.createEventList(m_messages, m_archProperties);
        }
        // The list is filled only while it is still empty, so a repeated link() adds no
        // duplicates. Event names that cannot be resolved are skipped silently.
        if (m_eventRef != null && m_events.size() == 0) {
            for (String eventName : m_eventRef) {
                Event newEvent = m_osModel.getAllEvents().get(eventName);
                if (newEvent != null) {
                    m_events.add(newEvent);
                }
            }
        }

        if (m_appModes == null) {
            m_appModes = m_objectCreator.createAppModeList(m_messages, m_archProperties);
        }
        if (m_autoStart) {
            // With no references the task falls back to OSDEFAULTAPPMODE. Either list is filled
            // only while it is still empty, so a repeated link() adds no duplicates.
            if (m_appModeRef != null && m_appModes.size() == 0) {
                for (String appMode : m_appModeRef) {
                    AppMode newAppMode = m_osModel.getAllAppModes().get(appMode);
                    if (newAppMode != null) {
                        m_appModes.add(newAppMode);
                    }
                }
            } else if (m_appModes.size() == 0) {
                AppMode mode = m_osModel.getAllAppModes().get("OSDEFAULTAPPMODE");
                if (mode != null) {
                    m_appModes.add(mode);
                } else {
                    // OSDEFAULTAPPMODE is created on demand, attached to the system application of
                    // the owning core, and registered in the model, so later tasks find it instead
                    // of creating another.
                    try {
                        AppMode newMode = m_objectCreator.createAppMode(m_messages, "OSDEFAULTAPPMODE",
                                m_osModel.getSystemApp(getOwningApplication().getPhyCoreAssignment()), m_archProperties);
                        newMode.setInternal(false);
                        m_osModel.getAllAppModes().add(newMode);
                        m_appModes.add(newMode);
                    } catch (NotInitializedException e) {
                        m_osModel.catchException(e);
                        retVal = false;
                    }
                }
            }

        }
        
        // The processor status records the FP usage of this task during linking.
        getProcessorStatus().setUseFp(m_useHwFp);
        
        return retVal;
    }

    /**
     * Builds a hash from all elements given in the constructor or found during linking.
     * 
     * @throws NotInitializedException
     *             if linking was not done before.
     */
    @Override
    public String getGenId() throws NotInitializedException {
        // The id concatenates fields with no separators. For example, activation 1 followed by
        // schedule FULL gives "1FULL"; different field values can therefore give the same string.
        StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        b.append(m_activation);
        b.append(m_schedule);
        if (m_eventRef != null) {
        	for (String event : m_eventRef) {
        		b.append(event);
        	}
        }
        b.append(m_autoStart);
        if (m_appModeRef != null) {
        	for (String appMode : m_appModeRef) {
        		b.append(appMode);
            }
        }
        b.append(m_type);
        b.append(m_callScheduler);
        b.append(m_useHwFp);
        return b.toString();
    }

    @Override
    public String getElementTypeName() {
        return "Task";
    }

    @Override
    public boolean isPriorityAscending() {
        return true;
    }

    @Override
    protected Application resolveOwningApplication() throws NotInitializedException {
        // The count is used only to detect the case where no application owns the task. If several
        // applications list the task, the last one iterated wins.
        int owningAppCount = 0;
        Application owningApp = null;
        for (Application app : m_osModel.getAllApplications()) {
            if (app.getTasks().get(getName()) != null) {
                owningAppCount++;
                owningApp = app;
            }
        }
        if (owningAppCount == 0) {
            // Task is linked to the default system application.
            owningApp = m_osModel.getDefaultSystemApp();
        }
        return owningApp;
    }

    /**
     * @return The value of the auto start configuration.
     */
    public boolean isAutoStart() {
        return m_autoStart;
    }

    /**
     * @return The value of the call scheduler configuration.
     */
    public boolean isCallingScheduler() {
        return m_callScheduler;
    }

    /**
     * @return The value of the use hardware FP configuration.
     */
    public boolean isUsingHwFp() {
        return m_useHwFp;
    }

    /**
     * @return The type of this task, (@see Task#TaskType) which is set being constructed.
     */
    public TaskType getType() {
        return m_type;
    }

    /**
     * @return The schedule of this task, (@see TaskSchedule) which is set being constructed.
     */
    public TaskSchedule getSchedule() {
        return m_schedule;
    }

    /**
     * @return The number of activations of this task, which is set being constructed.
     */
    public int getActivation() {
        return m_activation;
    }

    /**
     * The calculated index that is used for example to calculate a stack address offset.
     * 
     * @return The index (@see OsGenGlobalActivationIndex)
     * @throws NotInitializedException
     *             if linking was not done before.
     */
    public Integer getActivationIndex() throws NotInitializedException {
        // The core-local list is fetched twice; both calls are expected to return the same
        // ordering, so localId indexes localTasks.
        int owningCore = this.getOwningApplication().getPhyCoreAssignment();
        int localId = m_osModel.getTasksOnCore(owningCore).getId(this);
        TaskList localTasks = m_osModel.getTasksOnCore(owningCore);

        // The index is 1 plus the activations of every task ahead of this one on the core.
        // Example: predecessors with activations 2 and 3 give 1+2+3 = 6.
        int totalAct = 1; // index starts at one because the OS-NULL-Task has
        // the index 0
        Integer id = 0;
        while (id < localId) {
            totalAct += localTasks.get(id).getActivation();
            id++;
        }
        return totalAct;
    }

    /**
     * @return Returns the events linked to this task.
     * @throws NotInitializedException
     *             if the object was not initialized.
     */
    public EventList getEvents() throws NotInitializedException {
        if (m_events == null) {
            throw new NotInitializedException();
        }
        return m_events;
    }

    /**
     * @return The linked AppModes (if tasks is auto started.
     * @throws NotInitializedException
     *             if the object was not initialized.
     */
    public AppModeList getAppModes() throws NotInitializedException {
        if (m_appModes == null) {
            throw new NotInitializedException();
        }
        return m_appModes;
    }

    @Override
    public int getMaxPriority() {
        // Used by the range check in setConfPriority(), which compares against Integer.MAX_VALUE
        // rather than this value as the upper limit.
        return ConstOsTask.MAX_PRIORITY;
    }

    @Override
    public int getMinPriority() {
        return ConstOsTask.MIN_PRIORITY;
    }

    /**
     * Setter for the priority from the surrounding IG. The method includes a range check!
     * 
     * @param priority
     *            represents the priority
     */
    @Override
    protected void setConfPriority(int priority) {
        m_confPriority = priority;
        // Priority is stored even when it is out of range; an invalid value only produces a
        // message and does not abort construction.
        if (compareTo(getMinPriority()) < 0) {
            m_messages.addMessage(OsGeneratorStatusMessages.TASKISR_INVALID_PRIORITY(getName(), getMinPriority(),
                    Integer.MAX_VALUE));
        } else if (compareTo(Integer.MAX_VALUE) > 0) {
            m_messages.addMessage(OsGeneratorStatusMessages.TASKISR_INVALID_PRIORITY(getName(), getMinPriority(),
                    Integer.MAX_VALUE));
        }
    }

    /**
     * Entity is preemptable by interrupt or task. Checks for the scheduling strategy if tasks are involved.
     * 
     * @param element
     *            represents the comparing element.
     * @return TRUE if the task is preemptable by the given element.
     * @throws NotInitializedException
     *             if calculated priorities are uninitialized.
     */
    @Override
    public boolean isPreemptedby(AbstractOsRunnableElement element) throws NotInitializedException {
        boolean preemptable = false;
        // Interrupts always preempt tasks. Any other element type is rejected with a
        // CtxtException.
        if (element instanceof Interrupt) {
            preemptable = true;
        } else if (element instanceof Task) {
            // Extended tasks can be preempted at any time.
            if (getType() == TaskType.EXTENDED) {
                preemptable = true;
            } else {
                // With call scheduler the calculated priorities are compared,
                // otherwise the run priority of this task is compared.
                if (isCallingScheduler()) {
                    // With call scheduler the comparison uses the calculated priority of this
                    // task. Otherwise it uses the run priority, which for NON tasks equals the
                    // highest run priority on the core, so in that case no task qualifies.
                    if (getCalcPriority() < element.getCalcPriority()) {
                        preemptable = true;
                    }
                } else {
                    if (getRunPriority() < element.getCalcPriority()) {
                        preemptable = true;
                    }
                }
            }
        } else {
            throw new CtxtException(
                    "isPreemptedby: Only objects of type Task or Interrupt can be compared with Task objects.");
        }
        return preemptable;
    }

    @Override
    public int getStackOverhead() throws NotInitializedException {
        int overhead = 0;
        // Overhead = system stack for the schedule kind, plus the FP stack if HW FP is used, plus
        // the interrupt context when that context is not placed on the system stack.
        if (getSchedule() == TaskSchedule.FULL) {
            overhead += m_archProperties.getTaskPreemSystemStack();
            if (isUsingHwFp()) {
                overhead += m_archProperties.getTaskPreemHwFpStack();
            }
        } else {
            overhead = overhead + m_archProperties.getTaskNonPreemSystemStack();
            if (isUsingHwFp()) {
                overhead = overhead + m_archProperties.getTaskNonPreemHwFpStack();
            }
        }

        if (!m_archProperties.isIntContextOnSysStack()) {
            overhead = overhead + m_archProperties.getIntContextSize();
        }

        return overhead;
    }

    @Override
    public final long getKernelStackOverhead() {
        return 0;
    }

    public static String getNULLTaskName() {
        return "OS_NULLTASK";
    }

    public static String getTaskPrefix() {
        return "OS_TASK_";
    }

    /**
     * Filters top priority according to task type and scheduling configuration.
     * 
     * @return the highest possible run priority of this task (if it is preemptable (i.e FULL) then the calculated
     *         priority raised by its internal resources, elsewhere the highest run priority of the local -- same
     *         core scheduler -- TaskList of the owning core).
     * @throws NotInitializedException
     *             if some given priority is not initialized. (Some resources must be initalized == they should have
     *             ceiling priority).
     */
    public int getRunPriority() throws NotInitializedException {

        int prio = getCalcPriority();

        // Non-preemptive tasks run at the highest run priority of their core, so no other task on
        // that core can preempt them.
        if (getSchedule() == TaskSchedule.NON) {
            // this task is always non-preemptive --> simply return highest run
            // priority of tasks on this core

            int coreId = getOwningApplication().getPhyCoreAssignment();
            TaskList localTasks = m_osModel.getTasksOnCore(coreId);
            prio = localTasks.getHighestRunPriority(coreId);

        } else // TaskSchedule.Full
        {
            // If we don't use INTERNAL resources continue using calculated
            // priority.
            for (Resource res : getResources().getInternalResources()) {
                if (res.getTaskRunPriority() > prio) {
                    prio = res.getTaskRunPriority();
                }
            }
        }
        return prio;
    }

    public int getMkThreadRunPriority() throws NotInitializedException {
        int coreId = getOwningApplication().getPhyCoreAssignment();
        // Assumes a micro-kernel thread exists for this task on its core; without one, assocThread
        // is null and the next line fails.
        MkThread assocThread = m_osModel.getMkThreadsOnCore(coreId).get(this);
        int prio = assocThread.getCalcPriority();
        if (getSchedule() == TaskSchedule.NON) {
            // this task is always non-preemptive --> simply return highest run
            // priority of all task threads on this core
            prio = m_osModel.getMkThreadsOnCore(coreId).getThreadsByType(MkThread.MkThreadType.TASK).getHighestPriority();
        } else // TaskSchedule.Full
        {
            // If we don't use INTERNAL resources continue using calculated
            // priority.
            for (Resource res : getResources().getInternalResources()) {
                int resPrio = res.getMkTaskThreadPriority();
                if (resPrio > prio) {
                    prio = resPrio;
                }
            }
        }
        return prio;
    }

    @Override
    public final boolean hasThread() {
        return true;
    }

    public Integer getRegisterStorageIndex() throws NotInitializedException {

        Integer coreId = getOwningApplication().getPhyCoreAssignment();
        Integer regIndex = 0;
        // Register sets are numbered with EXTENDED tasks first, then one set per occupied BASIC
        // priority level. Example: 2 extended tasks and BASIC tasks at priorities 0 and 2, with
        // this task at priority 3, give 2 + 2 = 4.
        if (getType() == TaskType.EXTENDED) {
            // index is the position of this EXTENDED task in list.
            regIndex = m_osModel.getTasksOnCore(coreId).getExtendedTasks().getId(this);
        } else {
            // Register set index of a BASIC task follows all EXTENDED tasks
            // and counts the lower calculated priorities that are occupied
            // by BASIC tasks.

            // Get the number of EXTENDED tasks on this core.
            regIndex = m_osModel.getTasksOnCore(coreId).getNumExtendedTasks();

            int bIndex = 0;

            // At the start, the first BCC found has index 0
            // therefore we increment them whenever found.
            for (int prio = 0; prio < this.getCalcPriority(); prio++) {
                if (m_osModel.getTasksOnCore(coreId).getBasicTasks().getByCalcPriority(prio).size() > 0) {
                    bIndex++;
                }
            }

            regIndex += bIndex;
        }

        return regIndex;
    }

    @Override
    public String getEntryFunction() {
        return getTaskPrefix() + getName();
    }

    public String getAutocoreStackBase() throws NotInitializedException {
        Integer owningCore = getOwningApplication().getPhyCoreAssignment();
        return m_osModel.getAllTasks().getStack(owningCore).getStackBase(this);
    }

    public Long getAutocoreStackSize() throws NotInitializedException {
        return getStackSize();
    }

    /**
     * Returns the next potential index for a local accounting parameter in that core. This value is 0 for tasks that
     * are not configured for accounting.
     * 
     * @param coreId
     *            represents the core.
     * @return the index for the next local param, 0 if none has accounting.
     * @throws NotInitializedException
     *             if modelled core is not initialized (its priority is uninitialized).
     */
    public Integer getAccountingIndex(Integer coreId) throws NotInitializedException {

        TaskList localTasks = m_osModel.getAllTasks().getTasksOnCore(coreId);
        int accountingInd = 0;

        if (hasAccounting()) {
            // Indices follow list order, which setup() arranges as extended tasks first. A task
            // without accounting returns 0, the same value as the first accounting task.
            for (Task task : localTasks) {
                if (task == this) {
                    break;
                }

                // Every preceding task with accounting occupies one index.
                if (task.hasAccounting()) {
                    accountingInd++;
                }
            }
        }
        return accountingInd;
    }

    /**
     * Appends all flags of this element into a single string.
     * 
     * @return A concatenation of only the assigned flags.
     * @throws NotInitializedException
     *             If information for creating the OS instance was not resolved linking.
     */
    public String getTaskFlags() throws NotInitializedException {
        FlagList fl = new FlagList();

        if (isUsingHwFp()) {
            fl.add("OS_TF_USEFPU");
        }

        if (getType() == TaskType.EXTENDED) {
            fl.add("OS_TF_EXTENDED");
        }

        if (getSchedule() == TaskSchedule.NON) {
            fl.add("OS_TF_NONPREEMPT");
        }

        if (isMeasureMaxRuntime()) {
            fl.add("OS_TF_MEASUREEXEC");
        }

        return fl.toString();
    }

    /**
     * Was the setting {Disabled, Enabled} configured for the feature call scheduler?
     * 
     * @return {@code true}, if this feature was configured, {@code false}, otherwise.
     */
    public final boolean isConfigTaskCallScheduler() {
        return isConfEnabled("OsTaskCallScheduler");
    }

    /**
     * Returns the given event names to link the event to this task.
     * 
     * @return The list of configured events for this task. May be empty if none were configured.
     */
    public List<String> getConfigEventRefs() {
        return m_eventRef;
    }

    /**
     * Returns the given app mode names to link the app mode to this task.
     * 
     * @return The list of configured application modes for this task. May be empty if none were configured.
     */
    public List<String> getConfigAppModeRefs() {
        return m_appModeRef;
    }

    public String getConfigCallScheduler() {
        return m_configCallScheduler;
    }

    public String getConfigTaskSchedule() {
        return m_confSchedule;
    }

    public String getConfigTaskType() {
        return m_confTaskType;
    }

    /**
     * Was the setting {Disabled, Enabled} configured for the feature type?
     * 
     * @return {@code true}, if this feature was configured, {@code false}, otherwise.
     */
    public final boolean isConfigTaskTypeAvailable() {
        return isConfEnabled("OsTaskType");
    }

}
