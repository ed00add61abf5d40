/*
 * Holds task key strings, their value strings and the numeric limits for activations and priority,
 * all as static final constants with no logic. Value strings are declared after the key they
 * follow, and several repeat text found in ConstOsOsConfig, such as "FULL", "NON", "EXTENDED" and
 * "NO".
 */
package com.welnovik.asr.os.generator.constants;

public class ConstOsTask {
    public static final String  OS_TASK                 = "OsTask";

    // Task specific attributes
    public static final String  TASK_ACTIVATION         = "OsTaskActivation";
    public static final String  TASK_PRIORITY           = "OsTaskPriority";
    public static final String  TASK_SCHEDULE           = "OsTaskSchedule";
    public static final String  TASK_EVENT              = "OsTaskEventRef";
    public static final String  TASK_RESOURCE           = "OsTaskResourceRef";
    public static final String  TASK_TASKTYPE           = "OsTaskType";
    public static final String  TASK_BASIC_TASK         = "BASIC";
    public static final String  TASK_EXTENDED_TASK      = "EXTENDED";
    public static final String  TASK_PREEMPTIVE         = "FULL";
    public static final String  TASK_NON_PREEMPTIVE     = "NON";
    public static final String  TASK_USE_HW_FP          = "OsTaskUse_Hw_Fp";
    
    // Task Scheduler feature
    public static final String  TASK_CALLSCHEDULER           = "OsTaskCallScheduler";
    public static final String  TASK_CALLSCHEDULER_TRUE      = "YES";
    public static final String  TASK_CALLSCHEDULER_FALSE     = "NO";
    public static final String  TASK_CALLSCHEDULER_UNKNOWN   = "DONTKNOW";
    
    public static final String  TASK_AUTOSTART          = "OsTaskAutostart";
    public static final String  TASK_APPMODE            = "OsTaskAppModeRef";
    public static final String  TASK_PREFIX             = "OS_TASK_";

    /**
     * The MIN and MAX pairs give activations from 1 to 255 and priority from 0 to 255.
     */
    public static final int     MIN_ACTIVATIONS         = 1;
    public static final int     MAX_ACTIVATIONS         = 255;
    public static final int     MIN_PRIORITY            = 0;
    public static final int     MAX_PRIORITY            = 255;
    /**
     * MAX_CONFIGURED_PRIORITY is Integer.MAX_VALUE, 2147483647, far above MAX_PRIORITY, so it is a
     * separate limit. Adding 1 to it in int arithmetic wraps to Integer.MIN_VALUE.
     */
    public static final int     MAX_CONFIGURED_PRIORITY = Integer.MAX_VALUE;

	public static final String SECTION_NAME = "Tasks";
}
