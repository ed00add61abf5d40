/*
 * Collects the configuration keys of an alarm, grouped into autostart, time unit, counter
 * reference and alarm action, together with some of the values those keys can take. SECTION_NAME
 * is a readable heading rather than a key.
 */
package com.welnovik.asr.os.generator.constants;

/** Definition ids for alarm definitions. */

public class ConstOsAlarm {
    public static final String ALARM_AUTOSTART          = "OsAlarmAutostart";
    public static final String ALARM_ALARMTIME          = "OsAlarmAlarmTime";
    public static final String ALARM_CYCLETIME          = "OsAlarmCycleTime";
    public static final String ALARM_APPMODE            = "OsAlarmAppModeRef";

    public static final String ALARM_STARTTYPE          = "OsAlarmAutostartType";
    /**
     * ABSOLUTE and RELATIVE are values, not keys; they belong with the autostart type key above.
     */
    public static final String ALARM_ABSOLUTE           = "ABSOLUTE";
    public static final String ALARM_RELATIVE           = "RELATIVE";

    public static final String ALARM_TIMEUNIT           = "OsTimeUnit";
    /**
     * NANOSECONDS and TICKS are likewise values, grouped with the time unit key.
     */
    public static final String ALARM_NS                 = "NANOSECONDS";
    public static final String ALARM_TICKS              = "TICKS";

    public static final String ALARM_COUNTER            = "OsAlarmCounterRef";

    public static final String ALARM_ACTION             = "OsAlarmAction";
    public static final String ALARM_ACTIVATETASK       = "OsAlarmActivateTask";
    /**
     * Each action key is followed by the reference keys for that action; a set-event action, for
     * example, names both a task and an event.
     */
    public static final String ALARM_ACTIVATETASK_TASK      = "OsAlarmActivateTaskRef";
    public static final String ALARM_ALARMCALLBACK          = "OsAlarmCallback";
    public static final String ALARM_ALARMCALLBACKNAME      = "OsAlarmCallbackName";
    public static final String ALARM_SETEVENT               = "OsAlarmSetEvent";
    public static final String ALARM_SETEVENT_TASK          = "OsAlarmSetEventTaskRef";
    public static final String ALARM_SETEVENT_EVENT         = "OsAlarmSetEventRef";
    public static final String ALARM_INCREMENTCOUNTER       = "OsAlarmIncrementCounter";
    public static final String ALARM_INCREMENTCOUNTER_COUNTER = "OsAlarmIncrementCounterRef";

    public static final String SECTION_NAME             = "Alarms";
}
