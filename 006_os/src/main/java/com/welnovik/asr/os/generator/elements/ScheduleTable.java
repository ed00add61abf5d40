/*
 * Models one OS schedule table for code generation. The constructor reads the counter reference,
 * duration, the repeat and simple flags, the expiry points, the time unit, and the autostart and
 * synchronization settings from a configuration container. link() then resolves those names
 * against the shared OS model: the counter, the app modes, a dedicated alarm for non-simple
 * tables, and the expiry points' tasks and events. setup() checks access rights, sorts the expiry
 * points by offset and derives the synchronization totals and the cutoff. The calls must come in
 * order: constructor, link, setup. setup and the action-count methods depend on objects that link
 * creates and on the combined event masks that setup builds.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.base.SetEventData;
import com.welnovik.asr.os.generator.utils.FlagList;
import com.welnovik.asr.os.generator.utils.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Generator element for ScheduleTables.
 */
public class ScheduleTable extends AbstractOsElement {

    /**
     * Chosen from the OsScheduleTblSyncStrategy string; NONE stays when no sync container exists
     * or the string matches none of the three names.
     */
    public enum SyncStrategyType {
        EXPLICIT, IMPLICIT, NONE
    }

    /**
     * MK is chosen only for simple tables. The toString text is the key getNumberOfPriorEPActions
     * uses to fetch the model's expiry points for this type.
     */
    public enum ScheduleTableType {
        AUTOCORE("AUTOCORE"),
        MK("MK");

        private String name;

        private ScheduleTableType(final String val) {
            name = val;
        }

        public String toString() {
            return name;
        }
    }

    /**
     * The toString text equals the configuration value that selects each constant in the
     * constructor.
     */
    public enum ScheduleStartType {
        ABSOLUTE("ABSOLUTE"),
        RELATIVE("RELATIVE"),
        SYNCHRON("SYNCHRON");

        private String startType;

        private ScheduleStartType(final String value) {
            this.startType = value;
        }

        /**
         * Each of the three constants returns its own start-method macro name; the last branch is
         * reached only if none of the comparisons match.
         */
        public String getStartMethodType() {
            if (ABSOLUTE == this) {
                return "OS_STARTMETHOD_ABS";
            } else if (ScheduleStartType.RELATIVE == this) {
                return "OS_STARTMETHOD_REL";
            } else if (ScheduleStartType.SYNCHRON == this) {
                return "OS_STARTMETHOD_SYNC";
            } else {
                return "OS_STARTMETHOD_INVALID";
            }
        }

        @Override
        public String toString() {
            return startType;
        }
    }

    /** Reference to the Counter of this ScheduleTable. */
    private String      m_counterRef                = null;
    /**
     * Resolved in link from m_counterRef; it stays null before link or when no counter of that
     * name exists in the model.
     */
    private Counter     m_counter                   = null;

    /**
     * Created in link only for non-simple tables; stays null for simple ones.
     */
    private Alarm       m_stAlarm                   = null;

    /** Expirypoints of the timetable. */
    private ArrayList<ExpiryPoint> m_expiryPoints                = new ArrayList<ExpiryPoint>();

    /** Length of the Timetable. */
    private long        m_duration                  = 0;
    /** Indicates whether the timetable is repeating or not. */
    private boolean     m_repeating                 = false;
    /** Indicates whether the timetable is synchronized or not. */
    private boolean     m_useSynchronization        = false;
    /** Maximum allowed offset to the accurate ExpiryPoint */
    private long        m_explicitPrecision         = 0;
    /** Indicates the synchronization strategy of the timetable */
    private SyncStrategyType m_strategy                  = SyncStrategyType.NONE;
    /** Cutoff for error reduction */
    private long        m_cutOff                    = 0;
    /** Total expand in ticks */
    private long        m_totalInc                  = 0;
    /** Total shrink in ticks */
    private long        m_totalDec                  = 0;
    /** Indicates automatic start of the timetable */
    private boolean     m_autoStart                 = false;
    /** Automatic start time */
    private long        m_absoluteTime              = 0;
    /** Automatic start offset (only when Type == RELATIVE) */
    private long        m_relativeOffset            = 0;
    /** Starttype, if timetable autostart is enabled */
    private ScheduleStartType m_startType                 = ScheduleStartType.ABSOLUTE;

