package com.welnovik.asr.os.generator.arm;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.arm.elements.MicroKernelARM;
import com.welnovik.asr.os.generator.arm.elements.MkMemoryRegionARM;
import com.welnovik.asr.os.generator.arm.elements.MkMemoryRegionARM.MkMemoryRegionTypeARM;
import com.welnovik.asr.os.generator.base.AbstractArchProperties;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.Interrupt.InterruptType;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.generator.elements.OsConfig.OsDebugProtection;
import com.welnovik.asr.os.model.arm.ObjectCreatorARM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Architecture properties of the ARM target
 */
public class ArchPropertiesARM extends AbstractArchProperties
{
    // ARM specific
    /** Parameter name for MPU size disabled (from confdb type AbstractMpuConf) */
    public final static String OS_ARM_MPU_SIZE_DISABLED = "SIZE_DISABLED";

    /** Parameter name for MPU size "don't care" (from confdb type AbstractMpuConf) */
    public final static String OS_ARM_MPU_SIZE_DONT_CARE = "SIZE_DONT_CARE";

    /** Prefix for MpuSize parameters from confDB type */
    public static final String OS_ARM_MPU_SIZE_PREFIX = "OS_ARM_MPU_";

    /** Prefix for MpuSize parameters from confDB type */
    public static final String MK_ARM_MPU_SIZE_PREFIX = "MK_ARM_MPU_";

    /** Create os default memory region sizes (NumMemoryRegions) */
    public final static String OS_ARM_MEMORY_REGIONS = "OsARMMemoryRegions";

    /** Structure for private data region size */
    public final static String OS_ARM_PRIVATE_DATA_REGION_SIZE = "OsARMPrivateDataRegionSize";

    /** Mk rom contains exception table */
    private static final String MK_ROM_CONTAINS_EXCTABLE = "MK_ROM_CONTAINS_EXCTABLE";

    /** allow omitting per-core/-context regions if isSingleCore() */
    private static final String MK_ALLOW_OMITTING_PER_CORE_REGIONS = "MK_ALLOW_OMITTING_PER_CORE_REGIONS";

    /**
     * The value comes from the conf DB string MK_ARM_EXCEPTION_TABLE via valueOf, so the names
     * must match the conf DB values exactly.
     */
    private enum MkArmExceptionTable
    {
        /** Exception table located at fixed position in memory configured by confdb */
        MK_ARM_EXCEPTION_TABLE_FIXED,
        /** Exception table copied to ram (also saves irq stub array) */
        MK_ARM_EXCEPTION_TABLE_VBAR,
        /** Exception table located in writable ram */
        MK_ARM_EXCEPTION_TABLE_WRITABLE;
    };

    /** Exception table type */
    private final static String MK_ARM_EXCEPTION_TABLE = "MK_ARM_EXCEPTION_TABLE";

    /**
     * Name of architecture as it used in conf db (needed for loading specific types)
     */
    private String m_confArchName = "ARM";

    /** Maximum interrupt priority supported by architecture */
    private int m_maxIntPriority = 0;

    /** Minimum interrupt priority supported by architecture */
    private int m_minIntPriority = 63;

    /** Minimum fiq interrupt priority, fiqs with lower priority value are not available */
    private int m_minFiqPriority = 63;

    /** Maximum fiq interrupt priority, fiqs with higher priority value are not available */
    private int m_maxFiqPriority = 0;

    /** Interrupt priorities ascending or descending */
    private boolean m_intPriorityAscending = false;

    /** Architecture has memory protection */
    private final boolean m_memoryProtection = true;

    /** Minimum stack size (Defaults to 0 means not defined and stack size is calculated) */
    private long m_minStackSize = 0;

    /**
     * @return Size of stack element = size of pointer
     */
    private int m_stackElementSize = 4;

    /** Internal stack alignment size */
    private int m_stackAlignmentSize = -1;

    /** Non preemption task system stack */
    private int m_taskNonPreemSystemStack = 64 + m_stackElementSize;

    /** Non preemption task floating stack */
    private int m_taskNonPreemHwFpStack = 64 + m_stackElementSize;

    /** Preemption task system stack */
    private int m_taskPreemSystemStack = 64 + m_stackElementSize;

    /** Preemption task floating stack */
    private int m_taskPreemHwFpStack = 64 + m_stackElementSize;

    /** Interrupt system stack */
    private int m_intSystemStack = 128;

    /** Interrupt context size of used registers */
    private int m_intContextSize = 76;

    /** Kernel stack base size (without any dependencies) */
    private int m_kernelStackBaseSize = 512;

    /** Error stack size */
    private int m_errorStackSize = 128;

    /** Counter stack size */
    private int m_counterStackSize = 512;

    /** Interrupt context on system stack (true) or on per interrupt stack */
    private boolean m_intContextOnSysStack = true;

    /** Interrupt levels can not be changed at runtime */
    private boolean m_intLevelFixed = true;

    /** Timer interrupt enabled by default on startup */
    private boolean m_timerIntEnable = true;

    /** Size of interrupt priority word inside hardware status register */
    private int m_prioWordSize = 4;

    /**
     * Defines if MK_MapIrqToIntPrio and MK_MapIntPrioToIrq need to be defined by the architecture specific MK
     */
    private boolean m_intMapByPrio = false;

    /** If true all ISRs in a category have unique priorities */
    private boolean m_intPriorityUnique = true;

    /** MPU Cache Region (only available for MPU not for MMU) */
    private MkMemoryRegion m_mpuCacheRegion = null;

    /** Number of sub sections for each mkqmos memory region */
    private int m_mkOsNumIoRegions = 1;

    /** Number of read only sub sections for each mkqmos memory region */
    private int m_mkOsNumIoRegionsReadOnly = 0;

    /** Sub region cacheable + write through (otherwise non cacheable + non buffered)? */
    private boolean m_mkCtrSubRegionsCacheable = false;

    /** Size of in MPU cache data structure (can store up to one entries) */
    private final int m_mpuCacheEntrySize = 8;

    /** Size of in MPU region cache data structure (can store up to one entries) */
    private final int m_mpuRegionCacheEntrySize = 12;

    /** Num CPU cores max */
    private int m_numCPUCoresMax = 1;

    /** Min MPU region size */
    private int m_minMpuRegionSize = 32;

    /** Max value of counter. Never changed. */
    private final long m_counterMaxTick = 0xFFFFFFFFL;

    /** Workaround for ACK Responses to non existing slaves */
    private boolean m_hasAckForCore = false;

    /** ED has folded region count "count - 1" */
    private boolean m_hasRegionCount = false;

    /** ED has MMU */
    private boolean m_hasMmu = false;

