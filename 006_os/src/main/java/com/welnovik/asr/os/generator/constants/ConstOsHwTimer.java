package com.welnovik.asr.os.generator.constants;

/** Name for the section to write the hardware timer */

public class ConstOsHwTimer {

    /**
     * Only a section heading is defined here; hardware timer parameters are not part of this
     * class.
     */
    public static final String SECTION_NAME             = "Hardware Timers";
}
