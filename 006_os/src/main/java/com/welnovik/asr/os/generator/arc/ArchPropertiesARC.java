package com.welnovik.asr.os.generator.arc;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.base.AbstractArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * OSGen specific Architecture properties
 */
public class ArchPropertiesARC extends AbstractArchProperties {

    //
    // Constants
    //
    public static final String OS_ARC_MPU_SIZE_DISABLED = "SIZE_DISABLED";
    /**
     * Prefix of the region sizes in the configuration.
     */
    public static final String OS_ARC_MPU_SIZE_PREFIX = "OS_ARC_MPU_";
    /**
     * XPath of the memory regions.
     */
    public static final String OS_ARC_MEMORY_REGIONS = "OsARCMemoryRegions";
    /**
     * XPath of the private data region size.
     */
    public static final String OS_ARC_PRIVATE_DATA_REGION_SIZE = "OsARCPrivateDataRegionSize";

    // Name of Architecture
    private String m_confArchName = "ARC";

    // maximum and minimum interruptlevels of HW, as they are defined in the
    // architecture
    private int m_maxIntPriority = 0;
    /**
     * Default used when MIN_IRQ_PRIORITY is absent from the configuration database.
     */
    private int m_minIntPriority = 16;

    // indicates if the IntLevels are ascending: lowest IntLevel has lowest
    // priority or descending: highest IntLevel has lowest Priority;
    private boolean m_intPriorityAscending = false;

    // minimum size of a stack in byte
    private long m_minStackSize = 0;
    // size of one stack element in byte
    private int m_stackElementSize = 4;
    // required stack alignment
    private int m_stackAlignmentSize = 16;
    // size of the register context stored for the task on stack of a
    // non-preemptable task
    private int m_taskNonPreemSystemStack = 192;
    // size of the floating point additional context
    // for preemptable and non preemptable tasks on stack
    private int m_taskNonPreemHwFpStack = 0;
    // size of the register context stored for the task on stack of a preemptable task
    private int m_taskPreemSystemStack = 192;
    private int m_taskPreemHwFpStack = 0;
    // size of the register context on stack of an interrupt
    private int m_intSystemStack = 192;
    private int m_intContextSize = 192;
    // size of the register context for first level entry points
    private int m_kernelStackBaseSize = 2048;
    // size of the stack for error handling
    private int m_errorStackSize = 256;
    // size of the stack for timer
    private int m_counterStackSize = 1024;
    // indicates where to store the interrupt context (on system stack or
    // application stack)
    private boolean m_intContextOnSysStack = true;
    // if Interrupt level is fixed and can not be programmed
    private boolean m_intLevelFixed = true;
    // if the timer interrupt is enabled on system start
    private boolean m_timerIntEnable = true;

    /**
     * NONE means no memory protection. Every other value makes hasMemoryProtection() return true.
     */
    public enum MemoryProtectionScheme {
        NONE,
        MPUv2
    }

    /**
     * Stays NONE unless the constructor reads MEMORY_PROTECTION_SCHEME as "MPUV2".
     * hasMemoryProtection() depends only on this field.
     */
    private MemoryProtectionScheme m_memoryProtectionImplementation = MemoryProtectionScheme.NONE;

    // If Architecture has Memory Protection Unit, then the smallest size of a MPU is given here
    private int m_minMpuRegionSize = 2048;

    // If the priority is contained in a word of the stub, then size in byte is given here
    private int m_prioWordSize = 4;

    // Maximum value of the counter in ticks
    private static final long COUNTER_MAX_TICK = 0xFFFFFFFFL;

    // Number of CPU cores that the target platform supports
    private int m_numCPUCoresMax = 1;

    // If the target platform supports FIQ interrupts
    private boolean m_hasFiqSupport = false;

