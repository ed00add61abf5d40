package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.base.SetEventData;

import java.util.List;

/**
 * Basic abstraction of an OSEK alarm
 */
public class Alarm extends AbstractOsElement {

  /**
   * Prepended to the configured callback name by getCallbackName, so the callback list and the
   * index lookup in getAlarmActionCfg both use the prefixed form.
   */
  private static final String ALARMCBKPREFIX = "OS_ACB_";

  /**
   * An enumeration which defines the autostart type of the alarm.
   *
   */
  public static enum AlarmStartType {
    ABSOLUTE("ABSOLUTE"),
    RELATIVE("RELATIVE");

    private String startType;

    private AlarmStartType(String value) {
      startType = value;
    }

    public String getStartMethodType() {
      // Any value other than ABSOLUTE maps to the relative start method, so a new enum constant
      // would silently be treated as relative.
      if (ABSOLUTE == this) {
        return "OS_STARTMETHOD_ABS";
      }

      return "OS_STARTMETHOD_REL";
    }

    @Override
    public String toString() {
      return startType;
    }
  }

  /**
   * An enumeration which defines which kind of action is executed, if the alarm is
   * triggered.
   */
  public static enum AlarmAction {
    ACTIVATE_TASK,
    SET_EVENT,
    INCREMENT_COUNTER,
    CALLBACK,
    RUN_SCHEDULETABLE,
    NO_OP
  }

  /**
   * Stays null unless the alarm is configured with autostart; link() uses null to mean that no
   * explicit app modes were given.
   */
  private List<String> m_appModeRef = null;

  private AppModeList m_appModes = null;

  private String m_counterRef = "";
  private Counter m_counter = null;
  private AlarmAction m_alarmAction = null;
  private String m_activateTaskRef = "";
  private Task m_activateTask = null;
  private String m_setEventRef = "";
  private String m_setEventTaskRef = "";
  private SetEventData m_setEvent = null;
  private String m_incCounterRef = "";
  private Counter m_incCounter = null;
  private String m_callbackName = "";
  private ScheduleTable m_runScheduleTable = null;
  private boolean m_autoStart = false;
  private long m_alarmTime = 0L;
  private long m_cycleTime = 0L;

  private AlarmStartType m_startType = AlarmStartType.ABSOLUTE;
  private TimeUnit m_timeUnit = TimeUnit.TICKS;

  /**
   * Raw configuration strings are kept next to the parsed enums so that values the parser does not
   * recognise can still be read back.
   */
  private String m_configStartType = null;
  private String m_configTimeUnit = null;
  private String m_configAlarmAction = null;

  @Override
  public String getGenId() throws NotInitializedException {
    // The id is the base id plus every configured reference in order, so two alarms differing only
    // in a reference get different ids.
    StringBuilder b = new StringBuilder();

    b.append(super.getGenId());

    if (m_appModeRef != null) {
      for (String appMode : m_appModeRef) {
        b.append(appMode);
      }
    }

    b.append(m_counterRef);
    // A null action appends "null", which happens when the configured action is none of the four
    // handled choices.
    b.append(m_alarmAction);
    b.append(m_activateTaskRef);
    b.append(m_setEventRef);
    b.append(m_setEventTaskRef);
    b.append(m_incCounterRef);
    b.append(m_callbackName);

    return b.toString();
  }

