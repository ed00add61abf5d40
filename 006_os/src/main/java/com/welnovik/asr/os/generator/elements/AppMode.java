package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

/**
 * Representation of an OSEK application mode.
 */
public class AppMode extends AbstractOsElement {

  public static final String SECTION_NAME = "Application modes";

  /** List of tasks active in the application mode. */
  private TaskList m_usingTasks = null;

  /** List of alarms active in the application mode. */
  private AlarmList m_usingAlarms = null;

  /** List of schedule tables active in the application mode. */
  private ScheduleTableList m_usingScheduleTables = null;

  /**
   * This constructor takes a configuration container and a message router
   * and creates the according OSEK element.
   *
   * @param context A configuration container.
   * @param messages A message router.
   * @param archProperties A architecture property provider.
   * @throws CtxtException A exception has been thrown.
   */
  public AppMode(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
    throws CtxtException {
    super(context, messages, archProperties);
  }

  /**
   * Creates an AppMode that is independent from any container.
   *
   * @param messages A message router.
   * @param name The name of the element.
   * @param owningApp Reference to the owning application.
   * @param archProperties A architecture property provider.
   */
  public AppMode(MessageRouter messages, String name, Application owningApp, IArchProperties archProperties) {
    super(messages, archProperties, name, owningApp);
  }

  @Override
  public boolean link() {
    boolean retVal = super.link();

    try {

      // collect the tasks using this application mode
      if (m_usingTasks == null) {
        m_usingTasks = m_objectCreator.createTaskList(m_messages, m_archProperties);
      }
      // Relies on every task already having its app modes, so tasks and alarms must be linked
      // before application modes or NotInitializedException is thrown.
      for (Task task : m_osModel.getAllTasks()) {
        for (AppMode appMode : task.getAppModes()) {
          // The contains check stops a mode listed twice for one element from adding that element
          // twice.
          if (appMode.equals(this) && !m_usingTasks.contains(task)) {
            m_usingTasks.add(task);
          }
        }
      }

      // collect the alarms using this application mode
      if (m_usingAlarms == null) {
        m_usingAlarms = m_objectCreator.createAlarmList(m_messages, m_archProperties);
      }
      for (Alarm alarm : m_osModel.getAllAlarms()) {
        for (AppMode appMode : alarm.getAppModes()) {
          if (appMode.equals(this) && !m_usingAlarms.contains(alarm)) {
            m_usingAlarms.add(alarm);
          }
        }
      }

      // collect the schedule tables using this application mode
      if (m_usingScheduleTables == null) {
        m_usingScheduleTables = m_objectCreator.createScheduleTableList(m_messages, m_archProperties);
      }
      for (ScheduleTable st : m_osModel.getAllScheduleTables()) {
        for (AppMode appMode : st.getAppModes()) {
          if (appMode.equals(this) && !m_usingScheduleTables.contains(st)) {
            m_usingScheduleTables.add(st);
          }
        }
      }

    } catch (NotInitializedException e) {
      m_osModel.catchException(e);

      // Only the alarm list is cleared on failure; tasks and schedule tables collected so far stay
      // readable.
      m_usingAlarms = null;
      retVal = false;
    }

    return retVal;
  }

  @Override
  public String getElementTypeName() {
    return "AppMode";
  }

  /**
   * Returns the list of tasks active in the application mode.
   *
   * @return List of tasks active in the application mode.
   * @throws NotInitializedException A exception has been thrown.
   */
  public TaskList getUsingTasks() throws NotInitializedException {
    if (m_usingTasks == null) {
      throw new NotInitializedException();
    }

    return m_usingTasks;
  }

  /**
   * Returns the list of alarms active in the application mode.
   *
   * @return List of alarms active in the application mode.
   * @throws NotInitializedException A exception has been thrown.
   */
  public AlarmList getUsingAlarms() throws NotInitializedException {
    if (m_usingAlarms == null) {
      throw new NotInitializedException();
    }

    return m_usingAlarms;
  }

  /**
   * Returns the list of schedule tables active in the application mode.
   *
   * @return List of schedule tables active in the application mode.
   * @throws NotInitializedException A exception has been thrown.
   */
  public ScheduleTableList getUsingScheduleTables() throws NotInitializedException {
    if (m_usingScheduleTables == null) {
      throw new NotInitializedException();
    }

    return m_usingScheduleTables;
  }

  /**
   * Return if the application mode is the default application mode.
   *
   * @return 'true' if the application mode is the default application mode
   */
  public boolean isOSDEFAULTAPPMODE() {
    // Matches by name only, the same name Alarm.link uses to find or create the default mode.
    return getName().equals("OSDEFAULTAPPMODE");
  }

}