    /**
     * Keys match the strings returned by getMpuMemorySize. Each value is the upper bound of its
     * size class, in bytes. "SIZE_2G" and "SIZE_4G" exceed the int range and need the L suffix.
     */
    final static Map<String, Long> MPU_TO_SECTION_SIZE = new HashMap<String, Long>() {
        private static final long serialVersionUID = 1L;
        {
            put("SIZE_32", new Long(32));
            put("SIZE_64", new Long(64));
            put("SIZE_128", new Long(128));
            put("SIZE_256", new Long(256));
            put("SIZE_512", new Long(512));
            put("SIZE_1K", new Long(1024));
            put("SIZE_2K", new Long(2048));
            put("SIZE_4K", new Long(4096));
            put("SIZE_8K", new Long(8192));
            put("SIZE_16K", new Long(16384));
            put("SIZE_32K", new Long(32768));
            put("SIZE_64K", new Long(65536));
            put("SIZE_128K", new Long(131072));
            put("SIZE_256K", new Long(262144));
            put("SIZE_512K", new Long(524288));
            put("SIZE_1M", new Long(1048576));
            put("SIZE_2M", new Long(2097152));
            put("SIZE_4M", new Long(4194304));
            put("SIZE_8M", new Long(8388608));
            put("SIZE_16M", new Long(16777216));
            put("SIZE_32M", new Long(33554432));
            put("SIZE_64M", new Long(67108864));
            put("SIZE_128M", new Long(134217728));
            put("SIZE_256M", new Long(268435456));
            put("SIZE_512M", new Long(536870912));
            put("SIZE_1G", new Long(1073741824));
            put("SIZE_2G", new Long(2147483648L));
            put("SIZE_4G", new Long(4294967296L));
        }
    };

    /**
     * Maps a byte size to the smallest MPU size key whose value is at least that size, e.g. 3000
     * -> "SIZE_4K" and 4096 -> "SIZE_4K". Zero maps to OS_ARC_MPU_SIZE_DISABLED. A non-zero size
     * is first raised to m_minMpuRegionSize, so with the default 2048 any size from 1 to 2048
     * yields "SIZE_2K". Anything above 2147483648 yields "SIZE_4G", however large it is. A
     * negative size is not zero and is below the minimum, so it is raised to it as well.
     */
    public final String getMpuMemorySize(long size) {
        long sz = size;
        // The raise to the minimum must come before the zero test, and zero must be left alone, or
        // a disabled region would come back as a minimum-size region.
        if ((sz != 0) && (sz < m_minMpuRegionSize)) {
            sz = m_minMpuRegionSize;
        }
        if (sz == 0) {
            return OS_ARC_MPU_SIZE_DISABLED;
        }
        if (sz <= 32) {
            return "SIZE_32";
        }
        if (sz <= 64) {
            return "SIZE_64";
        }
        if (sz <= 128) {
            return "SIZE_128";
        }
        if (sz <= 256) {
            return "SIZE_256";
        }
        if (sz <= 512) {
            return "SIZE_512";
        }
        if (sz <= 1024) {
            return "SIZE_1K";
        }
        if (sz <= 2048) {
            return "SIZE_2K";
        }
        if (sz <= 4096) {
            return "SIZE_4K";
        }
        if (sz <= 8192) {
            return "SIZE_8K";
        }
        if (sz <= 16384) {
            return "SIZE_16K";
        }
        if (sz <= 32768) {
            return "SIZE_32K";
        }
        if (sz <= 65536) {
            return "SIZE_64K";
        }
        if (sz <= 131072) {
            return "SIZE_128K";
        }
        if (sz <= 262144) {
            return "SIZE_256K";
        }
        if (sz <= 524288) {
            return "SIZE_512K";
        }
        if (sz <= 1048576) {
            return "SIZE_1M";
        }
        if (sz <= 2097152) {
            return "SIZE_2M";
        }
        if (sz <= 4194304) {
            return "SIZE_4M";
        }
        if (sz <= 8388608) {
            return "SIZE_8M";
        }
        if (sz <= 16777216) {
            return "SIZE_16M";
        }
        if (sz <= 33554432) {
            return "SIZE_32M";
        }
        if (sz <= 67108864) {
            return "SIZE_64M";
        }
        if (sz <= 134217728) {
            return "SIZE_128M";
        }
        if (sz <= 268435456) {
            return "SIZE_256M";
        }
        if (sz <= 536870912) {
            return "SIZE_512M";
        }
        if (sz <= 1073741824) {
            return "SIZE_1G";
        }
        if (sz <= 2147483648L) {
            return "SIZE_2G";
        }
        return "SIZE_4G";
    }

