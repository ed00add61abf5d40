/*
 * Supplies the ARM64 values that the OS generator asks of an architecture. These are interrupt
 * priority ranges, stack sizes, processor statuses and the microkernel's per-core memory
 * partitions. The constructor starts from fixed defaults and overrides some of them from the
 * configuration database when the matching key is present. Several stack getters add the ARM64
 * amount to the base class amount rather than replacing it. getMkSystemPartitions builds a global
 * and a kernel partition for one core, and the regions it adds depend on the debug memory
 * protection setting.
 */
package com.welnovik.asr.os.generator.arm64;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.arm64.elements.MicroKernelARM64;
import com.welnovik.asr.os.generator.arm64.elements.MkMemoryRegionARM64;
import com.welnovik.asr.os.generator.arm64.elements.MkMemoryRegionARM64.MkMemoryRegionTypeARM64;
import com.welnovik.asr.os.generator.base.AbstractArchProperties;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.model.arm64.ObjectCreatorARM64;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implementation of architecture specific arm64 properties.
 * 
 */
public class ArchPropertiesARM64 extends AbstractArchProperties {

    private String m_confArchName = "ARM64";
    
    /**
     * The default maximum (0) is numerically below the default minimum (63), which matches
     * isIntPriorityAscending reporting false.
     */
    private int m_maxIntPriority = 0;
    private int m_minIntPriority = 63;
    
    
    /** minimum FIQ priority from config. */
    private int m_minFiqPriority = 63;
    
    /** maximum FIQ priority from config. */
    private int m_maxFiqPriority = 0;

    
    /**
     * Not read from configuration, so descending priority order is fixed for this architecture.
     */
    private boolean m_intPriorityAscending = false;
    /**
     * Final and true, so hasMemoryProtection reports true for every ARM64 configuration.
     */
    private final boolean m_memoryProtection = true;
    private long m_minStackSize = 0;
    private int m_stackElementSize = 8;
    private int m_stackAlignmentSize = 16;
    /**
     * Extra amount added to the base class value in getTaskNonPreemSystemStack; the preemptive and
     * interrupt system stack fields below are used the same way.
     */
    private int m_taskNonPreemSystemStack = 816;
    /**
     * Returned unchanged, with nothing added from the base class, unlike the system stack amounts.
     */
    private int m_taskNonPreemHwFpStack = 0;
    private int m_taskPreemSystemStack = 816;
    private int m_taskPreemHwFpStack = 0;
    private int m_intSystemStack = 816;
    private int m_intContextSize = 816;
    /**
     * 8 * 1024 = 8192, added to the base class kernel stack size in getKernelStackBaseSize.
     */
    private int m_kernelStackBaseSize = 8 * 1024;
    /**
     * Returned as is by getErrorStackSize, with no base class amount added.
     */
    private int m_errorStackSize = 256;
    /**
     * Added to the base class counter stack size; a base of 512 would give 1536.
     */
    private int m_counterStackSize = 1024;
    private boolean  m_intContextOnSysStack = true;
    private boolean m_intLevelFixed = true;
    private boolean m_timerIntEnable = true;
    private int m_prioWordSize = 8;
    
    /**
     * Maximum tick value of a counter.
     */
    private static final long COUNTER_MAX_TICK = 1152921504606846975L; //hex: 0x0FFFFFFFFFFFFFFF

    /**
     * If true, interrupts within subgroups (e.g. core
     * local interrupts in an mpcore) are mapped globally by priority, if false
     * subgroups are mapped atomically.
     */
    private boolean m_intMapByPrio = false;
    
    /**
     * Default true; INT_PRIORITY_UNIQUE in the configuration replaces it.
     */
    private boolean m_intPriorityUnique = true;
    