    /** ED has MPUv8 */
    private boolean m_hasMpuV8 = false;

    /** Number of MK IO regions */
    private int m_numMkIoRegions = 1;

    /** Contains singleton regions, that may be used multiple times to avoid double region creation */
    private Map<String, MkMemoryRegion> m_singletonRegions = new HashMap<>(20);

    /** mk rom contains exception table (required for scb vector table offset register) */
    private boolean m_mkRomContainsExctable = false;

    /** allow omitting per-core/-context regions if isSingleCore() */
    private boolean m_allowsOmittingPerCoreRegions = false;

    /** Type of exception table param for MK_ARM_EXCEPTION_TABLE */
    private MkArmExceptionTable m_armExceptionTable = null;

    /** Number of Minor numbers reserved for each Major interrupt number for timer modules */
    public static final String CONFDB_TIMER_MINOR_NUMBERS_PER_MAJOR_NUMBER = "TIMER_MINOR_NUMBERS_PER_MAJOR_NUMBER";

    /** MK rom region, created once and shared */
    private MkMemoryRegion m_mkRomRegion = null;

    /** MK ram region, created once and shared */
    private MkMemoryRegion m_mkRamRegion = null;

    /** MK global ram region, created once and shared */
    private MkMemoryRegion m_mkGlobalRamRegion = null;

    /** MK IO regions, created once and shared */
    private MkMemoryRegion[] m_mkIoRegion;

    /** Global partition per core (MPUv8 only) */
    private MkMemoryPartition[] m_mkGlobalPartitions;

    /**
     * Constructor
     * 
     * @param config Unique configuration module id of os module supported by bsp
     * @param messages Application messages
     */
    public ArchPropertiesARM(IGConfModule config, MessageRouter messages)
    {
        // Each field below keeps its default unless the conf DB has that parameter, so a missing
        // parameter is never an error here.
        super(config, messages);

        if (confDBhasParameter("MIN_IRQ_PRIORITY"))
        {
            m_minIntPriority = getConfDBParameterInt("MIN_IRQ_PRIORITY");
        }

        // priority for decreasing
        if (confDBhasParameter("MAX_IRQ_PRIORITY"))
        {
            m_maxIntPriority = getConfDBParameterInt("MAX_IRQ_PRIORITY");
        }

        if (confDBhasParameter("MIN_FIQ_PRIORITY"))
        {
            m_minFiqPriority = getConfDBParameterInt("MIN_FIQ_PRIORITY");
        }

        if (confDBhasParameter("MAX_FIQ_PRIORITY"))
        {
            m_maxFiqPriority = getConfDBParameterInt("MAX_FIQ_PRIORITY");
        }

        if (confDBhasParameter("INT_MAP_BY_PRIORITY"))
        {
            m_intMapByPrio = getConfDBParameterBoolean("INT_MAP_BY_PRIORITY");
        }

        if (confDBhasParameter("INT_PRIORITY_UNIQUE"))
        {
            m_intPriorityUnique = getConfDBParameterBoolean("INT_PRIORITY_UNIQUE");
        }

        if (confDBhasParameter("NUM_QMOS_IO_REGIONS"))
        {
            m_mkOsNumIoRegions = getConfDBParameterInt("NUM_QMOS_IO_REGIONS");
        }

        if (confDBhasParameter("NUM_QMOS_IO_REGIONS_READONLY"))
        {
            m_mkOsNumIoRegionsReadOnly = getConfDBParameterInt("NUM_QMOS_IO_REGIONS_READONLY");
        }

        if (confDBhasParameter("MK_MKQMOS_REGIONS_CACHEABLE"))
        {
            m_mkCtrSubRegionsCacheable = getConfDBParameterBoolean("MK_MKQMOS_REGIONS_CACHEABLE");
        }

        if (confDBhasParameter("NUM_CPU_CORES_MAX"))
        {
            m_numCPUCoresMax = getConfDBParameterInt("NUM_CPU_CORES_MAX");
        }

        if (confDBhasParameter("MIN_MPU_REGION_SIZE"))
        {
            m_minMpuRegionSize = getConfDBParameterInt("MIN_MPU_REGION_SIZE");
        }

        if (confDBhasParameter("HAS_ACK_FOR_CORE"))
        {
            m_hasAckForCore = getConfDBParameterBoolean("HAS_ACK_FOR_CORE");
        }

        if (confDBhasParameter("HAS_REGION_COUNT"))
        {
            m_hasRegionCount = getConfDBParameterBoolean("HAS_REGION_COUNT");
        }

        if (confDBhasParameter("MK_IO_REGIONS"))
        {
            m_numMkIoRegions = getConfDBParameterInt("MK_IO_REGIONS");
        }

        if (confDBhasParameter("MK_MEM_PROT_MMU"))
        {
            // Selects the MMU layout in getMkSystemPartitions and also makes hasMkMpu false.
            m_hasMmu = getConfDBParameterBoolean("MK_MEM_PROT_MMU");
        }

        if (confDBhasParameter("MK_MEM_PROT_MPU_V8"))
        {
            m_hasMpuV8 = getConfDBParameterBoolean("MK_MEM_PROT_MPU_V8");
        }

        if (confDBhasParameter(MK_ROM_CONTAINS_EXCTABLE))
        {
            m_mkRomContainsExctable = getConfDBParameterBoolean(MK_ROM_CONTAINS_EXCTABLE);
        }

        if (confDBhasParameter(MK_ALLOW_OMITTING_PER_CORE_REGIONS))
        {
            m_allowsOmittingPerCoreRegions = getConfDBParameterBoolean(MK_ALLOW_OMITTING_PER_CORE_REGIONS);
        }

        if (confDBhasParameter(MK_ARM_EXCEPTION_TABLE))
        {
            // valueOf throws IllegalArgumentException if the conf DB value names none of the three
            // table types. If the parameter is absent, the type stays null, which the region code
            // treats like the fixed type.
            m_armExceptionTable = MkArmExceptionTable.valueOf(getConfDBParameter(MK_ARM_EXCEPTION_TABLE));
        }
    }

    /**
     * @return mk rom contains exception table (required for scb vector table offset register)
     */
    private boolean getMkRomContainsExctable()
    {
        return m_mkRomContainsExctable;
    }

    /** @return allow omitting per-core/-context regions if isSingleCore() */
    public boolean allowsOmittingPerCoreRegions()
    {
        return m_allowsOmittingPerCoreRegions;
    }

    /** @return Does MK store exception table writably in ram? */
    private boolean hasWritableExceptionTable()
    {
        return m_armExceptionTable == MkArmExceptionTable.MK_ARM_EXCEPTION_TABLE_WRITABLE;
    }