    /**
     * Values from the configuration database replace the defaults above only when the parameter is
     * present; otherwise the defaults stay in force.
     */
    public ArchPropertiesARC(IGConfModule config, MessageRouter messages) {
        super(config, messages);
        if (confDBhasParameter("MIN_IRQ_PRIORITY")) {
            m_minIntPriority = getConfDBParameterInt("MIN_IRQ_PRIORITY");
        }
        if (confDBhasParameter("MAX_IRQ_PRIORITY")) {
            m_maxIntPriority = getConfDBParameterInt("MAX_IRQ_PRIORITY");
        }
        if (confDBhasParameter("NUM_CPU_CORES_MAX")) {
            m_numCPUCoresMax = getConfDBParameterInt("NUM_CPU_CORES_MAX");
        }
        if (confDBhasParameter("HAS_FAST_INTERRUPT_SUPPORT")) {
            m_hasFiqSupport = getConfDBParameterBoolean("HAS_FAST_INTERRUPT_SUPPORT");
        }
        // Only the exact string "MPUV2" turns on MPUv2. Any other value, including a different
        // case, leaves the scheme at NONE, so hasMemoryProtection() stays false.
        if (confDBhasParameter("MEMORY_PROTECTION_SCHEME")) {
            String mpScheme = getConfDBParameter("MEMORY_PROTECTION_SCHEME");
            if (mpScheme.equals("MPUV2")) {
                m_memoryProtectionImplementation = MemoryProtectionScheme.MPUv2;
            }
        }
    }

    /**
     * Reverse of getMpuMemorySize: returns the byte size for a key of MPU_TO_SECTION_SIZE, raised
     * to m_minMpuRegionSize when smaller. With the default 2048, "SIZE_512" gives 2048 and
     * "SIZE_8K" gives 8192. An unknown key, including OS_ARC_MPU_SIZE_DISABLED, gives 0.
     */
    public final Long getSectionSizeByMpuSize(String mpuSize) {

        if (MPU_TO_SECTION_SIZE.containsKey(mpuSize)) {
            Long ret = MPU_TO_SECTION_SIZE.get(mpuSize);
            // The comparisons unbox ret. Every value put into the map is non-null, so this cannot
            // throw.
            if ((ret != 0) && (ret < m_minMpuRegionSize)) {
                ret = new Long(m_minMpuRegionSize);
            }
            return ret;
        }
        return new Long(0);
    }

    //
    // AbstractArchProperties methods
    //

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
    public int getStackAlignment() {
        return m_stackAlignmentSize;
    }

    @Override
    public int getTaskNonPreemHwFpStack() {
        return m_taskNonPreemHwFpStack;
    }

    /**
     * The ARC register context of 192 bytes is added on top of the size given by the base class.
     * The same holds for the other super-plus-field getters below.
     */
    @Override
    public int getTaskNonPreemSystemStack() {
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

    /**
     * Unlike getIntSystemStack, this returns the field alone, without adding the base class value.
     */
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
        return super.getCounterStackSize() + m_counterStackSize;
    }

    /**
     * Returned alone; nothing from the base class is added.
     */
    @Override
    public int getErrorStackSize() {
        return m_errorStackSize;
    }

    @Override
    public boolean hasMemoryProtection() {
        return m_memoryProtectionImplementation != MemoryProtectionScheme.NONE;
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

    public int getNumCPUCoresMax() {
        return m_numCPUCoresMax;
    }

    public boolean getFiqSupport() {
        return m_hasFiqSupport;
    }

    @Override
    public long getCounterMaxTick() {
        return COUNTER_MAX_TICK;
    }

    public MemoryProtectionScheme getMemoryProtectionImplementation() {
        return m_memoryProtectionImplementation;
    }

    /**
     * This architecture defines no microkernel system partitions or processor states, so this and
     * the getters below return null. Callers must handle null.
     */
    @Override
    public Collection<MkMemoryPartition> getMkSystemPartitions(int coreId) {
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

}
