package com.welnovik.asr.os.generator.constants;

/**
 * Priority bases for the older kernel; smaller ranges than ConstOsMkThread, with tasks starting at
 * 1 rather than 0.
 */
public class ConstOsMkThread20 extends AbstractConstOsMkThread {
    private static final Integer TASK_MIN_PRIO = Integer.valueOf(1);    /**< min value of task priority */
    private static final Integer ISR_MIN_PRIO = Integer.valueOf(1025);  /**< min value of isr priority */
    private static final Integer HOOK_MIN_PRIO = Integer.valueOf(2048); /**< min value of hook priority */

    public ConstOsMkThread20() {
        super(TASK_MIN_PRIO,ISR_MIN_PRIO,HOOK_MIN_PRIO);
    }
}