    /** @return Does MK use the VBAR exception table type? */
    private boolean hasVbarExceptionTable()
    {
        return m_armExceptionTable == MkArmExceptionTable.MK_ARM_EXCEPTION_TABLE_VBAR;
    }

    /** @return Architecture name as used in conf db model for loading elements specific to this architecture */
    @Override
    public String getConfArchName()
    {
        return m_confArchName;
    }

    /**
     * @return maximum interrupt priority supported by architecture
     */
    @Override
    public int getMaxIntPriority()
    {
        return m_maxIntPriority;
    }

    /**
     * @return minimum interrupt priority supported by architecture
     */
    @Override
    public int getMinIntPriority()
    {
        return m_minIntPriority;
    }

    /**
     * Computed once and cached, so the conf DB value is read only on the first call. The default
     * is two stack elements, 2 * 4 = 8 bytes.
     */
    @Override
    public int getStackAlignment()
    {
        if (m_stackAlignmentSize == -1)
        {
            // retrieve default alignment for the architecture
            m_stackAlignmentSize = 2 * getStackElementSize();

            // The parameter is read without a confDBhasParameter check, unlike the constructor
            // parameters.
            int align = getConfDBParameterInt(CONFDB_STACK_REGION_ALIGNMENT_SIZE);
            // The configured alignment replaces the default only if it is larger and a power of
            // two. For example 16 is taken, 12 or 4 keep 8, and 0 keeps 8 because it is not
            // larger.
            if ((align > m_stackAlignmentSize) && ((align & (align - 1)) == 0))
            {
                m_stackAlignmentSize = align;
            }
        }
        return m_stackAlignmentSize;
    }

    @Override
    public int getTaskNonPreemHwFpStack()
    {
        return m_taskNonPreemHwFpStack;
    }

    @Override
    public int getTaskNonPreemSystemStack()
    {
        // The ARM part is 64 bytes plus one stack element, 64 + 4 = 68, added to the base class
        // amount.
        return super.getTaskNonPreemSystemStack()
            + m_taskNonPreemSystemStack;
    }

    @Override
    public int getTaskPreemHwFpStack()
    {
        return m_taskPreemHwFpStack;
    }

    @Override
    public int getTaskPreemSystemStack()
    {
        return super.getTaskPreemSystemStack()
            + m_taskPreemSystemStack;
    }

    @Override
    public int getStackElementSize()
    {
        return m_stackElementSize;
    }

    @Override
    public boolean isIntPriorityAscending()
    {
        return m_intPriorityAscending;
    }

    @Override
    public int getIntContextSize()
    {
        return m_intContextSize;
    }

    @Override
    public int getIntSystemStack()
    {
        return super.getIntSystemStack()
            + m_intSystemStack;
    }

    @Override
    public int getKernelStackBaseSize()
    {
        return super.getKernelStackBaseSize()
            + m_kernelStackBaseSize;
    }

    @Override
    public boolean isIntContextOnSysStack()
    {
        return m_intContextOnSysStack;
    }

    @Override
    public int getCounterStackSize()
    {
        return super.getCounterStackSize()
            + m_counterStackSize;
    }

    @Override
    public int getErrorStackSize()
    {
        return m_errorStackSize;
    }

    @Override
    public boolean hasMemoryProtection()
    {
        return m_memoryProtection;
    }

    @Override
    public boolean isIntLevelFixed()
    {
        return m_intLevelFixed;
    }

    @Override
    public boolean isTimerIntEnabledOnStartup()
    {
        return m_timerIntEnable;
    }

    /** @return Gets size of interrupt priority word */
    @Override
    public int getPrioWordSize()
    {
        return m_prioWordSize;
    }

    @Override
    public long getMinStackSize()
    {
        return m_minStackSize;
    }

    /** @return Minimum fiq priority, fiqs with lower priority value are not available */
    public final int getMinFiqPriority()
    {
        return m_minFiqPriority;
    }

    /** @return Maximum fiq priority, fiqs with higher priority value are not available */
    public final int getMaxFiqPriority()
    {
        return m_maxFiqPriority;
    }

    /**
     * @return Defines if MK_MapIrqToIntPrio and MK_MapIntPrioToIrq need to be defined by the architecture specific MK
     */
    public final boolean getIntMapByPrio()
    {
        return m_intMapByPrio;
    }

    /** @return If true all ISRs in a category have unique priorities */
    public final boolean getIntPriorityUnique()
    {
        return m_intPriorityUnique;
    }

    /** @return Number of sub sections for each mkqmos memory region in read/write mode */
    public int getMkOsNumIoRegions()
    {
        return m_mkOsNumIoRegions;
    }

    /** @return Number of sub sections for each mkqmos memory region in read only mode */
    public int getMkOsNumIoRegionsReadOnly()
    {
        return m_mkOsNumIoRegionsReadOnly;
    }

    /** @return Caching enable for mk and kernel memory regions? */
    public boolean getMkCtrSubRegionsCacheable()
    {
        return m_mkCtrSubRegionsCacheable;
    }

    /** @return Num CPU cores max (multicore support if NUM_CPU_CORES_MAX > 1) */
    public int getNumCPUCoresMax()
    {
        return m_numCPUCoresMax;
    }

    /** @return Sends a response, when a core does not access to a available region */
    public boolean hasAckForCore()
    {
        return m_hasAckForCore;
    }

    /** @return ED has folded region count "count - 1" */
    public boolean hasRegionCount()
    {
        return m_hasRegionCount;
    }

    /** @return ED has MMU */
    public boolean hasMmu()
    {
        return m_hasMmu;
    }

    /** @return ED has MPU */
    public boolean hasMkMpu()
    {
        // Only the MMU flag is consulted, so an MPUv8 target also counts as having an MPU here.
        return !m_hasMmu;
    }

    /** @return ED has MPUv8 */
    public boolean hasMpuV8()
    {
        return m_hasMpuV8;
    }

    /**
     * @param coreId current core Id
     * @return all system partitions
     */
    @Override
    public Collection<MkMemoryPartition> getMkSystemPartitions(int coreId)
    {
        Collection<MkMemoryPartition> result;

        // Every layout below casts the MK config to MicroKernelARM, so the type is checked once
        // here, before dispatch.
        if (m_osModel.getMkConfig() == null)
        {
            throw new CtxtException("Microkernel only method called without microkernel configuration object");
        }
        else if (!(m_osModel.getMkConfig() instanceof MicroKernelARM))
        {
            throw new CtxtException("Microkernel config object for incorrect target!");
        }

        // MMU takes precedence: if both MK_MEM_PROT_MMU and MK_MEM_PROT_MPU_V8 are set, the MMU
        // layout is used and the MPUv8 layout never is.
        if (hasMmu()) // MMU
        {
            result = getMkSystemPartitionsMMU(coreId);
        }
        else if (hasMpuV8()) // MPU V8
        {
            result = getMkSystemPartitionsMPUv8(coreId);
        }
        else // MPU V6/V7
        {
            result = getMkSystemPartitionsMPU(coreId);
        }

        return result;
    }

