/*
 * Holds the configuration keys of a schedule table expiry point: its offset, the event-setting and
 * task-activation groups with their references, and the adjustable expiry point with its four
 * limits. SECTION_NAME is a readable heading.
 */
package com.welnovik.asr.os.generator.constants;

/** Definition ids for expiry point definitions. */

public class ConstOsExpiryPoint {
    public static final String EXP_EXPIRY_OFFSET        = "OsScheduleTblExpPointOffset";
    /**
     * Each group key is followed by the reference keys it contains; the set-event group needs both
     * an event and a task reference.
     */
    public static final String EXP_SETEVENT_CTR         = "OsScheduleTableEventSetting";
    public static final String EXP_SETEVENTREF          = "OsScheduleTableSetEventRef";
    public static final String EXP_SETEVENTTASKREF      = "OsScheduleTableSetEventTaskRef";
    public static final String EXP_ACTIVATETASK_CTR     = "OsScheduleTableTaskActivation";
    public static final String EXP_ACTIVATETASKREF      = "OsScheduleTableActivateTaskRef";
    public static final String EXP_ADJ_EXPPOINT         = "OsScheduleTblAdjustableExpPoint";
    public static final String EXP_ADJ_MAXADVANCE       = "OsScheduleTableMaxAdvance";
    public static final String EXP_ADJ_MAXRETARD        = "OsScheduleTableMaxRetard";
    public static final String EXP_ADJ_MAXLENGTHEN      = "OsScheduleTableMaxLengthen";
    public static final String EXP_ADJ_MAXSHORTEN       = "OsScheduleTableMaxShorten";

    public static final String SECTION_NAME             = "Expiry points";
}