    /**
     * TICKS stays when OsTimeUnit is neither NANOSECONDS nor TICKS.
     */
    private TimeUnit    m_timeUnit                  = TimeUnit.TICKS;

    /** List of configured AppMode names. */
    private List<String> m_appModeRef                = null;
    /** Holds the configured AppMode objects. */
    private AppModeList m_appModes                  = null;

    /** Indicates whether the schedule table is a simple schedule table. */
    private boolean m_isSimpleScheduleTable         = false;
    /**
     * Switched to MK in the constructor when OsScheduleTableIsSimple is true.
     */
    private ScheduleTableType m_scheduleTableType = ScheduleTableType.AUTOCORE;

    /**
     * Raw configuration strings kept for the getConfig accessors; the start type and strategy stay
     * null unless the autostart or sync container is enabled.
     */
    private String m_configStartType                = null;
    private String m_configStrategy                 = null;
    private String m_configTimeUnit                 = null;

    public ScheduleTable(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
                                                                                throws CtxtException
    {
        super(context, messages, archProperties);

        // Only the first counter reference is used.
        m_counterRef = getConfRefListValues("OsScheduleTableCounterRef").get(0);
        m_duration = getConfValueAsLong("OsScheduleTableDuration");
        m_repeating = getConfValueAsBoolean("OsScheduleTableRepeating");
        m_isSimpleScheduleTable = getConfValueAsBoolean("OsScheduleTableIsSimple");
        if (m_isSimpleScheduleTable) {
            m_scheduleTableType = ScheduleTableType.MK;
        }
        // Expiry points are kept in configuration order here; setup re-sorts them by offset.
        for (IGConfContainer expPointEntry : context.getContainerByDef("OsScheduleTableExpiryPoint"))
        {
            ExpiryPoint newEp = new ExpiryPoint(expPointEntry, messages, archProperties);
            m_expiryPoints.add(newEp);
        }

        m_configTimeUnit = getConfValueAsString("OsTimeUnit");
        if (m_configTimeUnit.equals("NANOSECONDS")) {
            m_timeUnit = TimeUnit.NS;
        } else if (m_configTimeUnit.equals("TICKS")) {
            m_timeUnit = TimeUnit.TICKS;
        }

        m_autoStart = isConfEnabled("OsScheduleTableAutostart");
        if (m_autoStart) {
            IGConfContainer stAutoStartCtr = context.getContainerByDef("OsScheduleTableAutostart").get(0);
            // If a single OsScheduleTableStartValue exists, it serves as both the absolute time
            // and the relative offset, so getStartValue gives the same number for ABSOLUTE and
            // RELATIVE. Otherwise, separate absolute and relative parameters are read.
            if (getConfExistingStatus(stAutoStartCtr, "OsScheduleTableStartValue")) {
                m_absoluteTime = getConfValueAsLong(stAutoStartCtr, "OsScheduleTableStartValue");
                m_relativeOffset = m_absoluteTime;
            } else {
                m_absoluteTime = getConfValueAsLong(stAutoStartCtr, "OsScheduleTableAbsValue");
                m_relativeOffset = getConfValueAsLong(stAutoStartCtr, "OsScheduleTableRelOffset");
            }

            // An unrecognised start type string leaves the ABSOLUTE default.
            m_configStartType = getConfValueAsString(stAutoStartCtr, "OsScheduleTableAutostartType");
            if (m_configStartType.equals("ABSOLUTE")) {
                m_startType = ScheduleStartType.ABSOLUTE;
            } else if (m_configStartType.equals("RELATIVE")) {
                m_startType = ScheduleStartType.RELATIVE;
            } else if (m_configStartType.equals("SYNCHRON")) {
                m_startType = ScheduleStartType.SYNCHRON;
            }
            // App mode references are read only under autostart; without autostart m_appModeRef
            // stays null and link falls back to the default app mode.
            m_appModeRef = getConfRefListValues(stAutoStartCtr, "OsScheduleTableAppModeRef");
        }

        // Any sync container turns synchronization on; the precision stays 0 unless its own
        // parameter is enabled.
        if (isConfEnabled("OsScheduleTableSync")) {
            m_useSynchronization = true;
            IGConfContainer stSynchCtr = context.getContainerByDef("OsScheduleTableSync").get(0);
            if (isConfEnabled(stSynchCtr, "OsScheduleTblExplicitPrecision")) {
                m_explicitPrecision = getConfValueAsLong(stSynchCtr, "OsScheduleTblExplicitPrecision");
            }

            // An unrecognised strategy string leaves the NONE default.
            m_configStrategy = getConfValueAsString(stSynchCtr, "OsScheduleTblSyncStrategy");
            if (m_configStrategy.equals("EXPLICIT")) {
                m_strategy = SyncStrategyType.EXPLICIT;
            } else if (m_configStrategy.equals("IMPLICIT")) {
                m_strategy = SyncStrategyType.IMPLICIT;
            } else if (m_configStrategy.equals("NONE")) {
                m_strategy = SyncStrategyType.NONE;
            }
        }
    }

    @Override
    public boolean link() {
        boolean retVal = super.link();
        // The counter is looked up by name, and linkToObject registers this table with it when
        // found.
        m_counter = m_osModel.getAllCounters().get(m_counterRef);
        if (m_counter != null) {
            m_counter.linkToObject(this);
        }

        // The list is created only once, so a second link call reuses the same instance.
        if (m_appModes == null) {
            m_appModes = m_objectCreator.createAppModeList(m_messages, m_archProperties);
        }
        // The list is filled from the references only while it is still empty, and references
        // naming no known app mode are skipped. The else branch runs when there are no references,
        // or when the list already holds entries.
        if ((m_appModeRef != null) && (m_appModes.size() == 0)) {
            for (String appMode : m_appModeRef) {
                AppMode newAppMode = m_osModel.getAllAppModes().get(appMode);
                if (newAppMode != null) {
                    m_appModes.add(newAppMode);
                }
            }
        } else {
            // Falls back to the app mode named OSDEFAULTAPPMODE; if the model lacks it, one is
            // created in the system application of the owning application's physical core.
            AppMode mode = m_osModel.getAllAppModes().get("OSDEFAULTAPPMODE");
            if (mode != null) {
                m_appModes.add(mode);
            } else
            {
                try {
                    AppMode newDefault = m_objectCreator.createAppMode(m_messages, "OSDEFAULTAPPMODE",
                            m_osModel.getSystemApp(getOwningApplication().getPhyCoreAssignment().intValue()),
                            m_archProperties);
                    newDefault.setInternal(false);
                    // Registering the new default mode in the model lets later elements find it by
                    // name instead of creating another.
                    m_osModel.getAllAppModes().add(newDefault);
                    m_appModes.add(newDefault);
                } catch (NotInitializedException e) {
                    // The exception is handed to the model and link reports failure, but linking
                    // of the alarm and expiry points still goes on.
                    m_osModel.catchException(e);
                    retVal = false;
                }
            }
        }

        try {
            // Each non-simple table gets its own alarm on the table's counter, with this table
            // passed as its target; for a table named Tbl1 the alarm is named OS_Tbl1. The alarm
            // is also added to the model's alarm list.
            if (!isSimpleScheduleTable()) {
                m_stAlarm = m_objectCreator.createAlarm(m_messages, m_archProperties,
                        "OS_" + getName(),
                        getOwningApplication(), getAccessingApplications(),
                        getCounter(), this, null, null, 0L, 0L);
                m_osModel.getAllAlarms().add(m_stAlarm);
            }
        } catch (NotInitializedException e) {
            m_osModel.catchException(e);
            retVal = false;
        }

        for (ExpiryPoint ep : m_expiryPoints) {
            // The &= is not short-circuiting, so every expiry point is linked even after one
            // fails, while retVal stays false from then on.
            retVal &= ep.link();
        }

        return retVal;
    }

    @Override
    public boolean setup() {
        boolean retVal = super.setup();

        /* Check access rights to the counter. */
        if (m_counter != null) {
            try {
                // A denied access only adds a status message; retVal turns false only when a
                // NotInitializedException is caught.
                if (!m_counter.hasAccessRights(this)) {
                    m_messages.addMessage(OsGeneratorStatusMessages.GENERAL_PERMISSION_DENIED(
                            getElementTypeName(), getName(), m_counter.getElementTypeName(), m_counter.getName()));
                }
            } catch (NotInitializedException e) {
                m_osModel.catchException(e);
                retVal = false;
            }
        }

        if (m_expiryPoints.size() > 0) {
            // Each expiry point must be set up here, because setup builds the combined event masks
            // that getOptimizedNumberOfActions reads.
            for (ExpiryPoint ep : m_expiryPoints) {
                retVal &= ep.setup();
            }
            // Sorts ascending by offset through ExpiryPoint.compareTo; after this,
            // getExpiryPoints().get(0) is the earliest point.
            Collections.sort(m_expiryPoints);
        }

        if (isSynchronized()) {
            // The totals restart from zero, so calling setup again does not add them twice.
            m_totalInc = 0;
            m_totalDec = 0;
            for (ExpiryPoint ep : m_expiryPoints) {
                m_totalInc += ep.getMaxAdvance();
                m_totalDec += ep.getMaxRetard();
            }
            // The guard avoids division by zero; with no adjustment limits m_cutOff stays 0.
            if ((m_totalInc + m_totalDec) > 0) {
                // Long division truncates. With duration 100, totalDec 10 and totalInc 30: (10*99
                // + 30) / 40 = 1020 / 40 = 25.
                m_cutOff = (((m_totalDec * (m_duration - 1)) + m_totalInc) / (m_totalDec + m_totalInc));
            }
        }

        return retVal;

    }

    /**
     * ABSOLUTE yields the absolute time, RELATIVE the relative offset, and SYNCHRON 0. Without
     * autostart both fields are 0 and the type stays ABSOLUTE, so the result is 0.
     */
    public Long getStartValue() {
        Long startValue = (long)0;
        switch (getStartType()) {
        case ABSOLUTE:
            startValue = getAbsoluteTime();
            break;

        case RELATIVE:
            startValue = getRelativeOffset();
            break;

        case SYNCHRON:
            startValue = (long)0;
            break;

        default:
            break;
        }

        return startValue;
    }

    @Override
    public String getElementTypeName() {
        return "ScheduleTable";
    }

    @Override
    protected Application resolveOwningApplication() throws NotInitializedException {
        int owningAppCount = 0;
        Application owningApp = null;
        for (Application app : m_osModel.getAllApplications()) {
            if (app.getScheduleTables().get(getName()) != null) {
                owningAppCount++;
                owningApp = app;
            }
        }
        if (owningAppCount == 0) {
            owningApp = m_osModel.getDefaultSystemApp();
        }
        return owningApp;
    }

    public boolean isSynchronized() {
        return m_useSynchronization;
    }

    public Counter getCounter() {
        return m_counter;
    }

    public String getCounterRef() {
        return m_counterRef;
    }

    /**
     * Returns the internal list itself, so changes made by a caller affect this table; after setup
     * it is in offset order.
     */
    public ArrayList<ExpiryPoint> getExpiryPoints() {
        return m_expiryPoints;
    }

    public long getDuration() {
        return m_duration;
    }

    /**
     * Non-zero only for synchronized tables after setup with at least one advance or retard limit.
     */
    public long getcutOff() {
        return m_cutOff;
    }

    public TimeUnit getTimeUnit() {
        return m_timeUnit;
    }

    public boolean isRepeating() {
        return m_repeating;
    }

    public boolean isAutoStart() {
        return m_autoStart;
    }

    public long getPrecision() {
        return m_explicitPrecision;
    }

    public SyncStrategyType getStrategy() {
        return m_strategy;
    }

    /**
     * Throws until link has created the list.
     */
    public AppModeList getAppModes() throws NotInitializedException {
        if (m_appModes == null) {
            throw new NotInitializedException();
        }
        return m_appModes;
    }

    public long getAbsoluteTime() {
        return m_absoluteTime;
    }

    /**
     * For a repeating EXPLICIT table whose expiry points allow only advancing, the flags are
     * OS_ST_REPEATING, OS_ST_SYNCABLE and OS_ST_SYNCINC. The SYNCINC and SYNCDEC flags can appear
     * only after setup has computed the totals.
     */
    public String getScConfigFlags() {
        FlagList flags = new FlagList();
        if (isRepeating()) {
            flags.add("OS_ST_REPEATING");
        }
        if (getStrategy() == SyncStrategyType.EXPLICIT) {
            flags.add("OS_ST_SYNCABLE");
        } else if (getStrategy() == SyncStrategyType.IMPLICIT) {
            flags.add("OS_ST_IMPLICIT");
        }
        if (m_totalInc > 0) {
            flags.add("OS_ST_SYNCINC");
        }
        if (m_totalDec > 0) {
            flags.add("OS_ST_SYNCDEC");
        }
        return flags.toString();
    }

    public long getRelativeOffset() {
        return m_relativeOffset;
    }

    public Alarm getstAlarm() {
        return m_stAlarm;
    }

    public ScheduleStartType getStartType() {
        return m_startType;
    }

    public final boolean isSimpleScheduleTable() {
        return m_isSimpleScheduleTable;
    }

    public final ScheduleTableType getType() {
        return m_scheduleTableType;
    }

    /**
     * Sums the action counts of every expiry point that comes before this table's first expiry
     * point in the model's list for the same table type. If that first point is not in the list,
     * indexOf gives -1 and the result is 0; a table without expiry points also gives 0. Each
     * counted expiry point must already be set up, because its count reads the combined event map.
     */
    public final int getNumberOfPriorEPActions() {
        int epAction = 0;
        ArrayList<ExpiryPoint> expPoints = m_osModel.getAllScheduleTables().getExpiryPoints(getType().toString());
        if (getExpiryPoints().size() > 0) {
            for (int i = 0; i < expPoints.indexOf(getExpiryPoints().get(0)); i++) {
                epAction += expPoints.get(i).getOptimizedNumberOfActions();
            }
        }
        return epAction;
    }

    /**
     * Counts one action per activated task plus one per task receiving events, summed over this
     * table's expiry points; only valid after setup.
     */
    public final int getNumberOfEPActions() {
        int ret = 0;
        for (ExpiryPoint e : getExpiryPoints()) {
            ret += e.getOptimizedNumberOfActions();
        }
        return ret;
    }

    /**
     * An ExpiryPoint of a timetable
     */
    public class ExpiryPoint extends AbstractOsElement implements Comparable<ExpiryPoint> {
        /** Owning ScheduleTable of the ExpiryPoint */
        private ScheduleTable  m_owningSt                      = ScheduleTable.this;
        /** Offset of the ExpiryPoint */
        private long           m_offset                        = 0;

        /** Indicates whether the ExpiryPoint is adjustable or not */
        private boolean        m_adjustable                    = false;
        /** Maximum increase len for the timetable length */
        private long            m_maxAdvance                     = 0;
        /** Maximum decrease len for the timetable length */
        private long            m_maxRetard                      = 0;

        /** Configured event ExpiryPoint settings.*/
        private List<Pair<String, String>> m_eventToTask       = new ArrayList<Pair<String, String>>();

        /** List of all event ExpiryPoint settings. */
        private ArrayList<SetEventData> m_setEvents             = new ArrayList<SetEventData>();

        /** Combined list of all event ExpiryPoint settings. */
        private HashMap<Task, String> m_combinedSetEvents     = null;

        /** Tasks to activate on the ExpiryPoint. */
        private List<String>   m_activateTaskRef          = new ArrayList<String>();

        /** List of all tasks that must be activated on this expiry point. */
        private TaskList       m_activateTasks            = null;

        /**
         * Construct a new ExpiryPoint from configuration context and initialize
         * all relevant attributes.
         */
        protected ExpiryPoint(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) {
            super(context, messages, archProperties);

            // The offset is read as an int and widened to long.
            m_offset = getConfValueAsInt("OsScheduleTblExpPointOffset");

            for (IGConfContainer eventSettingCtr : context.getContainerByDef("OsScheduleTableEventSetting")) {
                // Only the first event and the first task reference of each setting are used. A
                // setting missing either gets a no-match message and is left out of m_eventToTask.
                String event = getConfRefListValues(eventSettingCtr, "OsScheduleTableSetEventRef").get(0);
                String task = getConfRefListValues(eventSettingCtr, "OsScheduleTableSetEventTaskRef").get(0);
                if ((event != null) && (task != null)) {
                    Pair<String, String> eventToTask = new Pair<String, String>(event, task);
                    m_eventToTask.add(eventToTask);
                } else
                {
                    m_messages.addMessage(OsGeneratorStatusMessages.ST_TASK_EVENT_NOMATCH(m_owningSt.getName(),
                            getName()));
                }
            }

            for (IGConfContainer taskActivationCtr : context.getContainerByDef("OsScheduleTableTaskActivation")) {
                // Tasks are stored by name here and resolved to Task objects in link.
                String taskActivate = getConfRefListValues(taskActivationCtr, "OsScheduleTableActivateTaskRef").get(0);
                m_activateTaskRef.add(taskActivate);
            }

            // optional
            if (isConfEnabled("OsScheduleTblAdjustableExpPoint")) {
                // Lengthen takes precedence over MaxAdvance for m_maxAdvance, and Shorten over
                // MaxRetard for m_maxRetard. If neither of a pair is enabled, that limit stays 0
                // even though the point is marked adjustable.
                m_adjustable = true;
                IGConfContainer osExpiryPointAdjustableContainer =
                                        m_config.getContainer("OsScheduleTblAdjustableExpPoint");
                if (isConfEnabled(osExpiryPointAdjustableContainer, "OsScheduleTableMaxLengthen")) {
                    m_maxAdvance = getConfValueAsLong(osExpiryPointAdjustableContainer,
                                                                            "OsScheduleTableMaxLengthen");
                } else if (isConfEnabled(osExpiryPointAdjustableContainer, "OsScheduleTableMaxAdvance")) {
                    m_maxAdvance = getConfValueAsLong(osExpiryPointAdjustableContainer,
                                                                            "OsScheduleTableMaxAdvance");
                }

                if (isConfEnabled(osExpiryPointAdjustableContainer, "OsScheduleTableMaxShorten")) {
                    m_maxRetard = getConfValueAsLong(osExpiryPointAdjustableContainer,
                                                                            "OsScheduleTableMaxShorten");
                } else if (isConfEnabled(osExpiryPointAdjustableContainer, "OsScheduleTableMaxRetard")) {
                    m_maxRetard = getConfValueAsLong(osExpiryPointAdjustableContainer,
                                                                            "OsScheduleTableMaxRetard");
                }
            }
        }

        @Override
        public boolean link() {
            boolean retVal = super.link();
            for (Pair<String, String> eventToTask : m_eventToTask) {
                // Pairs whose event or task name is unknown in the model are dropped without a
                // message.
                Event newEvent = m_osModel.getAllEvents().get(eventToTask.getKey());
                Task newTask = m_osModel.getAllTasks().get(eventToTask.getValue());
                if ((newEvent != null) && (newTask != null)) {
                    SetEventData setEvent = new SetEventData(newEvent, newTask);
                    m_setEvents.add(setEvent);
                }
            }

            // Build tasklist for ActivateAction
            if (m_activateTasks == null) {
                // Created once and filled only while empty, so a repeated link adds no duplicates;
                // unknown task names are skipped.
                m_activateTasks = m_objectCreator.createTaskList(m_messages, m_archProperties);
            }
            if ((m_activateTaskRef != null) && (m_activateTasks.size() == 0)) {
                for (String taskName : m_activateTaskRef) {
                    Task newTask = m_osModel.getAllTasks().get(taskName);
                    if (newTask != null) {
                        m_activateTasks.add(newTask);
                    }
                }
            }

            return retVal;
        }

        @Override
        public boolean setup() {
            // Runs only after link, because it iterates m_activateTasks, which link creates.
            boolean retVal = super.setup();
            for (Task task : m_activateTasks) {
                try {
                    // Access is checked for the owning schedule table, not the expiry point, while
                    // the message names the expiry point. A denial only adds a message.
                    if (!task.hasAccessRights(m_owningSt)) {
                        m_messages.addMessage(OsGeneratorStatusMessages.GENERAL_PERMISSION_DENIED(
                                getElementTypeName(), getName(), task.getElementTypeName(), task.getName()));
                    }
                } catch (NotInitializedException e) {
                    m_osModel.catchException(e);
                    retVal = false;
                }
            }
            for (SetEventData setEvent : m_setEvents) {
                try {
                    if (!setEvent.getEventTask().hasAccessRights(m_owningSt)) {
                        m_messages.addMessage(OsGeneratorStatusMessages.GENERAL_PERMISSION_DENIED(
                                getElementTypeName(), getName(), setEvent.getEventTask().getElementTypeName(),
                                setEvent.getEventTask().getName()));
                    }
                } catch (NotInitializedException e) {
                    m_osModel.catchException(e);
                    retVal = false;
                }
            }

            // Until this runs, getCombinedSetEvents returns null and getOptimizedNumberOfActions
            // cannot count.
            m_combinedSetEvents = combineSetEvents(m_setEvents);
            return retVal;
        }

        public long getOffset() {
            return m_offset;
        }

        public boolean isAdjustable() {
            return m_adjustable;
        }

        public ArrayList<SetEventData> getSetEvents() {
            return m_setEvents;
        }

        public Map<Task, String> getCombinedSetEvents() {
            return m_combinedSetEvents;
        }

        public TaskList getActivateTasks() {
            return m_activateTasks;
        }

        public long getMaxAdvance() {
            return m_maxAdvance;
        }

        public long getMaxRetard() {
            return m_maxRetard;
        }

        public int getOptimizedNumberOfActions() {
            // With two activated tasks and events {EV1, T1}, {EV2, T2}, {EV3, T1}, the count is 2
            // + 2 = 4, because the events for T1 merge into one entry.
            return m_activateTasks.size() + m_combinedSetEvents.size();
        }

        @Override
        public int compareTo(ExpiryPoint o) {
            // Orders points by ascending offset; two points with the same offset compare as equal.
            return Long.valueOf(m_offset).compareTo(o.getOffset());
        }

        /**
         * Combine all setEvents of one task into one command and a single mask.
         *
         * @param setEvents
         *            example list as: { { EV1, T1 }, { EV2, T2 }, { EV3, T1 } }
         * @return example HashMap as: { T1 => "EV1 | EV3", T2 => "EV2" }
         */
        private HashMap<Task, String> combineSetEvents(ArrayList<SetEventData> setEvents) {
            // A LinkedHashMap keeps tasks in the order they first appear, so masks follow
            // configuration order; it is returned as its superclass HashMap.
            LinkedHashMap<Task, String> combinedSetEvents =
                                                        new LinkedHashMap<Task, String>();
            Iterator<SetEventData> iter = setEvents.iterator();

            while (iter.hasNext()) {
                SetEventData setEvent = iter.next();
                if (combinedSetEvents.containsKey(setEvent.getEventTask())) {
                    // Each further event for a task already in the map is appended with " | "; the
                    // same event listed twice for one task appears twice in the mask.
                    String newMask = combinedSetEvents.get(setEvent.getEventTask()) + " | " +
                        setEvent.getEvent().getName();
                    combinedSetEvents.put(setEvent.getEventTask(), newMask);
                } else
                {
                    combinedSetEvents.put(setEvent.getEventTask(), setEvent.getEvent().getName());
                }
            }
            return combinedSetEvents;
        }

        @Override
        public String getElementTypeName() {
            return "ExpiryPoint";
        }

        @Override
        protected Application resolveOwningApplication() throws NotInitializedException {
            // An expiry point always belongs to the same application as its schedule table.
            return m_owningSt.getOwningApplication();
        }

        public Counter getCounterVtl() {
            // Forwards to the enclosing table so the expiry point can report the table's counter
            // and time unit.
            return ScheduleTable.this.getCounter();
        }
        public TimeUnit getTimeUnitVtl() {
            return ScheduleTable.this.getTimeUnit();
        }

        @Override
        public String getGenId() throws NotInitializedException {
            // All event names are appended first, then all task names, then the activation
            // references, with no separators. Only configured names are used, so the result does
            // not depend on link.
            StringBuilder b = new StringBuilder();
            b.append(super.getGenId());
            b.append(m_offset);
            b.append(m_adjustable);
            b.append(m_maxAdvance);
            b.append(m_maxRetard);
            if (m_eventToTask != null)
            {
                for (Pair<String, String> eventToTask : m_eventToTask) {
                    b.append(eventToTask.getKey());
                }
            }
            if (m_eventToTask != null)
            {
                for (Pair<String, String> eventToTask : m_eventToTask) {
                    b.append(eventToTask.getValue());
                }
            }
            if (m_activateTaskRef != null)
            {
                for (String actTask : m_activateTaskRef)
                {
                    b.append(actTask);
                }
            }
            return b.toString();
        }

        public List<String> getConfigActivateTaskRefs()
        {
            return m_activateTaskRef;
        }

        public List<Pair<String, String>> getEventToTask()
        {
            return m_eventToTask;
        }
    }

    /**
     * @return the m_counterRef
     */
    public String getConfigCounterRef() {
        return m_counterRef;
    }

    /**
     * @return the m_appModeRef
     */
    public List<String> getConfigAppModeRef() {
        return m_appModeRef;
    }

    /**
     * @return the m_configStartType
     */
    public String getConfigStartType() {
        return m_configStartType;
    }

    /**
     * @return the m_configStrategy
     */
    public String getConfigStrategy() {
        return m_configStrategy;
    }

    /**
     * @return the m_configTimeUnit
     */
    public String getConfigTimeUnit() {
        return m_configTimeUnit;
    }
    @Override
    public String getGenId() throws NotInitializedException {
        // m_cutOff and the totals change during setup, so for a synchronized table the result
        // before setup differs from the result after it. The expiry points' IDs are appended in
        // the list's current order, which setup re-sorts by offset.
        StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        b.append(m_counterRef);
        b.append(m_duration);
        b.append(m_repeating);
        b.append(m_useSynchronization);
        b.append(m_explicitPrecision);
        b.append(m_strategy);
        b.append(m_cutOff);
        b.append(m_totalInc);
        b.append(m_totalDec);
        b.append(m_autoStart);
        b.append(m_absoluteTime);
        b.append(m_relativeOffset);
        b.append(m_startType);
        b.append(m_timeUnit);
        if (m_appModeRef != null)
        {
            for (String appMode : m_appModeRef)
            {
                b.append(appMode);
            }
        }
        if (m_expiryPoints != null)
        {
            for (ExpiryPoint ep : m_expiryPoints)
            {
                b.append(ep.getGenId());
            }
        }
        b.append(m_isSimpleScheduleTable);
        return b.toString();
    }
}