    /**
     * @param coreId current core Id
     * @return all system partitions for MMU configuration
     */
    private Collection<MkMemoryPartition> getMkSystemPartitionsMMU(int coreId)
    {
        MicroKernelARM mkConfigARM = (MicroKernelARM) m_osModel.getMkConfig();
        MkMemoryRegionTypeARM defaultMemAttr = mkConfigARM.getMkARMDefaultCacheAttributes();

        /*
         * Attention not clean solution: define own regions MK_RomGlobal, MK_RamGlobal -> skip arch dep. override in
         * ARM MK
         */
        MkMemoryRegionTypeARM globalConstMemAttr = MkMemoryRegionTypeARM.REGION_TYPE_RAM_global_const;
        MkMemoryRegionTypeARM ioAttr = MkMemoryRegionTypeARM.REGION_TYPE_IO;

        // Partitions are created anew on each call, one set per core. The shared singleton regions
        // inside them are the same objects for every core.
        MkMemoryPartition sysPart = m_objectCreator.createMkMemoryPartition("P_Global", (MkMemoryRegion[]) null);
        MkMemoryPartition kernelPart = m_objectCreator.createMkMemoryPartition("P_Kernel", (MkMemoryRegion[]) null);

        // Caution: order defines the regionId
        // Fill singleton region map, a region may be used twice (once in MMU aware region and once for the memory
        // switch)
        initSingletonRegionsForMmu(globalConstMemAttr, defaultMemAttr, ioAttr);

        sysPart.add(m_singletonRegions.get("MK_Rom"));
        sysPart.add(m_singletonRegions.get("MK_GlobalRam"));

        kernelPart.add(m_singletonRegions.get("MK_Ram"));

        for (int i = 0; i < m_numMkIoRegions; i++)
        {
            kernelPart.add(m_singletonRegions.get("MK_Io" + i));
        }

        // With debug protection off, the kernel partition also gets the two OS IO regions. With it
        // on, it gets the per-core kernel stack region instead.
        if (m_osModel.getOsConfig().getDebugMemoryProtection() == OsDebugProtection.OFF)
        {
            // Per-core regions are named with the core id, so each core gets its own MK_Ram_C and
            // kernel stack region, never a shared one.
            kernelPart.add(getMmuMemoryRegion("MK_Ram_C" + coreId, true, false, true, false, defaultMemAttr));

            kernelPart.add(getMmuMemoryRegion("MK_OsIo0", false, false, false, false, ioAttr));
            kernelPart.add(getMmuMemoryRegion("MK_OsIo1", false, false, false, false, ioAttr));
        }
        else
        {
            kernelPart.add(getMmuMemoryRegion("MK_Ram_C" + coreId, true, false, true, false, defaultMemAttr));
            kernelPart
                .add(getMmuMemoryRegion("MK_c" + coreId + "_kernelStack", true, false, false, true, defaultMemAttr));
        }

        // Switch between memory configurations
        MkMemoryPartition mmuSwitchPart = m_objectCreator.createMkMemoryPartition("P_MMUSwitch", (MkMemoryRegion[]) null);
        // This MK_Rom is a separate object from the singleton MK_Rom in P_Global. It is always
        // created with protection on, whatever the debug setting.
        mmuSwitchPart.add(getMmuMemoryRegion("MK_Rom", true, true, false, false, globalConstMemAttr));
        mmuSwitchPart.setFastPartition();

        ArrayList<MkMemoryPartition> list = new ArrayList<MkMemoryPartition>();
        // List order is P_Global, P_MMUSwitch, P_Kernel. Per the note above, the order defines
        // region ids, so it must not be changed.
        list.add(sysPart);
        list.add(mmuSwitchPart);
        list.add(kernelPart);

        return list;
    }