    //MPU cache region of the MK, never set.
    private MkMemoryRegion m_mpuCacheRegion = null;
    /**
     * Read from NUM_QMOS_IO_REGIONS and used only when debug memory protection is OFF, where it
     * adds one I/O region per count.
     */
    private int m_mkOsNumIoRegions = 0;
    /**
     * Final constants exposed through getMpuCacheEntrySize and getMpuRegionCacheEntrySize; no
     * configuration key changes them.
     */
    private final int m_mpuCacheEntrySize = 8;
    private final int m_mpuRegionCacheEntrySize = 12;
    /**
     * Default of 4 applies unless NUM_CPU_CORES_MAX is configured.
     */
    private int m_numCPUCoresMax = 4;

    /**
     * Number of memory regions reserved for I/O devices. E.g., these could be
     * used for shared memories.
     */
    private int m_numMkIoRegions = 0;

    /**
     * Each configuration key is optional: a missing key leaves the field default in place. A
     * present key replaces the default with the value as read.
     */
    public ArchPropertiesARM64(IGConfModule config, MessageRouter messages) {
        super(config, messages);
        
        // The IRQ and FIQ limits are read one by one. A configured minimum is kept even if the
        // configured maximum does not match the default ordering.
        if(confDBhasParameter("MIN_IRQ_PRIORITY")) {
            m_minIntPriority = getConfDBParameterInt("MIN_IRQ_PRIORITY");
        }
        if(confDBhasParameter("MAX_IRQ_PRIORITY")) {
            m_maxIntPriority = getConfDBParameterInt("MAX_IRQ_PRIORITY");
        }
        if(confDBhasParameter("MIN_FIQ_PRIORITY")) {
            m_minFiqPriority = getConfDBParameterInt("MIN_FIQ_PRIORITY");
        }
        if(confDBhasParameter("MAX_FIQ_PRIORITY")) {
            m_maxFiqPriority = getConfDBParameterInt("MAX_FIQ_PRIORITY");
        }
        
        if(confDBhasParameter("INT_MAP_BY_PRIORITY")) {
            m_intMapByPrio = getConfDBParameterBoolean("INT_MAP_BY_PRIORITY");
        }
        
        if(confDBhasParameter("INT_PRIORITY_UNIQUE")) {
            m_intPriorityUnique = getConfDBParameterBoolean("INT_PRIORITY_UNIQUE");
        }
        if(confDBhasParameter("NUM_MK_IO_REGIONS")) {
            m_numMkIoRegions = getConfDBParameterInt("NUM_MK_IO_REGIONS");
        }
        if(confDBhasParameter("NUM_QMOS_IO_REGIONS")) {
            m_mkOsNumIoRegions = getConfDBParameterInt("NUM_QMOS_IO_REGIONS");
        }
        if(confDBhasParameter("NUM_CPU_CORES_MAX")) {
            m_numCPUCoresMax = getConfDBParameterInt("NUM_CPU_CORES_MAX");
        }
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
    public int getStackAlignment() {
        return m_stackAlignmentSize;
    }

    @Override
    public int getTaskNonPreemHwFpStack() {
        return m_taskNonPreemHwFpStack;
    }

    @Override
    public int getTaskNonPreemSystemStack() {
        // Result is base plus 816; a base of 200 gives 1016.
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
        return super.getIntSystemStack() + m_intSystemStack;
    }

    @Override
    public int getKernelStackBaseSize() {
        // Result is the base class size plus 8192.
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
    
    /**
     * The FIQ limits have no counterpart in the overridden interface methods and are final, so
     * subclasses cannot change them.
     */
    public final int getMinFiqPriority() {
        return m_minFiqPriority;
    }

    public final int getMaxFiqPriority() {
        return m_maxFiqPriority;
    }
    
    public final boolean getIntMapByPrio() {
        return m_intMapByPrio;
    }
    
    public final boolean getIntPriorityUnique() {
        return m_intPriorityUnique;
    }
    
    public int getMkOsNumIoRegions() {
        return m_mkOsNumIoRegions;
    }
    
    public int getNumCPUCoresMax() {
        return m_numCPUCoresMax;
    }
    
    @Override
    public Collection<MkMemoryPartition> getMkSystemPartitions(int coreId) {
        // Only valid for a microkernel build. Without a microkernel configuration it throws before
        // any partition is created.
        if (m_osModel.getMkConfig() == null) {
            throw new CtxtException("Microkernel only method called without microkernel configuration object");
        }
        // The ARM64 region types below only make sense for an ARM64 microkernel configuration, so
        // any other type is rejected.
        if (!(m_osModel.getMkConfig() instanceof MicroKernelARM64)) {
            throw new CtxtException("Microkernel config object for incorrect target!");
        }
        
        MkMemoryRegionTypeARM64 defaultMemAttr = MkMemoryRegionTypeARM64.REGION_TYPE_RAM;
        MkMemoryRegionTypeARM64 constMemAttr = MkMemoryRegionTypeARM64.REGION_TYPE_CONST;
        MkMemoryRegionTypeARM64 ioAttr = MkMemoryRegionTypeARM64.REGION_TYPE_IO;
        
        // Both partitions start with no regions (a null array) and are filled according to the
        // protection mode. The casts to ObjectCreatorARM64 require the object creator to be that
        // type.
        MkMemoryPartition sysPart = m_objectCreator.createMkMemoryPartition("P_Global", (MkMemoryRegion[])null);
        MkMemoryPartition kernelPart = m_objectCreator.createMkMemoryPartition("P_Kernel", (MkMemoryRegion[])null);
        
        // With debug protection OFF, global RAM is user read-write and the OS I/O regions are
        // added. Otherwise global RAM is user read-only, a per-core kernel stack region is added
        // and no OS I/O regions are added.
        if (m_osModel.getOsConfig().getDebugMemoryProtection() == OsConfig.OsDebugProtection.OFF) {
            //add non core specific QMOS memory regions, which are located in the P_Global partition of the QMOS, to the SYS partition of the MK
            sysPart.add(((ObjectCreatorARM64)m_objectCreator).createMkMemoryRegion(m_messages, this, "MK_Rom", null, null,
                    "MK_MPERM_U_RX", false, false, constMemAttr));
            sysPart.add(((ObjectCreatorARM64)m_objectCreator).createMkMemoryRegion(m_messages, this, "MK_GlobalRam", null, null,
                    "MK_MPERM_U_RW", false, false, defaultMemAttr));
            //add Core specific QMOS memory regions, such as stacks or core local ram, to the core-using partiton of the MK
            kernelPart.add(getRWMemoryRegion("MK_Ram", true, false, defaultMemAttr));
            // The region name carries the core number: coreId 2 gives "MK_Ram_C2".
            kernelPart.add(getRWMemoryRegion("MK_Ram_C" + coreId, true, false, defaultMemAttr));
            // Adds nothing when the configured count is 0. With NUM_MK_IO_REGIONS = 2 it adds
            // MK_Io0 and MK_Io1.
            for (int i = 0; i < m_numMkIoRegions; i++) {
                kernelPart.add(getRWMemoryRegion("MK_Io" + i, false, false, ioAttr));
            }
            for (int i = 0; i < m_mkOsNumIoRegions; i++) {
                kernelPart.add(getRWMemoryRegion("MK_OsIo" + i, false, false, ioAttr));
            }
            // TODO: Figure out in which partition we need to add mpu cache,
            //       or add mpu cache in both: sysPart, kernelPart
        } else {
            //add non core specific QMOS memory regions, which are located in the P_Global partition of the QMOS, to the SYS partition of the MK
            sysPart.add(((ObjectCreatorARM64)m_objectCreator).createMkMemoryRegion(m_messages, this, "MK_Rom", null, null,
                    "MK_MPERM_U_RX", false, false, constMemAttr));
            sysPart.add(((ObjectCreatorARM64)m_objectCreator).createMkMemoryRegion(m_messages, this, "MK_GlobalRam", null, null,
                    "MK_MPERM_U_R", false, false, defaultMemAttr));
            //add Core specific QMOS memory regions, such as stacks or core local ram, to the core-using partiton of the MK
            kernelPart.add(getRWMemoryRegion("MK_Ram", true, false, defaultMemAttr));
            kernelPart.add(getRWMemoryRegion("MK_Ram_C" + coreId, true, false, defaultMemAttr));
            // Only region created with the stack flag set; for coreId 1 it is named
            // "MK_c1_kernelStack".
            kernelPart.add(getRWMemoryRegion("MK_c" + coreId + "_kernelStack", false, true, defaultMemAttr));
            for (int i = 0; i < m_numMkIoRegions; i++) {
                kernelPart.add(getRWMemoryRegion("MK_Io" + i, false, false, ioAttr));
            }
            // TODO: Figure out in which partition we need to add mpu cache,
            //       or add mpu cache in both: sysPart, kernelPart
        }
        
        // The order is fixed: the global partition comes first, then the kernel partition.
        ArrayList<MkMemoryPartition> list = new ArrayList<MkMemoryPartition>();
        list.add(sysPart);
        list.add(kernelPart);
        return list;
    }
    
    @Override
    public MkProcessorStatus getIdlePs() {
        // The idle and OS statuses use the minimum interrupt priority, while the init status uses
        // the maximum.
        return new MkProcessorStatus(1, true, m_minIntPriority);
    }

    @Override
    public MkProcessorStatus getInitPs() {
        return new MkProcessorStatus(1, true, m_maxIntPriority);
    }

    @Override
    public MkProcessorStatus getOsPs() {
        return new MkProcessorStatus(1, true, m_minIntPriority);
    }

    @Override
    public MkProcessorStatus getEHookPs() {
        // The hook statuses use the two-argument constructor, so no interrupt priority is given.
        return new MkProcessorStatus(1, true);
    }

    @Override
    public MkProcessorStatus getPHookPs() {
        return new MkProcessorStatus(1, true);
    }

    @Override
    public MkProcessorStatus getShutdownHookPs() {
        return new MkProcessorStatus(1, true);
    }

    @Override
    public MkProcessorStatus getShutdownPs() {
        // Differs from the hook statuses only in the second argument, which is false here.
        return new MkProcessorStatus(1, false);
    }

    @Override
    public MkProcessorStatus getTfPs() {
        // The only status built with a first argument of 2; all others use 1.
        return new MkProcessorStatus(2, true);
    }

    public final int getMpuCacheEntrySize() {
        return m_mpuCacheEntrySize;
    }

    public final int getMpuRegionCacheEntrySize() {
        return m_mpuRegionCacheEntrySize;
    }

    /**
     * Nothing in this class assigns the field, so callers get null.
     */
    public final MkMemoryRegion getMpuCacheRegion() {
        return m_mpuCacheRegion;
    }

    @Override
    protected final Interrupt createMkInternalInterrupt(String name, String source,
            int priority, String mkFunction, int coreId) {
        // Binds the interrupt to the system application of the given core and tags it MKINTERNAL.
        // The remaining arguments are fixed at 0 and true for every such interrupt.
        return this.m_objectCreator.createInterrupt(this.m_messages, this,
                this.m_osModel.getSystemApp(coreId), name, source, Interrupt.InterruptType.MKINTERNAL, priority,
                0, mkFunction, true);
    }

    @Override
    public long getCounterMaxTick() {
        // Returns the constant 0x0FFFFFFFFFFFFFFF, which is 2^60 − 1.
        return COUNTER_MAX_TICK;
    }
    
    private MkMemoryRegionARM64 getRWMemoryRegion(String name, boolean init, boolean stack,
            MkMemoryRegionTypeARM64 memoryAttributes) {
        // Every region made here gets user read-write permission and null for the two arguments
        // after the name. Only the init and stack flags and the memory type vary per call.
        return ((ObjectCreatorARM64) m_objectCreator).createMkMemoryRegion(m_messages, this, name,
                null, null, "MK_MPERM_U_RW", init, stack, memoryAttributes);
    }

}
