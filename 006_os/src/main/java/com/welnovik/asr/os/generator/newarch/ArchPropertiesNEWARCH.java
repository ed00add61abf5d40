/*
 * Supplies the fixed architecture properties for NEWARCH: the interrupt priority range, stack
 * sizes, feature flags, processor status objects and the counter tick limit. Most getters return
 * constants held in fields. Some stack getters instead add a NEWARCH amount to the base class
 * value: the preemptive and non-preemptive task system stacks, the interrupt system stack, the
 * kernel stack base and the counter stack. Each processor status getter builds a fresh object
 * through the object creator on every call.
 */
package com.welnovik.asr.os.generator.newarch;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.base.AbstractArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;

import java.util.ArrayList;
import java.util.Collection;

/**
 * {@link AbstractArchProperties} for NEWARCH.
 */
public class ArchPropertiesNEWARCH extends AbstractArchProperties {

    private String m_confArchName = "NEWARCH";
    /**
     * Interrupt priorities span 1 to 15, and the maximum of 15 is also passed to the init
     * processor status.
     */
    private int m_maxIntPriority = 15;
    private int m_minIntPriority = 1;
    private boolean m_intPriorityAscending = true;
    private boolean m_memoryProtection = false;
    private long m_minStackSize = 0;
    private int m_stackElementSize = 4;
    /**
     * Where a getter adds to the base class, these amounts are extra; the hardware FP stacks,
     * error stack and interrupt context size are returned as they are.
     */
    private int m_taskNonPreemSystemStack = 128;
    private int m_taskNonPreemHwFpStack = 0;
    private int m_taskPreemSystemStack = 256;
    private int m_taskPreemHwFpStack = 0;
    private int m_intSystemStack = 128;
    private int m_intContextSize = 128;
    private int m_kernelStackBaseSize = 256;
    private int m_errorStackSize = 128;
    private int m_counterStackSize = 256;
    private boolean m_intContextOnSysStack = true;

    private boolean m_intLevelFixed = false;
    private boolean m_timerIntEnable = false;
    private int m_prioWordSize = 4;

    /**
     * 0xFFFFFFFF is the largest unsigned 32-bit value, 4294967295.
     */
    private final long m_counterMaxTick = 0xFFFFFFFFL;

    public ArchPropertiesNEWARCH(IGConfModule config, MessageRouter messages) {
        super(config, messages);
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
        // Adds to the base amount; for example, a base of 100 gives 228 for non-preemptive tasks.
        return super.getTaskNonPreemSystemStack() + m_taskNonPreemSystemStack;
    }

    @Override
    public int getTaskPreemHwFpStack() {
        return m_taskPreemHwFpStack;
    }

    @Override
    public int getTaskPreemSystemStack() {
        // Same pattern with 256, so a base of 100 gives 356.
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
        return super.getIntSystemStack() + m_intSystemStack;
    }

    @Override
    public int getKernelStackBaseSize() {
        return super.getKernelStackBaseSize() + m_kernelStackBaseSize;
    }

    @Override
    public boolean isIntContextOnSysStack() {
        return m_intContextOnSysStack;
    }

    @Override
    public int getCounterStackSize() {
        // The base counter stack plus 256.
        return super.getCounterStackSize() + m_counterStackSize;
    }

    @Override
    public int getErrorStackSize() {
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
        // The core id is not used: every core gets the same single P_Global partition, created
        // with a null region array.
        ArrayList<MkMemoryPartition> list = new ArrayList<MkMemoryPartition>();
        list.add(m_osModel.getObjectCreator().createMkMemoryPartition("P_Global", (MkMemoryRegion[]) null));
        return list;
    }

    @Override
    public MkProcessorStatus getIdlePs() {
        // getIdlePs, getOsPs, getEHookPs, getPHookPs and getShutdownHookPs share the arguments 1
        // and true; getInitPs adds the maximum priority, getShutdownPs passes false and getTfPs
        // passes 2.
        return m_objectCreator.createMkProcessorStatus(1, true);
    }

    @Override
    public MkProcessorStatus getInitPs() {
        return m_objectCreator.createMkProcessorStatus(1, true, m_maxIntPriority);
    }

    @Override
    public MkProcessorStatus getOsPs() {
        return m_objectCreator.createMkProcessorStatus(1, true);
    }

    @Override
    public MkProcessorStatus getEHookPs() {
        return m_objectCreator.createMkProcessorStatus(1, true);
    }

    @Override
    public MkProcessorStatus getPHookPs() {
        return m_objectCreator.createMkProcessorStatus(1, true);
    }

    @Override
    public MkProcessorStatus getShutdownHookPs() {
        return m_objectCreator.createMkProcessorStatus(1, true);
    }

    @Override
    public MkProcessorStatus getShutdownPs() {
        return m_objectCreator.createMkProcessorStatus(1, false);
    }

    @Override
    public MkProcessorStatus getTfPs() {
        return m_objectCreator.createMkProcessorStatus(2, true);
    }

    @Override
    public long getCounterMaxTick() {
        return m_counterMaxTick;
    }
}
