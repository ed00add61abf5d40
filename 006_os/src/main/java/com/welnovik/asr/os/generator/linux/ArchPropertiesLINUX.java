/*
 * Supplies fixed architecture properties for a Linux target: interrupt priorities 1 to 32 in
 * ascending order, no memory protection, and a stack element size of 1. Several stack size getters
 * add a Linux amount to the base class value. Those amounts are 0 except the kernel stack base,
 * which adds 1. Every processor status getter and getMkSystemPartitions return null. The counter
 * maximum tick is the largest unsigned 32-bit value.
 */
package com.welnovik.asr.os.generator.linux;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.base.AbstractArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;

import java.util.Collection;

public class ArchPropertiesLINUX extends AbstractArchProperties {

    private String           m_confArchName          = "Linux";
    private int              m_maxIntPriority        = 32;
    private int              m_minIntPriority        = 1;
    private boolean          m_intPriorityAscending  = true;
    private boolean          m_memoryProtection      = false;
    private long             m_minStackSize          = 1;
    /**
     * With an element size of 1, TrustedFunction.getStackSize leaves sizes unchanged: 30 + 0 = 30,
     * and 30 & ~0 = 30.
     */
    private int              m_stackElementSize      = 1;
    private int              m_taskNonPreemSystemStack = 0;
    private int              m_taskNonPreemHwFpStack = 0;
    private int              m_taskPreemSystemStack  = 0;
    private int              m_taskPreemHwFpStack    = 0;
    private int              m_intSystemStack        = 0;
    private int              m_intContextSize        = 0;
    private int              m_kernelStackBaseSize   = 1;
    private int              m_errorStackSize        = 0;
    private int              m_counterStackSize      = 0;
    private boolean          m_intContextOnSysStack  = true;
    private boolean          m_intLevelFixed         = false;
    private boolean          m_timerIntEnable        = true;
    private int              m_prioWordSize          = -1;

    /**
     * 4294967295 is 2^32 - 1, the largest value an unsigned 32-bit counter can hold.
     */
    private static final long COUNTER_MAX_TICK      = 4294967295L;

    public ArchPropertiesLINUX( IGConfModule archEcuc,
                                MessageRouter messageRouter ) {
        
        super(archEcuc, messageRouter);
    }

    @Override
    public String getConfArchName() {
        return m_confArchName;
    }

    @Override
    public int getMaxIntPriority() {
        return m_maxIntPriority;
    }

    @Override
    public int getMinIntPriority() {
        return m_minIntPriority;
    }

    @Override
    public int getTaskNonPreemHwFpStack() {
        return m_taskNonPreemHwFpStack;
    }

    @Override
    public int getTaskNonPreemSystemStack() {
        // Adds the Linux amount, here 0, to the base value, so the base value is returned.
        return super.getTaskNonPreemSystemStack() + m_taskNonPreemSystemStack;
    }

    @Override
    public int getTaskPreemHwFpStack() {
        return m_taskPreemHwFpStack;
    }

    @Override
    public int getTaskPreemSystemStack() {
        return super.getTaskPreemSystemStack() + m_taskPreemSystemStack;
    }

    @Override
    public int getStackElementSize() {
        return m_stackElementSize;
    }

    @Override
    public boolean isIntPriorityAscending() {
        return m_intPriorityAscending;
    }

    @Override
    public int getIntContextSize() {
        return m_intContextSize;
    }

    @Override
    public int getIntSystemStack() {
        // Adds the Linux amount, 0, to the base interrupt stack.
        return super.getIntSystemStack() + m_intSystemStack;
    }

    @Override
    public int getKernelStackBaseSize() {
        // Adds 1 to the base kernel stack size.
        return super.getKernelStackBaseSize() + m_kernelStackBaseSize;
    }

    @Override
    public boolean isIntContextOnSysStack() {
        return m_intContextOnSysStack;
    }

    @Override
    public int getCounterStackSize() {
        return super.getCounterStackSize() + m_counterStackSize;
    }

    @Override
    public int getErrorStackSize() {
        // Unlike the counter stack size, this returns the Linux field alone without adding the
        // base value.
        return m_errorStackSize;
    }

    @Override
    public boolean hasMemoryProtection() {
        return m_memoryProtection;
    }

    @Override
    public boolean isIntLevelFixed() {
        return m_intLevelFixed;
    }

    @Override
    public boolean isTimerIntEnabledOnStartup() {
        return m_timerIntEnable;
    }

    @Override
    public int getPrioWordSize() {
        return m_prioWordSize;
    }

    @Override
    public long getMinStackSize() {
        return m_minStackSize;
    }

    @Override
    public Collection<MkMemoryPartition> getMkSystemPartitions(int coreId) {
        // Returns null rather than an empty collection, so callers must check before iterating.
        return null;
    }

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
        // TrustedFunction stores this value as its processor status, so on this architecture that
        // status is null.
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

    @Override
    public long getCounterMaxTick() {
        // Every counter on this architecture shares the same 2^32 - 1 tick limit.
        return COUNTER_MAX_TICK;
    }
}
