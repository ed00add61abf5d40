package com.welnovik.asr.os.generator.windows;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.base.AbstractArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;

import java.util.Collection;

/**
 * Architecture properties for the Windows target. Values are fixed in fields rather than read from
 * the configuration, and some getters add them to the base class value.
 */
public class ArchPropertiesWINDOWS extends AbstractArchProperties {

    /**
     * Name returned by getConfArchName; every other property below is a constant of this
     * architecture.
     */
    private String      m_confArchName             = "Windows";

    /** Maximum supported interrupt priority level */
    private int         m_maxIntPriority           = 32;

    /** Minimum supported interrupt priority level */
    private int         m_minIntPriority           = 1;

    /** Interrupt priorities are ascending (=true) or descending (=false)? */
    private boolean     m_intPriorityAscending     = true;

    /** Is memory protection supported by the architecture? */
    private boolean     m_memoryProtection         = false;

    /** Minimum stack size */
    private long        m_minStackSize             = 1;

    /** number of indices of integer stack that make up one element on that stack */
    private int         m_stackElementSize         = 1;

    /** system stack space needed by task without preemption */
    private int         m_taskNonPreemSystemStack  = 0;

    /** hardware FP stack space needed by task without preemption */
    private int         m_taskNonPreemHwFpStack    = 0;

    /** system stack space needed by task with preemption */
    private int         m_taskPreemSystemStack     = 0;

    /** hardware FP stack space needed by task with preemption */
    private int         m_taskPreemHwFpStack       = 0;

    /** general interrupt space needed on int context stack */
    private int         m_intSystemStack           = 0;

    /** interrupt context size */
    private int         m_intContextSize           = 0;

    /** kernel stack base size */
    private int         m_kernelStackBaseSize      = 1;

    /** error stack size */
    private int         m_errorStackSize           = 0;

    /** counter stack size */
    private int         m_counterStackSize         = 0;

    /** interrupt context on system stack (true) or interruptstack(false) */
    private boolean     m_intContextOnSysStack     = true;

    /** does the CPU support fixed levels? */
    private boolean     m_intLevelFixed            = false;

    /** is the timer interrupt enabled on startup? */
    private boolean     m_timerIntEnable           = true;

    /** size of word that is used to save the priority. -1 means not used */
    private int         m_prioWordSize             = -1;

    /** the counters max possible value */
    private final long  m_counterMaxTick           = (long) Integer.MAX_VALUE + (long) Integer.MAX_VALUE + 1L;


    /**
     * @param config IGConf implementation of the configuration
     * @param messageRouter Message router instance
     */
    public ArchPropertiesWINDOWS(final IGConfModule config, final MessageRouter messageRouter) {
        // All configuration and message handling is left to the base class; this class adds only
        // constants.
        super(config, messageRouter);
    }

    /** {@inheritDoc} */
    @Override
    public String getConfArchName() {
        return m_confArchName;
    }

    /** {@inheritDoc} */
    @Override
    public int getMaxIntPriority() {
        return m_maxIntPriority;
    }

    /** {@inheritDoc} */
    @Override
    public int getMinIntPriority() {
        return m_minIntPriority;
    }

    /** {@inheritDoc} */
    @Override
    public int getTaskNonPreemHwFpStack() {
        return m_taskNonPreemHwFpStack;
    }

    /** {@inheritDoc} */
    @Override
    public int getTaskNonPreemSystemStack() {
        // Sums the base value and the Windows extra; with the extra at 0 the base value passes
        // through unchanged.
        return super.getTaskNonPreemSystemStack() + m_taskNonPreemSystemStack;
    }

    /** {@inheritDoc} */
    @Override
    public int getTaskPreemHwFpStack() {
        return m_taskPreemHwFpStack;
    }

    /** {@inheritDoc} */
    @Override
    public int getTaskPreemSystemStack() {
        return super.getTaskPreemSystemStack() + m_taskPreemSystemStack;
    }

    /** {@inheritDoc} */
    @Override
    public int getStackElementSize() {
        return m_stackElementSize;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isIntPriorityAscending() {
        return m_intPriorityAscending;
    }

    /** {@inheritDoc} */
    @Override
    public int getIntContextSize() {
        return m_intContextSize;
    }

    /** {@inheritDoc} */
    @Override
    public int getIntSystemStack() {
        // Sums the base interrupt stack need with the Windows extra, currently 0.
        return super.getIntSystemStack() + m_intSystemStack;
    }

    /** {@inheritDoc} */
    @Override
    public int getKernelStackBaseSize() {
        // Adds one to the base kernel stack size, so a base of 100 yields 101.
        return super.getKernelStackBaseSize() + m_kernelStackBaseSize;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isIntContextOnSysStack() {
        return m_intContextOnSysStack;
    }

    /** {@inheritDoc} */
    @Override
    public int getCounterStackSize() {
        // The counter stack size also sizes the timer interrupts that HwTimerWINDOWS creates, so
        // changes here reach those interrupts.
        return super.getCounterStackSize() + m_counterStackSize;
    }

    /** {@inheritDoc} */
    @Override
    public int getErrorStackSize() {
        return m_errorStackSize;
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasMemoryProtection() {
        return m_memoryProtection;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isIntLevelFixed() {
        return m_intLevelFixed;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isTimerIntEnabledOnStartup() {
        return m_timerIntEnable;
    }

    /** {@inheritDoc} */
    @Override
    public int getPrioWordSize() {
        return m_prioWordSize;
    }

    /** {@inheritDoc} */
    @Override
    public long getMinStackSize() {
        return m_minStackSize;
    }

    /**
     * Callers get null rather than an empty collection, so they must check for null before
     * iterating.
     */
    @Override
    public Collection<MkMemoryPartition> getMkSystemPartitions(int coreId) {
        return null;
    }

    /**
     * None of the processor status getters return an object for this architecture; each returns
     * null.
     */
    @Override
    public MkProcessorStatus getIdlePs() {
        return null;
    }

    @Override
    public MkProcessorStatus getInitPs() {
        return null;
    }

    @Override
    public MkProcessorStatus getOsPs() {
        return null;
    }

    @Override
    public MkProcessorStatus getTfPs() {
        return null;
    }

    @Override
    public MkProcessorStatus getEHookPs() {
        return null;
    }

    @Override
    public MkProcessorStatus getPHookPs() {
        return null;
    }

    @Override
    public MkProcessorStatus getShutdownHookPs() {
        return null;
    }

    @Override
    public MkProcessorStatus getShutdownPs() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public long getCounterMaxTick() {
        // The value is 2 * Integer.MAX_VALUE + 1 = 4294967295, the largest unsigned 32-bit value,
        // held in a long so it cannot overflow.
        return m_counterMaxTick;
    }
}
