/*
 * Holds the configuration keys of a counter, such as driver, hardware incrementer, ticks per base,
 * minimum cycle, maximum allowed value and type, plus name fragments and a readable SECTION_NAME.
 */
package com.welnovik.asr.os.generator.constants;

public class ConstOsCounter {
    public static final String COUNTER_DRIVER           = "OsDriver";
    public static final String COUNTER_INCREMENTER      = "OsHwIncrementer";
    public static final String COUNTER_INC_MODULE       = "OsHwModule";
    public static final String COUNTER_INC_LEVEL        = "OsIncrementerIrqLevel";
    public static final String COUNTER_TICKSPERBASE     = "OsCounterTicksPerBase";
    public static final String COUNTER_MINCYCLE         = "OsCounterMinCycle";
    public static final String COUNTER_MAXALLOWEDVALUE  = "OsCounterMaxAllowedValue";
    public static final String COUNTER_TYPE             = "OsCounterType";
    /**
     * SOFTWARE and HARDWARE are values of the counter type, not keys.
     */
    public static final String COUNTER_SOFTWARE         = "SOFTWARE";
    public static final String COUNTER_HARDWARE         = "HARDWARE";

    public static final String COUNTER_SECONDSPERTICK   = "OsSecondsPerTick";
    /**
     * These are fragments rather than complete keys; the IrqLevel suffix also appears in
     * ConstOsInterrupt.
     */
    public static final String COUNTER_PREFIX           = "OsCounter";
    public static final String COUNTER_TIMER_SUFFIX     = "Timer";
    public static final String COUNTER_LEVEL_SUFFIX     = "IrqLevel";
    public static final String COUNTER_TIMECONSTANT     = "OsTimeConstant";
    public static final String SECTION_NAME             = "Counters";
}