    /**
     * @param coreId current core Id
     * @return all system partitions for MPU v6 v7 configuration
     */
    private Collection<MkMemoryPartition> getMkSystemPartitionsMPU(int coreId)
    {
        MicroKernelARM mkConfigARM = (MicroKernelARM) m_osModel.getMkConfig();
        MkMemoryRegionTypeARM defaultMemAttr = mkConfigARM.getMkARMDefaultCacheAttributes();
        MkMemoryRegionTypeARM ioAttr = MkMemoryRegionTypeARM.REGION_TYPE_IO;

        // Per-core RAM regions are left out only when exactly one core is used and the conf DB
        // allows omitting them. With several cores each core keeps its own MK_Ram_C region.
        boolean omitPerCoreRegions =
            m_osModel.getNumUsedCores() == 1 && allowsOmittingPerCoreRegions();

        MkMemoryPartition startupPart;

        MkMemoryPartition sysPart = m_objectCreator.createMkMemoryPartition("P_Global", (MkMemoryRegion[]) null);

        // Attention not clean solution: define own regions MK_RomGlobal, MK_RamGlobal -> skip arch dep. override in ARM
        // Mk

        // Global data (const,init,uninit)
        if (m_mkGlobalRamRegion == null)
        {
            m_mkGlobalRamRegion =
                ((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(
                    m_messages,
                    this,
                    "MK_GlobalRam",
                    null,
                    "MK_MPERM_S_U",
                    "MK_MPERM_U_R",
                    Boolean.valueOf(false),
                    Boolean.valueOf(false),
                    MK_ARM_MPU_SIZE_PREFIX + mkConfigARM.getMpuSizeRamGlobalData(),
                    defaultMemAttr);
        }
        sysPart.add(m_mkGlobalRamRegion);

        // Shared MK_Rom region, created once. Its size name is formed from the MK_ARM_MPU_ prefix
        // and the configured global ROM size.
        if (m_mkRomRegion == null)
        {
            m_mkRomRegion =
                getMpuMemoryRegion("MK_Rom",
                                   true,
                                   true,
                                   false,
                                   false,
                                   MK_ARM_MPU_SIZE_PREFIX + mkConfigARM.getMpuSizeRomGlobalData(),
                                   defaultMemAttr);
        }
        sysPart.add(m_mkRomRegion);

        // exception table outside of mk rom gets its own region
        if (!getMkRomContainsExctable())
        {
            sysPart.add(getMpuMemoryRegion("MK_Exctable",
                                           true,
                                           true,
                                           false,
                                           false,
                                           "MK_MPU_EXCTABLE_SIZE",
                                           defaultMemAttr));
        }

        // Unlike the other MK regions, MK_Ram is sized by converting the MPU size name to bytes,
        // so an unknown name gives a size of 0.
        if (m_mkRamRegion == null)
        {
            m_mkRamRegion =
                m_objectCreator.createMkMemoryRegion(
                    m_messages,
                    this,
                    "MK_Ram",
                    null,
                    "MK_MPERM_S_RW",
                    "MK_MPERM_U_R",
                    Boolean.valueOf(true),
                    Boolean.valueOf(false),
                    getSectionSizeByMpuSize(mkConfigARM.getMpuSizeDataMKData()));
        }
        // MK data (const,init,uninit)
        sysPart.add(m_mkRamRegion);

        // exception table at writable mk ram position
        if (!hasWritableExceptionTable() && !hasVbarExceptionTable())
        {
            sysPart.add(((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(m_messages,
                                                                                  this,
                                                                                  "MK_RamExctable",
                                                                                  null,
                                                                                  "MK_MPERM_S_RW",
                                                                                  "MK_MPERM_U_RX",
                                                                                  Boolean.valueOf(false),
                                                                                  Boolean.valueOf(false),
                                                                                  "MK_MPU_RAMEXCTABLE_SIZE",
                                                                                  defaultMemAttr));
        }

        if (!omitPerCoreRegions)
        {
            sysPart.add(m_objectCreator.createMkMemoryRegion(
                m_messages,
                this,
                "MK_Ram_C" + coreId,
                null,
                "MK_MPERM_S_RW",
                "MK_MPERM_U_R",
                Boolean.valueOf(true),
                Boolean.valueOf(false),
                getSectionSizeByMpuSize(mkConfigARM.getMpuSizeDataMKData())));
        }

        // The kernel stack region takes its size in bytes directly from the MK kernel stack size,
        // not from an MPU size name.
        sysPart.add(m_objectCreator.createMkMemoryRegion(m_messages,
                                                         this,
                                                         "MK_c" + coreId + "_kernelStack",
                                                         null,
                                                         "MK_MPERM_S_RW",
                                                         "MK_MPERM_U_R",
                                                         Boolean.valueOf(false),
                                                         Boolean.valueOf(true),
                                                         new Long(m_osModel.getMkConfig().getKernStackSize())));

        // IO regions are created once, with a count of m_numMkIoRegions, and shared by all cores.
        // The MPUv8 path uses the same array, so whichever layout runs first creates it.
        if (m_mkIoRegion == null)
        {
            m_mkIoRegion = new MkMemoryRegion[m_numMkIoRegions];
            for (int i = 0; i < m_numMkIoRegions; i++)
            {
                m_mkIoRegion[i] =
                    ((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(
                        m_messages,
                        this,
                        "MK_Io" + i,
                        null,
                        "MK_MPU_MK_IO" + i + "_PERM",
                        null,
                        Boolean.valueOf(false),
                        Boolean.valueOf(false),
                        "MK_MPU_MK_IO" + i + "_SIZE",
                        ioAttr);
            }
        }
        for (int i = 0; i < m_numMkIoRegions; i++)
        {
            sysPart.add(m_mkIoRegion[i]);
        }

        startupPart = m_objectCreator.createMkMemoryPartition("P_Startup", (MkMemoryRegion[]) null);

        // Only the writable exception table type adds the table to the startup partition. This
        // keeps it out of P_Global, where the fixed type places it.
        if (hasWritableExceptionTable())
        {
            // exception table at writable mk ram position
            startupPart.add(((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(m_messages,
                                                                                      this,
                                                                                      "MK_RamExctable",
                                                                                      null,
                                                                                      "MK_MPERM_S_RW",
                                                                                      "MK_MPERM_U_RX",
                                                                                      Boolean.valueOf(false),
                                                                                      Boolean.valueOf(false),
                                                                                      "MK_MPU_RAMEXCTABLE_SIZE",
                                                                                      defaultMemAttr));
        }
        // Region for the MPU cache, part of the startup partition
        m_mpuCacheRegion =
            m_objectCreator.createMkMemoryRegion(m_messages,
                                                 this,
                                                 "MK_mpuCache",
                                                 null,
                                                 "MK_MPERM_S_RW",
                                                 null,
                                                 Boolean.valueOf(false),
                                                 Boolean.valueOf(false),
                                                 null);
        startupPart.add(m_mpuCacheRegion);

        ArrayList<MkMemoryPartition> list = new ArrayList<MkMemoryPartition>();
        // The returned list is ordered P_Global, then P_Startup.
        list.add(sysPart);
        list.add(startupPart);

        return list;
    }

    /**
     * @param coreId current core Id
     * @return all system partitions for MPUv8 configuration
     */
    private Collection<MkMemoryPartition> getMkSystemPartitionsMPUv8(int coreId)
    {
        MicroKernelARM mkConfigARM = (MicroKernelARM) m_osModel.getMkConfig();
        MkMemoryRegionTypeARM defaultMemAttr = mkConfigARM.getMkARMDefaultCacheAttributes();
        MkMemoryRegionTypeARM ioAttr = MkMemoryRegionTypeARM.REGION_TYPE_IO;

        boolean omitPerCoreRegions =
            m_osModel.getNumUsedCores() == 1 && allowsOmittingPerCoreRegions();

        // Sized once from the highest core id, so core ids up to getMaxCoreId() can be stored. A
        // coreId above that throws ArrayIndexOutOfBoundsException.
        if (m_mkGlobalPartitions == null)
        {
            m_mkGlobalPartitions = new MkMemoryPartition[m_osModel.getMaxCoreId() + 1];
        }

        MkMemoryPartition sysPart = m_objectCreator.createMkMemoryPartition("P_Global", (MkMemoryRegion[]) null);

        if (m_mkRomRegion == null)
        {
            m_mkRomRegion =
                getMpuMemoryRegion("MK_Rom", true, true, false, false, "MK_MPU_ROM_SIZE", defaultMemAttr);
        }

        sysPart.add(m_mkRomRegion);

        // Recorded so that getMkGlobalPartition can return it later. Only P_Global is stored, not
        // P_Kernel.
        m_mkGlobalPartitions[coreId] = sysPart;

        MkMemoryPartition kernelPart = m_objectCreator.createMkMemoryPartition("P_Kernel", (MkMemoryRegion[]) null);

        // The cache attribute of the shared MK_Ram is fixed by whichever call creates it first.
        // Write-through is used if MK_MKQMOS_REGIONS_CACHEABLE is set, otherwise non-cached.
        if (m_mkRamRegion == null)
        {
            if (getMkCtrSubRegionsCacheable())
            {
                m_mkRamRegion =
                    ((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(
                        m_messages,
                        this,
                        "MK_Ram",
                        null,
                        "MK_MPERM_S_RW",
                        "MK_MPERM_U_R",
                        Boolean.valueOf(true),
                        Boolean.valueOf(false),
                        mkConfigARM.getMpuSizeDataMKData(),
                        MkMemoryRegionTypeARM.REGION_TYPE_RAM_write_through);
            }
            else
            {
                m_mkRamRegion =
                    ((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(
                        m_messages,
                        this,
                        "MK_Ram",
                        null,
                        "MK_MPERM_S_RW",
                        "MK_MPERM_U_R",
                        Boolean.valueOf(true),
                        Boolean.valueOf(false),
                        mkConfigARM.getMpuSizeDataMKData(),
                        MkMemoryRegionTypeARM.REGION_TYPE_RAM_non_cached);
            }
        }
        kernelPart.add(m_mkRamRegion);

        // Same rule as in the MPU layout: only a single used core with the conf DB permission
        // drops the per-core RAM region.
        if (!omitPerCoreRegions)
        {
            if (getMkCtrSubRegionsCacheable())
            {
                kernelPart.add(((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(
                    m_messages,
                    this,
                    "MK_Ram_C" + coreId,
                    null,
                    "MK_MPERM_S_RW",
                    "MK_MPERM_U_R",
                    Boolean.valueOf(true),
                    Boolean.valueOf(false),
                    mkConfigARM.getMpuSizeDataMKData(),
                    MkMemoryRegionTypeARM.REGION_TYPE_RAM_write_through));
            }
            else
            {
                kernelPart.add(((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(
                    m_messages,
                    this,
                    "MK_Ram_C" + coreId,
                    null,
                    "MK_MPERM_S_RW",
                    "MK_MPERM_U_R",
                    Boolean.valueOf(true),
                    Boolean.valueOf(false),
                    mkConfigARM.getMpuSizeDataMKData(),
                    MkMemoryRegionTypeARM.REGION_TYPE_RAM_non_cached));
            }
        }

        kernelPart.add(m_objectCreator.createMkMemoryRegion(m_messages,
                                                            this,
                                                            "MK_c" + coreId + "_kernelStack",
                                                            null,
                                                            "MK_MPERM_S_RW",
                                                            "MK_MPERM_U_R",
                                                            Boolean.valueOf(false),
                                                            Boolean.valueOf(true),
                                                            new Long(m_osModel.getMkConfig().getKernStackSize())));

        if (m_mkIoRegion == null)
        {
            m_mkIoRegion = new MkMemoryRegion[m_numMkIoRegions];
            for (int i = 0; i < m_numMkIoRegions; i++)
            {
                m_mkIoRegion[i] =
                    ((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(
                        m_messages,
                        this,
                        "MK_Io" + i,
                        null,
                        "MK_MPU_MK_IO" + i + "_PERM",
                        null,
                        Boolean.valueOf(false),
                        Boolean.valueOf(false),
                        "MK_MPU_MK_IO" + i + "_SIZE",
                        ioAttr);
            }
        }
        for (int i = 0; i < m_numMkIoRegions; i++)
        {
            kernelPart.add(m_mkIoRegion[i]);
        }

        // The returned list is ordered P_Global, then P_Kernel, with no startup partition in this
        // layout.
        ArrayList<MkMemoryPartition> list = new ArrayList<MkMemoryPartition>();
        list.add(sysPart);
        list.add(kernelPart);

        return list;
    }

    /**
     * @return new IdlePs
     */
    @Override
    public MkProcessorStatus getIdlePs()
    {
        // Idle and OS status use the lowest interrupt priority. Init uses the highest. With the
        // defaults, these are 63 and 0, and priorities descend.
        return new MkProcessorStatus(1, true, m_minIntPriority);
    }

    /**
     * @return new InitPs
     */
    @Override
    public MkProcessorStatus getInitPs()
    {
        return new MkProcessorStatus(1, true, m_maxIntPriority);
    }

    /**
     * @return new OsPs
     */
    @Override
    public MkProcessorStatus getOsPs()
    {
        return new MkProcessorStatus(1, true, m_minIntPriority);
    }

    /**
     * @return new EHPs
     */
    @Override
    public MkProcessorStatus getEHookPs()
    {
        return new MkProcessorStatus(1, true); // User mode with interrupts enabled
    }

    /**
     * @return new PHookPs
     */
    @Override
    public MkProcessorStatus getPHookPs()
    {
        return new MkProcessorStatus(1, true); // User mode with interrupts enabled
    }

    /**
     * @return new SDHookPs
     */
    @Override
    public MkProcessorStatus getShutdownHookPs()
    {
        return new MkProcessorStatus(1, true); // User mode with interrupts enabled
    }

    /**
     * @return new ShutdownPs
     */
    @Override
    public MkProcessorStatus getShutdownPs()
    {
        return new MkProcessorStatus(1, false); // User mode with interrupts disabled
    }

    /**
     * @return new TaskFiqPs
     */
    @Override
    public MkProcessorStatus getTfPs()
    {
        return new MkProcessorStatus(2, true); // System mode with interrupts enabled
    }

    /**
     * @return Size of in MPU cache data structure (can store up to one entry)
     */
    public final int getMpuCacheEntrySize()
    {
        return m_mpuCacheEntrySize;
    }

    /**
     * @return Size of in MPU region cache data structure (can store up to one entry)
     */
    public final int getMpuRegionCacheEntrySize()
    {
        return m_mpuRegionCacheEntrySize;
    }

    /** @return MPU Cache Region (only available for MPU not for MMU) */
    public final MkMemoryRegion getMpuCacheRegion()
    {
        return m_mpuCacheRegion;
    }

    /** @return Returns the global memory partition for a core */
    public MkMemoryPartition getMkGlobalPartition(int coreId)
    {
        // Valid only after getMkSystemPartitions has run with the MPUv8 layout for this core.
        // Before that, the array is null and this throws, or the slot is still null.
        return m_mkGlobalPartitions[coreId];
    }

    /** Post condition: Result is larger or equal to region size. A size of 0 gives SIZE_DISABLED */
    public final String getMpuMemorySize(long size)
    {
        // Rounds a byte count up to the next power-of-two MPU size name, first raising any
        // non-zero size below m_minMpuRegionSize to that minimum. With the default minimum of 32,
        // a size of 100 gives SIZE_128 and 20 gives SIZE_32. With a minimum of 256, a size of 40
        // is raised to 256 and gives SIZE_256.
        long sz = size;
        if ((sz != 0) && (sz < m_minMpuRegionSize))
        {
            sz = m_minMpuRegionSize;
        }

        // Zero is checked after the minimum clamp and is never raised, so an empty region always
        // maps to SIZE_DISABLED instead of the smallest size. Negative sizes are not zero and fall
        // through to SIZE_32.
        if (sz == 0)
        {
            return OS_ARM_MPU_SIZE_DISABLED;
        }
        if (sz <= 32)
        {
            return "SIZE_32";
        }
        if (sz <= 64)
        {
            return "SIZE_64";
        }
        if (sz <= 128)
        {
            return "SIZE_128";
        }
        if (sz <= 256)
        {
            return "SIZE_256";
        }
        if (sz <= 512)
        {
            return "SIZE_512";
        }
        if (sz <= 1024)
        {
            return "SIZE_1K";
        }
        if (sz <= 2048)
        {
            return "SIZE_2K";
        }
        if (sz <= 4096)
        {
            return "SIZE_4K";
        }
        if (sz <= 8192)
        {
            return "SIZE_8K";
        }
        if (sz <= 16384)
        {
            return "SIZE_16K";
        }
        if (sz <= 32768)
        {
            return "SIZE_32K";
        }
        if (sz <= 65536)
        {
            return "SIZE_64K";
        }
        if (sz <= 131072)
        {
            return "SIZE_128K";
        }
        if (sz <= 262144)
        {
            return "SIZE_256K";
        }
        if (sz <= 524288)
        {
            return "SIZE_512K";
        }
        if (sz <= 1048576)
        {
            return "SIZE_1M";
        }
        if (sz <= 2097152)
        {
            return "SIZE_2M";
        }
        if (sz <= 4194304)
        {
            return "SIZE_4M";
        }
        if (sz <= 8388608)
        {
            return "SIZE_8M";
        }
        if (sz <= 16777216)
        {
            return "SIZE_16M";
        }
        if (sz <= 33554432)
        {
            return "SIZE_32M";
        }
        if (sz <= 67108864)
        {
            return "SIZE_64M";
        }
        if (sz <= 134217728)
        {
            return "SIZE_128M";
        }
        if (sz <= 268435456)
        {
            return "SIZE_256M";
        }
        if (sz <= 536870912)
        {
            return "SIZE_512M";
        }
        if (sz <= 1073741824)
        {
            return "SIZE_1G";
        }
        // Anything above 2G, including sizes beyond 4G, ends in SIZE_4G. The result is then
        // smaller than the request, so the post condition holds only up to 4G.
        if (sz <= 2147483648L)
        {
            return "SIZE_2G";
        }
        return "SIZE_4G";
    }

    /** MPU sizes to section sizes -- all values are integer */
    final static Map<String, Long> MPU_TO_SECTION_SIZE = new HashMap<String, Long>()
    {
        /** SUID for serializable */
        private static final long serialVersionUID = 1L;

        {
            // Every name that getMpuMemorySize can return must have an entry here. Otherwise
            // getSectionSizeByMpuSize silently yields 0 for it.
            put(OS_ARM_MPU_SIZE_DISABLED, new Long(0));
            put("SIZE_32", new Long(32));
            put("SIZE_64", new Long(64));
            put("SIZE_128", new Long(128));
            put("SIZE_256", new Long(256));
            put("SIZE_512", new Long(512));
            put("SIZE_1K", new Long(1024));
            put("SIZE_2K", new Long(1024 * 2));
            put("SIZE_4K", new Long(1024 * 4));
            put("SIZE_8K", new Long(1024 * 8));
            put("SIZE_16K", new Long(1024 * 16));
            put("SIZE_32K", new Long(1024 * 32));
            put("SIZE_64K", new Long(1024 * 64));
            put("SIZE_128K", new Long(1024 * 128));
            put("SIZE_256K", new Long(1024 * 256));
            put("SIZE_512K", new Long(1024 * 512));
            put("SIZE_1M", new Long(1024 * 1024));
            put("SIZE_2M", new Long(1024 * 1024 * 2));
            put("SIZE_4M", new Long(1024 * 1024 * 4));
            put("SIZE_8M", new Long(1024 * 1024 * 8));
            // From 16M on, the factors are long literals. Up to 8M the int product fits, but 4G
            // would overflow a 32-bit int.
            put("SIZE_16M", new Long(1024L * 1024L * 16L));
            put("SIZE_32M", new Long(1024L * 1024L * 32L));
            put("SIZE_64M", new Long(1024L * 1024L * 64L));
            put("SIZE_128M", new Long(1024L * 1024L * 128L));
            put("SIZE_256M", new Long(1024L * 1024L * 256L));
            put("SIZE_512M", new Long(1024L * 1024L * 512L));
            put("SIZE_1G", new Long(1024L * 1024L * 1024L));
            put("SIZE_2G", new Long(1024L * 1024L * 1024L * 2L));
            put("SIZE_4G", new Long(1024L * 1024L * 1024L * 4L));
        }
    };

    /** @return the section size from an MPU size -- all values are integer */
    public final Long getSectionSizeByMpuSize(String mpuSize)
    {
        // A name missing from the table, including null, gives 0, the same as SIZE_DISABLED.
        // Callers cannot tell an unknown name from a disabled region.
        if (MPU_TO_SECTION_SIZE.containsKey(mpuSize))
        {
            Long ret = MPU_TO_SECTION_SIZE.get(mpuSize);

            // minMpuRegionsize handling
            if (ret != 0 && ret < m_minMpuRegionSize)
            {
                ret = new Long(m_minMpuRegionSize);
            }
            return ret;
        }
        else
        {
            return new Long(0);
        }
    }

    /** @return new Interrupt */
    @Override
    protected final Interrupt createMkInternalInterrupt(String name,
                                                        String source,
                                                        int priority,
                                                        String mkFunction,
                                                        int coreId)
    {
        // Internal MK interrupts belong to the system application of the given core and are
        // created with MKINTERNAL type.
        return m_objectCreator.createInterrupt(m_messages,
                                               this,
                                               m_osModel.getSystemApp(coreId),
                                               name,
                                               source,
                                               InterruptType.MKINTERNAL,
                                               priority,
                                               0,
                                               mkFunction,
                                               true);
    }

    /**
     * @return The maximum counter tick of a counter if exceeded, the counter will restart with value 0.
     */
    @Override
    public long getCounterMaxTick()
    {
        // The counter wraps at the 32-bit maximum, 0xFFFFFFFF, back to 0.
        return m_counterMaxTick;
    }

    /** Creates an MPU memory region, executable regions get read/execute permissions */
    private MkMemoryRegionARM getMpuMemoryRegion(String name, boolean protection, boolean execute, boolean init,
        boolean stack, String mpuSizeData, MkMemoryRegionTypeARM regionType)
    {
        // Determine permissions
        String superFlags;
        String userFlags;

        // In this variant only execute picks the permissions: executable regions are S_RX/U_RX,
        // all others S_RW/U_R.
        if (execute)
        {
            superFlags = "MK_MPERM_S_RX";
            userFlags = "MK_MPERM_U_RX";
        }
        else
        {
            superFlags = "MK_MPERM_S_RW";
            userFlags = "MK_MPERM_U_R";
        }

        // The size is passed as an MPU size parameter name, while the MMU variant below always
        // passes null for it.
        return (MkMemoryRegionARM) ((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(m_messages,
                                                                                             this,
                                                                                             name,
                                                                                             null,
                                                                                             superFlags,
                                                                                             userFlags,
                                                                                             init,
                                                                                             stack,
                                                                                             mpuSizeData,
                                                                                             regionType);
    }

    /**
     * Execute overrides the protection choice. An executable region is always S_RX/U_RX. A
     * non-executable one is S_RW/U_R when protected, and S_U/U_RW when not.
     */
    private MkMemoryRegionARM getMmuMemoryRegion(String name, boolean protection, boolean execute, boolean init,
        boolean stack, MkMemoryRegionTypeARM memoryAttributes)
    {
        // Determine permissions
        String superFlags;
        String userFlags;
        if (protection)
        {
            superFlags = "MK_MPERM_S_RW";
            userFlags = "MK_MPERM_U_R";
        }
        else
        { // No protection
            superFlags = "MK_MPERM_S_U";
            userFlags = "MK_MPERM_U_RW";
        }

        if (execute)
        {
            superFlags = "MK_MPERM_S_RX";
            userFlags = "MK_MPERM_U_RX";
        }

        return (MkMemoryRegionARM) ((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(m_messages,
                                                                                             this,
                                                                                             name,
                                                                                             null,
                                                                                             superFlags,
                                                                                             userFlags,
                                                                                             init,
                                                                                             stack,
                                                                                             null,
                                                                                             memoryAttributes);
    }

    /**
     * Fills the shared map once per key, so the first core's debug protection setting and
     * attributes decide these regions for all cores.
     */
    private void initSingletonRegionsForMmu(MkMemoryRegionTypeARM globalConstMemAttr,
        MkMemoryRegionTypeARM defaultMemAttr, MkMemoryRegionTypeARM ioAttr)
    {
        if (!m_singletonRegions.containsKey("MK_Rom"))
        {
            if (m_osModel.getOsConfig().getDebugMemoryProtection() == OsDebugProtection.OFF)
            {
                m_singletonRegions.put("MK_Rom",
                                       getMmuMemoryRegion("MK_Rom", false, true, false, false, globalConstMemAttr));
            }
            else
            {
                m_singletonRegions.put("MK_Rom",
                                       getMmuMemoryRegion("MK_Rom", true, true, false, false, globalConstMemAttr));
            }
        }
        if (!m_singletonRegions.containsKey("MK_GlobalRam"))
        {
            if (m_osModel.getOsConfig().getDebugMemoryProtection() == OsDebugProtection.OFF)
            {

                m_singletonRegions.put("MK_GlobalRam",
                                       getMmuMemoryRegion("MK_GlobalRam", false, false, false, false, defaultMemAttr));
            }
            else
            {
                m_singletonRegions.put("MK_GlobalRam",
                                       ((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(m_messages,
                                                                                                 this,
                                                                                                 "MK_GlobalRam",
                                                                                                 null,
                                                                                                 "MK_MPERM_S_U",
                                                                                                 "MK_MPERM_U_R",
                                                                                                 Boolean.valueOf(false),
                                                                                                 Boolean.valueOf(false),
                                                                                                 null,
                                                                                                 defaultMemAttr));
            }
        }

        if (!m_singletonRegions.containsKey("MK_Ram"))
        {
            if (m_osModel.getOsConfig().getDebugMemoryProtection() == OsDebugProtection.OFF)
            {
                // No protection
                m_singletonRegions.put("MK_Ram",
                                       getMmuMemoryRegion("MK_Ram", false, false, true, false, defaultMemAttr));
            }
            else
            {
                m_singletonRegions.put("MK_Ram",
                                       getMmuMemoryRegion("MK_Ram", true, false, true, false, defaultMemAttr));
            }

        }
        // Remaining IO regions
        for (int i = 0; i < m_numMkIoRegions; i++)
        {
            String ioReg = "MK_Io" + i;

            if (!m_singletonRegions.containsKey(ioReg))
            {
                if (m_osModel.getOsConfig().getDebugMemoryProtection() == OsDebugProtection.OFF)
                {
                    m_singletonRegions.put(ioReg, getMmuMemoryRegion(ioReg, false, false, false, false, ioAttr));
                }
                else
                {
                    m_singletonRegions.put(ioReg, getMmuMemoryRegion(ioReg, true, false, false, false, ioAttr));
                }
            }
        }

        // With debug protection off, the OS IO entries are replaced on every call rather than
        // created once like the keys above.
        if (m_osModel.getOsConfig().getDebugMemoryProtection() == OsDebugProtection.OFF)
        {
            m_singletonRegions.put("MK_OsIo0", getMmuMemoryRegion("MK_OsIo0", false, false, false, false, ioAttr));
            m_singletonRegions.put("MK_OsIo1", getMmuMemoryRegion("MK_OsIo1", false, false, false, false, ioAttr));
        }
    }

    /**
     * get timerMinorNumbersPerMajorNumber from configuration file
     * 
     * @return integer
     */
    public int getTimerMinorNumbersPerMajorNumber()
    {
        // Either the conf DB value is returned or a CtxtException is thrown, so -1 never reaches
        // the caller.
        int minorNumbers = -1;
        if (confDBhasParameter(CONFDB_TIMER_MINOR_NUMBERS_PER_MAJOR_NUMBER)) 
        {
            minorNumbers = getConfDBParameterInt(CONFDB_TIMER_MINOR_NUMBERS_PER_MAJOR_NUMBER);
            
        }
        else
        {
            throw new CtxtException(String.format("confDB parameter "
                + CONFDB_TIMER_MINOR_NUMBERS_PER_MAJOR_NUMBER + " is not defined"));
        }
        return minorNumbers;
    }
}
