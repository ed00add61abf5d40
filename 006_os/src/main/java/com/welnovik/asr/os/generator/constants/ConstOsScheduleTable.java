/*
 * Holds schedule-table key strings, the value strings declared after some of them, and two section
 * titles, all as static final String constants with no logic. Start types follow ST_STARTTYPE,
 * time units follow ST_TIMEUNIT, and synchronisation strategies follow ST_SYNC_STRATEGY. The
 * titles contain spaces, unlike any key, so they cannot match one.
 */
package com.welnovik.asr.os.generator.constants;

public class ConstOsScheduleTable {
    public static final String  ST_COUNTER                  = "OsScheduleTableCounterRef";
    public static final String  ST_REPEATING                = "OsScheduleTableRepeating";
    public static final String  ST_DURATION                 = "OsScheduleTableDuration";
    /**
     * This value abbreviates to "SchTbl", so a search for "OsScheduleTable" will not find it.
     */
    public static final String  ST_ACCESSING_APPLICATIONS   = "OsSchTblAccessingApplication";

    // schedule table type - if it is simple schdule table
    public static final String  ST_IS_SIMPLE                = "OsScheduleTableIsSimple";

    public static final String  ST_AUTOSTART                = "OsScheduleTableAutostart";
    public static final String  ST_ABSTIME                  = "OsScheduleTableAbsValue";
    public static final String  ST_RELOFFSET                = "OsScheduleTableRelOffset";
    public static final String  ST_STARTVALUE               = "OsScheduleTableStartValue";
    public static final String  ST_APPMODE                  = "OsScheduleTableAppModeRef";
    public static final String  ST_STARTTYPE                = "OsScheduleTableAutostartType";
    public static final String  ST_ABSOLUTE                 = "ABSOLUTE";
    public static final String  ST_RELATIVE                 = "RELATIVE";
    public static final String  ST_SYNCHRON                 = "SYNCHRON";
    public static final String  ST_TIMEUNIT                 = "OsTimeUnit";
    public static final String  ST_TICKS                    = "TICKS";
    /**
     * ST_NS holds the full word "NANOSECONDS", so the constant name and its text differ.
     */
    public static final String  ST_NS                       = "NANOSECONDS";
    public static final String  ST_EXPIRYPOINT              = "OsScheduleTableExpiryPoint";
    public static final String  ST_SYNCABLE                 = "OsScheduleTableSync";

    /**
     * These two values spell "ScheduleTbl" rather than "ScheduleTable", so find them by their
     * exact text.
     */
    public static final String  ST_EXPLICIT_PRECISION		= "OsScheduleTblExplicitPrecision";
    public static final String  ST_SYNC_STRATEGY            = "OsScheduleTblSyncStrategy";

    // Schedule Table option TableSynchronization
    // Logical ScheduleTable
    public static final String  ST_EXPLICIT                 = "EXPLICIT";	// for normal schedule tables
    public static final String  ST_IMPLICIT                 = "IMPLICIT";
    public static final String  ST_NONE                     = "NONE";

    public static final String  SECTION_NAME                = "Schedule Tables";
    public static final String  SST_SECTION_NAME			= "Simple Schedule Tables";
}
