package com.welnovik.asr.os.generator.constants;

/**
 * Priority bases for the newer kernel; tasks, ISRs and hooks each start at their own base, so ISRs
 * rank above all tasks and hooks above all ISRs.
 */
public class ConstOsMkThread extends AbstractConstOsMkThread {
    private static final Integer TASK_MIN_PRIO = Integer.valueOf(0);    /**< min value of task priority */
    private static final Integer ISR_MIN_PRIO = Integer.valueOf(4096);  /**< min value of isr priority */
    private static final Integer HOOK_MIN_PRIO = Integer.valueOf(6200); /**< min value of hook priority */

    public ConstOsMkThread() {
        super(TASK_MIN_PRIO,ISR_MIN_PRIO,HOOK_MIN_PRIO);
    }
}
