package com.welnovik.asr.os.generator.constants;

/** Definition ids for event definitions. */

public class ConstOsEvent {
    public static final String EVENT_MASK               = "OsEventMask";
    /**
     * Limit of 32 events per task, the same as the number of bits in a 32-bit event mask.
     */
    public static final int    MAX_EVENT_PER_TASK       = 32;            // Maximum number of events per task

    public static final String SECTION_NAME             = "Events";
}
