package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElementList;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a list of alarm objects.
 */
public class AlarmList extends AbstractOsElementList<Alarm> {

  /**
   * Creates an empty list containing the alarm objects.
   *
   * @param messages A message router.
   * @param archProperties A architecture property provider.
   */
  public AlarmList(MessageRouter messages, IArchProperties archProperties) {
    super(messages, archProperties);
  }

  /**
   * Creates a list containing the alarm objects.
   *
   * @param alarms List containing the given alarm objects.
   * @param messages A message router.
   * @param archProperties A architecture property provider.
   */
  public AlarmList(List<IGConfContainer> alarms, MessageRouter messages, IArchProperties archProperties) {
    super(messages, archProperties);

    for (IGConfContainer alarm : alarms) {
      // The order of the containers gives the element order, which fixes the callback indexes in
      // the generated configuration.
      m_osElements.add(m_objectCreator.createAlarm(alarm, messages, archProperties));
    }
  }

  /**
   * Returns the number of activated alarms at startup.
   *
   * @return Number of activated alarms at startup.
   */
  public int getNumAutostartAlarms() {
    int num = 0;

    for (Alarm alarm : m_osElements) {
      if (alarm.isAutoStart()) {
        num++;
      }
    }

    return num;
  }

  /**
   * Returns a list of alarm callback functions defined by the user.
   *
   * @return List of alarm callback functions as strings.
   */
  public ArrayList<String> getCallbackFuncs() {
    // Order follows the alarm list and duplicate names are kept, since getAlarmActionCfg uses
    // indexOf on this list.
    ArrayList<String> funcs = new ArrayList<String>();

    for (Alarm alarm : m_osElements) {
      if (alarm.getAlarmAction() == Alarm.AlarmAction.CALLBACK) {
        funcs.add(alarm.getCallbackName());
      }
    }

    return funcs;
  }

  /**
   * Returns the number of used alarm callbacks for this alarm list.
   *
   * @return Number of used alarm callbacks.
   */
  public Long getNumCallbackFuncs() {
    // Counts the same alarms as getCallbackFuncs, so it equals the size of that list.
    return m_osElements.stream().filter(alarm -> alarm.getAlarmAction() == Alarm.AlarmAction.CALLBACK).count();
  }
}