  /**
   * This constructor takes a configuration container and a message router
   * and creates the according OSEK element.
   *
   * @param alarm A configuration container.
   * @param messages A message router.
   * @param archProperties A architecture property provider.
   * @throws CtxtException A exception has been thrown.
   */
  public Alarm(IGConfContainer alarm, MessageRouter messages, IArchProperties archProperties)
    throws CtxtException {
    super(alarm, messages, archProperties);

    // get essential info
    m_counterRef = getConfRefListValues("OsAlarmCounterRef").get(0);
    IGConfContainer osAlarmActionCtr = m_config.getContainerByDef("OsAlarmAction").get(0);

    // Only these four choices set an action; any other choice leaves m_alarmAction null, and
    // setupActions would then fail when it switches on it.
    m_configAlarmAction = getConfChoiceValue("OsAlarmAction");

    if (m_configAlarmAction.equals("OsAlarmActivateTask")) {
      m_alarmAction = AlarmAction.ACTIVATE_TASK;
      IGConfContainer osAlarmActivateTaskCtr = osAlarmActionCtr.getContainerByDef("OsAlarmActivateTask").get(0);
      m_activateTaskRef = getConfRefListValues(osAlarmActivateTaskCtr, "OsAlarmActivateTaskRef").get(0);
    } else if (m_configAlarmAction.equals("OsAlarmSetEvent")) {
      m_alarmAction = AlarmAction.SET_EVENT;
      IGConfContainer osAlarmSetEventCtr = osAlarmActionCtr.getContainerByDef("OsAlarmSetEvent").get(0);
      m_setEventRef = getConfRefListValues(osAlarmSetEventCtr, "OsAlarmSetEventRef").get(0);
      m_setEventTaskRef = getConfRefListValues(osAlarmSetEventCtr, "OsAlarmSetEventTaskRef").get(0);
    } else if (m_configAlarmAction.equals("OsAlarmIncrementCounter")) {
      m_alarmAction = AlarmAction.INCREMENT_COUNTER;
      IGConfContainer osAlarmIncCounterCtr = osAlarmActionCtr.getContainerByDef("OsAlarmIncrementCounter").get(0);
      m_incCounterRef = getConfRefListValues(osAlarmIncCounterCtr, "OsAlarmIncrementCounterRef").get(0);
    } else if (m_configAlarmAction.equals("OsAlarmCallback")) {
      m_alarmAction = AlarmAction.CALLBACK;
      IGConfContainer osAlarmCallbackCtr = osAlarmActionCtr.getContainerByDef("OsAlarmCallback").get(0);
      m_callbackName = getConfValueAsString(osAlarmCallbackCtr, "OsAlarmCallbackName");
    }

    m_autoStart = isConfEnabled("OsAlarmAutostart");

    if (m_autoStart) {
      // The autostart container is read only when autostart is enabled, so the times, start type
      // and unit keep their defaults otherwise.
      IGConfContainer osAlarmAutostartCtr = m_config.getContainer("OsAlarmAutostart");

      m_alarmTime = getConfValueAsLong(osAlarmAutostartCtr, "OsAlarmAlarmTime");
      m_cycleTime = getConfValueAsLong(osAlarmAutostartCtr, "OsAlarmCycleTime");

      m_configStartType = getConfValueAsString(osAlarmAutostartCtr, "OsAlarmAutostartType");

      // Unrecognised start types keep the default ABSOLUTE, and unrecognised units below keep
      // TICKS, while the raw strings are still stored.
      if (m_configStartType.equals("ABSOLUTE")) {
        m_startType = AlarmStartType.ABSOLUTE;
      } else if (m_configStartType.equals("RELATIVE")) {
        m_startType = AlarmStartType.RELATIVE;
      }

      m_configTimeUnit = getConfValueAsString(osAlarmAutostartCtr, "OsTimeUnit");

      if (m_configTimeUnit.equals("NANOSECONDS")) {
        m_timeUnit = TimeUnit.NS;
      } else if (m_configTimeUnit.equals("TICKS")) {
        m_timeUnit = TimeUnit.TICKS;
      }

      m_appModeRef = getConfRefListValues(osAlarmAutostartCtr, "OsAlarmAppModeRef");
    }
  }

