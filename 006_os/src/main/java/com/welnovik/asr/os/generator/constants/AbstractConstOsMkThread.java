/*
 * Holds thread priority limits: a fixed overall range of 0 to 65535 shared by every subclass, and
 * separate minimum priorities for tasks, ISRs and hooks that each subclass passes to the
 * constructor. All fields are final, so the getters return exactly what was set at construction.
 */
package com.welnovik.asr.os.generator.constants;

/** Class to hold the  priority configuration
 *  to allow separate constraints for task, isr and hook
 *
 */
public abstract class AbstractConstOsMkThread {

    private final Integer THREAD_MIN_PRIO         = 0;
    private final Integer THREAD_MAX_PRIO         = 65535;

    private final Integer THREAD_TASK_MIN_PRIO;
    private final Integer THREAD_ISR_MIN_PRIO;
    private final Integer THREAD_HOOK_MIN_PRIO;

    /**
     * The three minimums are stored as given, without checking them against the overall range.
     */
    protected AbstractConstOsMkThread(Integer threadTaskMinPrio, Integer threadIsrMinPrio, Integer threadHookMinPrio) {
        this.THREAD_TASK_MIN_PRIO = threadTaskMinPrio;
        this.THREAD_ISR_MIN_PRIO  = threadIsrMinPrio;
        this.THREAD_HOOK_MIN_PRIO = threadHookMinPrio;
    }
    
    public Integer getThreadMinPriority() {
        return THREAD_MIN_PRIO;
    }

    public Integer getThreadMaxPriority() {
        return THREAD_MAX_PRIO;
    }

    public Integer getThreadTaskMinPriority() {
        return THREAD_TASK_MIN_PRIO;
    }

    public Integer getThreadIsrMinPriority() {
        return THREAD_ISR_MIN_PRIO;
    }

    public Integer getThreadHookMinPriority() {
        return THREAD_HOOK_MIN_PRIO;
    }

}