  /**
   * This constructor takes the parameters for a ScheduleTable Alarm and creates
   * an object that represents it.
   *
   * @param messages A message router.
   * @param archProperties A architecture property provider.
   * @param name Name of the alarm.
   * @param counter Reference to alarm's counter.
   * @param runSchedule Reference to the schedule table to be run on alarm expiration.
   * @param type Autostart type (absolute or relative).
   * @param appModes Reference to a list of app mode references.
   * @param alarmTime Alarm time.
   * @param cycleTime Cycle time.
   */
  public Alarm(
    MessageRouter messages,
    IArchProperties archProperties,
    String name,
    Application owningApp,
    ApplicationList accessApps,
    Counter counter,
    ScheduleTable runSchedule,
    AlarmStartType type,
    AppModeList appModes,
    long alarmTime,
    long cycleTime) {
    // Used for schedule tables; no counter reference string is set, so link() keeps the given
    // counter instead of looking it up.
    super(messages, archProperties, name, owningApp, accessApps);

    m_counter = counter;
    m_alarmAction = AlarmAction.RUN_SCHEDULETABLE;
    m_runScheduleTable = runSchedule;

    // A null type leaves autostart off with the ABSOLUTE default, but the times and app mode list
    // are still stored.
    initAutostart(type, appModes, alarmTime, cycleTime);
  }

  /**
   * Creates an Alarm that does nothing.
   *
   * @param messages A message router.
   * @param archProperties A architecture property provider.
   * @param name The name of the alarm
   * @param owningApp Reference to the owning application.
   * @param accessApps List of applications that have access rights to the alarm
   *
   * @param counter Reference to alarm's counter.
   */
  public Alarm(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp,
    ApplicationList accessApps, Counter counter) {
    // Keeps m_counterRef empty, so link() keeps the given counter instead of looking it up.
    super(messages, archProperties, name, owningApp, accessApps);

    m_counter = counter;
    m_alarmAction = AlarmAction.NO_OP;
  }

  /**
   * Initializes the alarm for autostart.
   *
   * Takes the autostart parameters and overwrites the defaults.
   *
   * @param type Autostart type (absolute or relative).
   * @param appModes Reference to a list of app mode references.
   * @param alarmTime Alarm time.
   * @param cycleTime Cycle time.
   */
  private void initAutostart(AlarmStartType type, AppModeList appModes, long alarmTime, long cycleTime) {
    // Autostart is switched on only by a non-null type, never by a non-zero alarm time.
    if (type != null) {
      m_startType = type;
      m_autoStart = true;
    }

    if (appModes != null) {
      m_appModes = appModes;
    } else {
      m_appModes = m_objectCreator.createAppModeList(m_messages, m_archProperties);
    }

    m_alarmTime = alarmTime;
    m_cycleTime = cycleTime;
  }

  @Override
  public boolean link() {
    boolean retVal = super.link();

    // handle counter
    if (!m_counterRef.isEmpty()) {
      m_counter = m_osModel.getAllCounters().get(m_counterRef);
    }
    if (m_counter != null) {
      m_counter.linkToObject(this);
    }

    // create app mode list
    if (m_appModes == null) {
      m_appModes = m_objectCreator.createAppModeList(m_messages, m_archProperties);
    }

    // Configured app modes are only resolved into an empty list, so a list passed in through a
    // constructor is never merged with references; unresolvable names are skipped.
    if ((m_appModeRef != null) && (m_appModes.size() == 0)) {
      // add existing referenced application modes
      for (String appMode : m_appModeRef) {
        AppMode newAppMode = m_osModel.getAllAppModes().get(appMode);

        if (newAppMode != null) {
          m_appModes.add(newAppMode);
        }
      }
    } else if (m_appModes.size() == 0) { // otherwise the alarm is added to the default app mode
      // Reached only when there are no references and the list is still empty, so a non-empty
      // supplied list is kept as given.
      AppMode mode = m_osModel.getAllAppModes().get("OSDEFAULTAPPMODE");

      if (mode != null) {
        m_appModes.add(mode);
      } else { // create default app mode, if not exists
        try {
          // The default mode is created once, registered in the model so later alarms find it, and
          // marked as not internal.
          AppMode newDefault =
            m_objectCreator.createAppMode(
              m_messages,
              "OSDEFAULTAPPMODE",
              m_osModel.getSystemApp(getOwningApplication().getPhyCoreAssignment()),
              m_archProperties);
          newDefault.setInternal(false);
          m_osModel.getAllAppModes().add(newDefault);
          m_appModes.add(newDefault);
        } catch (NotInitializedException e) {
          m_osModel.catchException(e);
          // The alarm then has no app mode, but linking of other elements goes on because the
          // error is only recorded.
          retVal = false;
        }
      }
    }

    return retVal;
  }

  @Override
  public boolean setup() {
    boolean retVal = super.setup();

    try {
      // A denied access is only reported as a message; it does not make setup fail.
      if (m_counter != null && !m_counter.hasAccessRights(this)) {
        m_messages.addMessage(
          OsGeneratorStatusMessages.GENERAL_PERMISSION_DENIED(
            getElementTypeName(),
            getName(),
            m_counter.getElementTypeName(),
            m_counter.getName()));
      }
    } catch (NotInitializedException e) {
      m_osModel.catchException(e);

      retVal = false;
    }

    // The action checks run even if the counter check failed, so all permission messages are
    // produced in one pass.
    retVal &= setupActions();

    return retVal;
  }

  /**
   * Initializes the relations to other OSEK elements for the correct alarm wrapper
   * arguments.
   */
  private boolean setupActions() {
    boolean retVal = true;

    // setup alarm action objects
    switch (m_alarmAction) {
      case ACTIVATE_TASK:
        m_activateTask = m_osModel.getAllTasks().get(m_activateTaskRef);

        if (m_activateTask != null) {
          try {
            if (!m_activateTask.hasAccessRights(this)) {
              m_messages.addMessage(
                OsGeneratorStatusMessages.GENERAL_PERMISSION_DENIED(
                  getElementTypeName(),
                  getName(),
                  m_activateTask.getElementTypeName(),
                  m_activateTask.getName()));
            }
          } catch (NotInitializedException e) {
            m_osModel.catchException(e);
            // Clearing the task makes getAlarmActionCfg fail for this alarm instead of emitting a
            // half-checked reference.
            m_activateTask = null;
            retVal = false;
          }
        }

        break;
      case SET_EVENT:
        Event event = m_osModel.getAllEvents().get(m_setEventRef);
        Task eventTask = m_osModel.getAllTasks().get(m_setEventTaskRef);

        if (eventTask != null) {
          try {
            if (!eventTask.hasAccessRights(this)) {
              m_messages.addMessage(
                OsGeneratorStatusMessages.GENERAL_PERMISSION_DENIED(
                  getElementTypeName(),
                  getName(),
                  eventTask.getElementTypeName(),
                  eventTask.getName()));
            }
          } catch (NotInitializedException e) {
            m_osModel.catchException(e);
            retVal = false;
          }
        }
        // SetEventData is created only when both the event and the task resolve; otherwise
        // getSetEvent stays null.
        if ((event != null) && (eventTask != null)) {
          m_setEvent = new SetEventData(event, eventTask);
        }

        break;
      case INCREMENT_COUNTER:
        m_incCounter = m_osModel.getAllCounters().get(m_incCounterRef);

        if (m_incCounter != null) {
          try {
            if (!m_incCounter.hasAccessRights(this)) {
              m_messages.addMessage(
                OsGeneratorStatusMessages.GENERAL_PERMISSION_DENIED(
                  getElementTypeName(),
                  getName(),
                  m_incCounter.getElementTypeName(),
                  m_incCounter.getName()));
            }
          } catch (NotInitializedException e) {
            m_osModel.catchException(e);
            m_incCounter = null;
            retVal = false;
          }
        }

        break;
      default:
        // Callback, RunSchedule and NoOp do not access any objects
        break;
    }

    return retVal;
  }

  /**
   * Returns the access rights for this alarm as bitmask.
   *
   * @return Access right as bitmask in a string.
   * @throws NotInitializedException An exception has been thrown.
   */
  public String getPermissionsMask() throws NotInitializedException {
    String permissions;
    // System-owned alarms get the combined mask of all applications; any other owner gets only its
    // own access mask.
    permissions = Long.toHexString(m_osModel.getAllApplications().getAllPermissionsMask());

    // create single entry according owning application
    if (!getOwningApplication().isAPP_SYSTEM()) {
      permissions = Long.toHexString(getAppAccessMask());
    }

    // Written as a C unsigned hex literal, for example mask 5 gives "0x5u".
    permissions = "0x" + permissions + "u";

    return permissions;
  }

  /**
   * Returns the action configuration for the generated alarm wrapper.
   *
   * @return Action configuration for the generated alarm wrapper.
   */
  public String getAlarmActionCfg() {
    // The line separator can be overridden through a system property so generated files match the
    // expected line endings.
    final String lineEnding = System.getProperty("tresos.line.separator", "\n");

    StringBuilder sb = new StringBuilder();

    switch (getAlarmAction()) {
      case ACTIVATE_TASK: {
        // Each action emits three fields, the wrapper, an event or 0, and a target; every line but
        // the last ends in a backslash to continue a macro.
        sb.append("  /* Task wrapper */                          &OS_WrapActivateTask,  \\" + lineEnding);
        sb.append("  /* Not used */                              0,  \\" + lineEnding);
        sb.append("  /* Activated task */                        " + getActivateTask().getName());

        break;
      }
      case SET_EVENT: {
        sb.append("  /* Event wrapper */                         &OS_WrapSetEvent,  \\" + lineEnding);
        sb.append("  /* Set event */                             " + getSetEvent().getEvent().getName() + ",  \\"
          + lineEnding);
        sb.append("  /* Event task */                            " + getSetEvent().getEventTask().getName());

        break;
      }
      case INCREMENT_COUNTER: {
        sb.append("  /* Counter wrapper */                       &OS_WrapIncrementCounter,  \\" + lineEnding);
        sb.append("  /* Not used */                              0,  \\" + lineEnding);
        sb.append("  /* Incremented counter */                   " + getIncCounter().getName());

        break;
      }
      case CALLBACK: {
        sb.append("  /* Callback wrapper */                      &OS_WrapAlarmCallback,  \\" + lineEnding);
        sb.append("  /* Not used */                              0,  \\" + lineEnding);
        sb.append("  /* Number(Index) of callback function */    "
          + Integer.toString(m_osModel.getAllAlarms().getCallbackFuncs().indexOf(getCallbackName())));

        break;
      }
      case RUN_SCHEDULETABLE: {
        sb.append("  /* Schedule table wrapper */                &OS_WrapRunSchedule,  \\" + lineEnding);
        sb.append("  /* Not used */                              0,  \\" + lineEnding);
        sb.append("  /* Schedule table */                        " + getRunScheduleTable().getName());

        break;
      }
      case NO_OP: {
        sb.append("  /* No-Op wrapper */                         &OS_WrapNoOp,  \\" + lineEnding);
        sb.append("  /* Not used */                              0,  \\" + lineEnding);
        sb.append("  /* Not used */                              0");
        break;
      }
      default: {
        break;
      }
    }

    return sb.toString();
  }

  @Override
  public String getElementTypeName() {
    return "Alarm";
  }

  /**
   * Returns the list of app modes in which the alarm is active.
   *
   * @return List of app modes in which the alarm is active.
   * @throws NotInitializedException An exception has been thrown.
   */
  public AppModeList getAppModes() throws NotInitializedException {
    if (m_appModes == null) {
      throw new NotInitializedException();
    }

    return m_appModes;
  }

  /**
   * Return if the alarm is set to be started automatically.
   *
   * @return Autostart mode.
   */
  public boolean isAutoStart() {
    return m_autoStart;
  }

  /**
   * Returns the action for the generated alarm wrapper.
   *
   * @return Action for the generated alarm wrapper.
   */
  public AlarmAction getAlarmAction() {
    return m_alarmAction;
  }

  /**
   * Returns the reference to the alarm's counter.
   *
   * @return Reference to the alarm's counter.
   */
  public Counter getCounter() {
    return m_counter;
  }

  /**
   * Returns the reference to the activated task.
   *
   * @return Reference to the activated task.
   */
  public Task getActivateTask() {
    return m_activateTask;
  }

  /**
   * Returns the reference to the set event.
   *
   * @return Reference to the set event.
   */
  public SetEventData getSetEvent() {
    return m_setEvent;
  }

  /**
   * Returns the reference to the incremented counter.
   *
   * @return Reference to the incremented counter.
   */
  public Counter getIncCounter() {
    return m_incCounter;
  }

  /**
   * Returns the name of the alarm callback.
   *
   * @return Name of the callback function defined by the user, with the callback prefix.
   */
  public String getCallbackName() {
    // Always prefixed, so an alarm with no callback configured still returns the bare prefix.
    return getAlarmCbkPrefix() + m_callbackName;
  }

  /**
   * Returns the reference to the schedule table started by this alarm.
   *
   * @return Reference to the started schedule table.
   */
  public ScheduleTable getRunScheduleTable() {
    return m_runScheduleTable;
  }

  /**
   * Returns the alarm time for the automatic activation of the alarm.
   *
   * @return Alarm time for autostart.
   */
  public long getAlarmTime() {
    return m_alarmTime;
  }

  /**
   * returns the cycle time for the automatic activate of the alarm.
   *
   * @return Cycle time for autostart.
   */
  public long getCycleTime() {
    return m_cycleTime;
  }

  /**
   * returns the unit for the alarm automatic activation types.
   *
   * @return Time unit for autostart.
   */
  public TimeUnit getTimeUnit() {
    return m_timeUnit;
  }

  /**
   * Returns the type of autostart. Can be relative or absolute.
   *
   * @return Type of autostart.
   */
  public AlarmStartType getStartType() {
    return m_startType;
  }

  /**
   * Returns the Prefix which is used for generated alarm callback functions.
   *
   * @return Prefix which is used for generated alarm callback functions.
   */
  public static String getAlarmCbkPrefix() {
    return ALARMCBKPREFIX;
  }

  @Override
  protected Application resolveOwningApplication() throws NotInitializedException {
    int owningAppCount = 0;
    Application owningApp = null;

    for (Application app : m_osModel.getAllApplications()) {
      // When several applications list the alarm, the last one found wins.
      if (app.getAlarms().get(getName()) != null) {
        owningAppCount++;
        owningApp = app;
      }
    }

    // Alarms that no application lists belong to the default system application.
    if (owningAppCount == 0) {
      owningApp = m_osModel.getDefaultSystemApp();
    }

    return owningApp;
  }

  /**
   * Returns the reference to the application modes in which the alarm is active.
   *
   * @return Reference to the application modes in which the alarm is active.
   */
  public List<String> getConfigAppModeRef() {
    return m_appModeRef;
  }

  /**
   * Returns the reference to the incremented counter.
   *
   * @return Reference to the incremented counter.
   */
  public String getConfigIncCounterRef() {
    return m_incCounterRef;
  }

  /**
   * Returns the reference to the counter of the alarm.
   *
   * @return Reference to the counter of the alarm.
   */
  public String getConfigCounterRef() {
    return m_counterRef;
  }

  /**
   * Returns the reference to the activated task.
   *
   * @return Reference to the activated task.
   */
  public String getConfigActivateTaskRef() {
    return m_activateTaskRef;
  }

  /**
   * Returns the reference to the set event.
   *
   * @return Reference to the set event.
   */
  public String getConfigSetEventRef() {
    return m_setEventRef;
  }

  /**
   * Returns the reference to the task of the set event.
   *
   * @return Reference to the task of the set event.
   */
  public String getConfigEventTaskRef() {
    return m_setEventTaskRef;
  }

  /**
   * Returns the name of the callback function.
   *
   * @return Name of the callback function.
   */
  public String getCallBackFunctionName() {
    return m_callbackName;
  }

  /**
   * get the startype which is configured.
   *
   * @return starttype
   */
  public String getConfigStartType() {
    return m_configStartType;
  }

  /**
   * get the time unit if used.
   *
   * @return time unit
   */
  public String getConfigTimeUnit() {
    return m_configTimeUnit;
  }

  /**
   * get the configured alarm action.
   *
   * @return The alarm action
   */
  public String getConfigAlarmAction() {
    return m_configAlarmAction;
  }
}
