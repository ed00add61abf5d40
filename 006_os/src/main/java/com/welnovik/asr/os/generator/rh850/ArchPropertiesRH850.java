/*
 * Describes the RH850 target to the OS generator. It supplies fixed stack sizes, the interrupt
 * priority range, processor status words, and the microkernel memory regions and partitions for
 * each core. The constructor reads optional configuration-database parameters that override the
 * field defaults. Shared memory regions are created lazily and cached in fields, so every core's
 * partitions hold the same region objects, while per-core regions are built anew on each call.
 * getMkSystemPartitions chooses the G3 or G4 layout and must run for a core before
 * getMkGlobalPartition can return that core's partition.
 */
package com.welnovik.asr.os.generator.rh850;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.base.AbstractArchProperties;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.generator.rh850.elements.InterruptRH850;
import com.welnovik.asr.os.generator.rh850.elements.MicroKernelRH850;
import com.welnovik.asr.os.generator.rh850.elements.MkMemoryRegionRH850;
import com.welnovik.asr.os.generator.rh850.elements.MkProcessorStatusRH850;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Most getters return constants or values fixed in the constructor, since the class has no
 * setters. The stack getters that call super add the RH850 overhead to whatever the base class
 * reports.
 */
public class ArchPropertiesRH850 extends AbstractArchProperties
{
    /**
     * Selects which partition layout getMkSystemPartitions builds; the configured CORE_TYPE text
     * must match one of these names exactly.
     */
    public enum CoreType
    {
        G3, G4
    };

    public static final int CONFDB_INT_CTRL_REG = 5;
    public static final int CONFDB_INT_CTRL_NUM = 6;
    public static final int CONFDB_TIMER_IO_REGION = 11;
    public static final int CONFDB_TIMER_AUX_IO_REGION = 12;
    /**
     * Parameter read on every call of getTimerMinorNumbersPerMajorNumber; when it is absent the
     * value 4 is used.
     */
    public static final String CONFDB_TIMER_MINOR_NUMBERS_PER_MAJOR_NUMBER = "TIMER_MINOR_NUMBERS_PER_MAJOR_NUMBER";

    private final String m_confArchName = "RH850";
    /**
     * Defaults of 0 for max and 15 for min apply unless MAX_INT_PRIORITY or MIN_INT_PRIORITY is
     * configured; max being numerically below min matches the non-ascending order reported by
     * isIntPriorityAscending.
     */
    private int m_maxIntPriority = 0;
    private int m_minIntPriority = 15;
    /**
     * Count of interrupt controller units; it sizes both the per-core usage arrays and the cached
     * INTC region array, which is allocated once on first use.
     */
    private int m_intcUnitNum = 1;
    private final int m_lowLatencyIntNum = 32;
    /**
     * One-based number of an INTC unit marked as used on every core; only values above zero take
     * effect, so the default -1 disables it.
     */
    private int m_intcUnitGlobal = -1;

    private boolean m_timerMemRegionsMerged = false; //Specifies if the OS and TPT timer memory regions
                                                     // are one (set to true) or separate (set to false)

    private boolean m_tickerTimerMemRegionMerged = false; //Specifies if we have a memory region for OS ticker timers individually (false)
                                                          //or if it's merged with OS execution timer (true)
    
    private final boolean m_intPriorityAscending = false;
    private final boolean m_memoryProtection = true;
    private final long m_minStackSize = 0;

    // stack sizes for OS internal operations
    // They have to be a multiple of stack element size respectively!!!
    
    private final int m_stackElementSize = 4;
    /**
     * All stack constants below are multiples of the 4-byte element size, e.g. 148 = 37 * 4 and 68
     * = 17 * 4.
     */
    private final int m_taskNonPreemSystemStack = 60;
    private final int m_taskNonPreemHwFpStack = 0;
    private final int m_taskPreemSystemStack = 148;
    private final int m_taskPreemHwFpStack = 8;
    private final int m_intSystemStack = 68;
    private final int m_intContextSize = 104;
    private final int m_kernelStackBaseSize = 256;  // kernel stack for Task TF, Task TP and Isr P2
    private final int m_errorStackSize = 180;
    private final int m_counterStackSize = 160;
    private final boolean m_intContextOnSysStack = true;
    private final boolean m_intLevelFixed = false;
    private final boolean m_timerIntEnable = true;
    private final int m_prioWordSize = 4;
    /**
     * Full unsigned 32-bit range, 4294967295 ticks, held in a long because it exceeds int.
     */
    private final long m_counterMaxTick = 0xFFFFFFFFL;

    /**
     * Cached regions stay null until their getter first runs and are then reused by every later
     * partition build, across all cores.
     */
    private MkMemoryRegion m_mkRomRegion = null;
    private MkMemoryRegion m_mkRamRegion = null;
    private MkMemoryRegion m_mkGlobalRomRegion = null;
    private MkMemoryRegion m_mkGlobalRamRegion = null;
    private MkMemoryRegion m_mkIoExecutionTimerIntRegion = null;
    private MkMemoryRegion m_mkIoTptRegion = null;
    private MkMemoryRegion m_mkIoTickerRegion = null;
    private MkMemoryRegion m_mkKernTextRegion = null;
    /**
     * Indexed by zero-based INTC unit, while the region names carry the one-based unit number.
     */
    private MkMemoryRegion[] m_mkIntcRegion = null;
    private MkMemoryRegion m_mkOsTextRegion = null;
    private MkMemoryRegion m_mkOsRamRegion = null;
    /**
     * Indexed by I/O region id from 0 to MK_IO_REGIONS - 1 and filled lazily by
     * getMkIoMemoryRegion.
     */
    private MkMemoryRegion[] m_mkIoRegions = null;
    
    /**
     * One global partition per core id, stored by the G3 or G4 layout builder and read back by
     * getMkGlobalPartition.
     */
    private MkMemoryPartition[] m_mkGlobalPartitions = null;

    
    
    private boolean m_fastIntVectors = true;

    private CoreType m_coreType;
    private int m_numMkIoRegions;
    private boolean m_mkOsRamRegionRequired;

    /**
     * Each parameter only replaces its default when the configuration database contains it, so a
     * missing entry keeps the value set here or in the field initializer.
     */
    public ArchPropertiesRH850(IGConfModule config, MessageRouter messages)
    {
        super(config, messages);

        m_coreType = CoreType.G3;
        m_numMkIoRegions = 0;
        m_mkOsRamRegionRequired = false;
        
        if (confDBhasParameter("MIN_INT_PRIORITY"))
        {
            m_minIntPriority = getConfDBParameterInt("MIN_INT_PRIORITY");
        }
        if (confDBhasParameter("MAX_INT_PRIORITY"))
        {
            m_maxIntPriority = getConfDBParameterInt("MAX_INT_PRIORITY");
        }
        if (confDBhasParameter("INTC_UNIT_NUM"))
        {
            m_intcUnitNum = getConfDBParameterInt("INTC_UNIT_NUM");
        }
        if (confDBhasParameter("MK_INTC_REGION_GLOBAL"))
        {
            m_intcUnitGlobal = getConfDBParameterInt("MK_INTC_REGION_GLOBAL");
        }
        if (confDBhasParameter("MK_TIMER_MEMORYREGIONS_MERGED"))
        {
            m_timerMemRegionsMerged = getConfDBParameterBoolean("MK_TIMER_MEMORYREGIONS_MERGED");
        }
        if (confDBhasParameter("MK_TICKER_TIMER_MEMORYREGION_MERGED"))
        {
            m_tickerTimerMemRegionMerged = getConfDBParameterBoolean("MK_TICKER_TIMER_MEMORYREGION_MERGED");
        }
        if (confDBhasParameter("OS_HAS_FAST_INT_VECTORS"))
        {
            m_fastIntVectors = getConfDBParameterBoolean("OS_HAS_FAST_INT_VECTORS");
        }
        if (confDBhasParameter("CORE_TYPE"))
        {
            // Enum valueOf is case-sensitive and throws IllegalArgumentException for any text
            // other than G3 or G4.
            m_coreType = CoreType.valueOf(getConfDBParameter("CORE_TYPE"));
        }
        if (confDBhasParameter("MK_IO_REGIONS"))
        {
            m_numMkIoRegions = getConfDBParameterInt("MK_IO_REGIONS");
        }
        if (confDBhasParameter("MK_OSRAM_REGION_REQUIRED"))
        {
            m_mkOsRamRegionRequired = getConfDBParameterBoolean("MK_OSRAM_REGION_REQUIRED");
        }
    }

    @Override
    public String getConfArchName()
    {
        return m_confArchName;
    }

    @Override
    public int getMaxIntPriority()
    {
        return m_maxIntPriority;
    }

    @Override
    public int getMinIntPriority()
    {
        return m_minIntPriority;
    }

    @Override
    public int getTaskNonPreemHwFpStack()
    {
        return m_taskNonPreemHwFpStack;
    }

    @Override
    public int getTaskNonPreemSystemStack()
    {
        // Adds the RH850 overhead to the base value; with a base of 0 the result would be 60
        // bytes.
        return super.getTaskNonPreemSystemStack() + m_taskNonPreemSystemStack;
    }

    @Override
    public int getTaskPreemHwFpStack()
    {
        return m_taskPreemHwFpStack;
    }

    @Override
    public int getTaskPreemSystemStack()
    {
        return super.getTaskPreemSystemStack() + m_taskPreemSystemStack;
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
        return super.getIntSystemStack() + m_intSystemStack;
    }

    @Override
    public int getKernelStackBaseSize()
    {
        return super.getKernelStackBaseSize() + m_kernelStackBaseSize;
    }

    @Override
    public boolean isIntContextOnSysStack()
    {
        return m_intContextOnSysStack;
    }

    @Override
    public int getCounterStackSize()
    {
        return super.getCounterStackSize() + m_counterStackSize;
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
        boolean timerIntEnable = m_timerIntEnable;

        // A microkernel configuration forces the timer interrupt on, whatever the architecture
        // default is.
        if (m_osModel.isMicroKernel()) 
        {
            timerIntEnable = true;
        }
        
        return timerIntEnable;
    }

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
    
    public boolean getFastIntVectors()
    {
        return m_fastIntVectors;
    }
    
    /**
     * The user-executable ROM region uses the thread ASID setting when execution protection is on
     * and the global one otherwise. The choice is made once and cached, and the cast requires the
     * microkernel configuration to be a MicroKernelRH850.
     */
    public MkMemoryRegion getMkRomRegion()
    {
        if (m_mkRomRegion == null)
        {
            String asidSetting = "MK_MPERM_GLOBAL";
            if (((MicroKernelRH850) m_osModel.getMkConfig()).isEnableExecutionProtection())
            {
                asidSetting = "MK_MPERM_THREAD";
            }
            m_mkRomRegion = new MkMemoryRegionRH850(m_messages, this, "MK_Rom", null, 
                                                 "MK_MPERM_S_RX", "MK_MPERM_U_RX", false, false, null, asidSetting);
        }
        return m_mkRomRegion;
    }
    
    /**
     * Supervisor-only read/write RAM owned by the kernel ASID; unlike the global RAM region it
     * grants no user permission.
     */
    private MkMemoryRegion getMkRamRegion()
    {
        if (m_mkRamRegion == null)
        {
            m_mkRamRegion = new MkMemoryRegionRH850(m_messages, this, "MK_Ram", null, 
                                                 "MK_MPERM_S_RW", null, true, false, null, "MK_MPERM_KERNEL");
        }
        return m_mkRamRegion;
    }
    
    /**
     * Gives supervisor and user read-only access under the global ASID.
     */
    private MkMemoryRegion getMkGlobalRamRegion()
    {
        if (m_mkGlobalRamRegion == null)
        {
            m_mkGlobalRamRegion = new MkMemoryRegionRH850(m_messages, this, "MK_GlobalRam", null, 
                                                 "MK_MPERM_S_R", "MK_MPERM_U_R", false, false, null, "MK_MPERM_GLOBAL");
        }
        return m_mkGlobalRamRegion;
    }
    
    private MkMemoryRegion getMkGlobalRomRegion()
    {
        if (m_mkGlobalRomRegion == null)
        {
            m_mkGlobalRomRegion = new MkMemoryRegionRH850(m_messages, this, "MK_GlobalRom", null, "MK_MPERM_S_RX", "MK_MPERM_U_RX", false, false, null, "MK_MPERM_GLOBAL");
        
        }
        return m_mkGlobalRomRegion;
    }

    /**
     * Supervisor-execute-only kernel code; it is added to partitions only when execution
     * protection is enabled.
     */
    private MkMemoryRegion getMkKernTextRegion()
    {
        if (m_mkKernTextRegion == null)
        {
            m_mkKernTextRegion = new MkMemoryRegionRH850(m_messages, this, "MK_KernText", null, "MK_MPERM_S_X", null, false, false, null, "MK_MPERM_KERNEL");
        
        }
        return m_mkKernTextRegion;
    }

    public MkMemoryRegion getMkOsTextRegion()
    {
        if (m_mkOsTextRegion == null)
        {
            // Built through the object creator, not the RH850 constructor, so no ASID setting is
            // passed; it grants user execute permission only.
            m_mkOsTextRegion = m_objectCreator.createMkMemoryRegion(m_messages, this, "MK_OsText", null, null, "MK_MPERM_U_X", false, false, null);
        
        }
        return m_mkOsTextRegion;
    }

    public MkMemoryRegion getMkOsRamRegion()
    {
        // Returns null whenever MK_OSRAM_REGION_REQUIRED was false or absent, so callers must
        // handle a null region.
        if (m_mkOsRamRegion == null && m_mkOsRamRegionRequired)
        {
    		m_mkOsRamRegion = new MkMemoryRegionRH850(m_messages, this, "MK_OsRam", null, null, "MK_MPERM_U_RW", true, false, null, "MK_MPERM_THREAD");
        }
        return m_mkOsRamRegion;
    }
    
    private MkMemoryRegion getMkIoExecutionTimerIntRegion()
    {
        if (m_mkIoExecutionTimerIntRegion == null)
        {
            // When the OS and TPT timer regions are merged, this single region is shared under the
            // global ASID; otherwise it stays kernel-owned and the TPT region is separate.
            if (m_timerMemRegionsMerged)
            {
                m_mkIoExecutionTimerIntRegion = new MkMemoryRegionRH850(m_messages, this, "MK_IoExecutionTimerInt", null, 
                		                                                "MK_MPERM_S_RW", "MK_MPERM_U_R", false, false, null, "MK_MPERM_GLOBAL");
            }
            else
            {
                m_mkIoExecutionTimerIntRegion = new MkMemoryRegionRH850(m_messages, this, "MK_IoExecutionTimerInt", null, 
                		                                                "MK_MPERM_S_RW", "MK_MPERM_U_R", false, false, null, "MK_MPERM_KERNEL");
            }
        }    	
        return m_mkIoExecutionTimerIntRegion;
    }
    
    private MkMemoryRegion getMkIoTptRegion()
    {
        if (m_mkIoTptRegion == null)
        {
            m_mkIoTptRegion = new MkMemoryRegionRH850(m_messages, this, "MK_IoTpt", null, 
                                                      "MK_MPERM_S_RW", "MK_MPERM_U_R", false, false, null, "MK_MPERM_GLOBAL");
        }    	
        return m_mkIoTptRegion;
    }
    
    private MkMemoryRegion getMkIoTickerRegion()
    {
        if (m_mkIoTickerRegion == null)
        {
            m_mkIoTickerRegion = new MkMemoryRegionRH850(m_messages, this, "MK_IoTicker", null, "MK_MPERM_S_RW", null, false, false, null, "MK_MPERM_KERNEL");
        }    	
        return m_mkIoTickerRegion;
    }

    /**
     * i is zero-based and must be below m_intcUnitNum, else the array access throws; for example i
     * = 0 yields region MK_IoINTC1.
     */
    private MkMemoryRegion getMkIntcRegion(int i)
    {
        if (m_mkIntcRegion == null)
        {
            m_mkIntcRegion = new MkMemoryRegion[m_intcUnitNum];
        }    	
        if (m_mkIntcRegion[i] == null)
        {
            m_mkIntcRegion[i] = new MkMemoryRegionRH850(m_messages, this, "MK_IoINTC" + (i+1), null, "MK_MPERM_S_RW", null, false, false, null, "MK_MPERM_KERNEL");
        }    	
        return m_mkIntcRegion[i];
    }
    
    private MkMemoryRegion getMkIoMemoryRegion(int id)
    {
        // Ids at or beyond the configured MK_IO_REGIONS count are rejected, so with the default of
        // 0 every call fails here.
        if (id >= m_numMkIoRegions)
        {
            throw new CtxtException("The ID \"" + id + "\" for an I/O memory region is illegal. There are only " + m_numMkIoRegions
                    + " I/O memory region(s) defined.");
        }
        
        if (m_mkIoRegions == null)
        {
            m_mkIoRegions = new MkMemoryRegion[m_numMkIoRegions];
        }    	
        if (m_mkIoRegions[id] == null)
        {
            // For id 2 the parameter looked up is MK_IO2_REGION_NAME, and its absence gives the
            // name MK_Io2.
            final String confDbParameterName = "MK_IO" + id + "_REGION_NAME";
            String regionName = null;
            
            if (confDBhasParameter(confDbParameterName))
            {
                regionName = getConfDBParameter(confDbParameterName);
            }
            else
            {
                regionName = "MK_Io" + id;
            }
            
            m_mkIoRegions[id] = new MkMemoryRegionRH850(m_messages, this, regionName, null, "MK_MPERM_S_RW", null, false, false, null, "MK_MPERM_KERNEL");
        }    	
        return m_mkIoRegions[id];
    }
    
    /**
     * Not cached, so the name is resolved from the configuration on every call; id 0 without a
     * configured name gives MK_OsIo0.
     */
    public String getMkOsIoMemoryRegionName(int id)
    {
        final String confDbParameterName = "MK_OSIO" + id + "_REGION_NAME";
        
        if (confDBhasParameter(confDbParameterName))
        {
            return getConfDBParameter(confDbParameterName);
        }
        
        return "MK_OsIo" + id;
    }

    @Override
    public Collection<MkMemoryPartition> getMkSystemPartitions(int coreId)
    {
        if (getCoreType() == CoreType.G3)
        {
            return getMkSystemPartitionsG3(coreId);
        }
        else if (getCoreType() == CoreType.G4)
        {
            return getMkSystemPartitionsG4(coreId);
        }
        else
        {
            // Any core type other than G3 or G4 ends generation with a CtxtException.
            throw new CtxtException("The RH850 core type \"" + getCoreType().toString() + "\" is unexpected.");
        }
    }

    
    /**
     * Builds a P_Global partition with the global, timer, ROM, kernel RAM, per-core RAM, kernel
     * stack, used INTC and optional ticker regions. It also builds a P_Startup partition with the
     * per-core MPU cache and, on the init core, the INTC units no interrupt on this core uses.
     * Calling it again for the same core replaces that core's stored global partition.
     */
    private Collection<MkMemoryPartition> getMkSystemPartitionsG3(int coreId)
    {
        final ArrayList<MkMemoryPartition> partitions = new ArrayList<MkMemoryPartition>();

        final ObjectCreator objectCreator = m_osModel.getObjectCreator();

        if (m_mkGlobalPartitions == null)
        {
            // Sized from the maximum core id at the time of the first call; a later call with a
            // larger core id would index past the end.
            m_mkGlobalPartitions = new MkMemoryPartition[m_osModel.getMaxCoreId() + 1];
        }
        
        final MkMemoryPartition globalPart = objectCreator.createMkMemoryPartition("P_Global", (MkMemoryRegion[])null);
        globalPart.add(getMkGlobalRamRegion());
		globalPart.add(getMkIoExecutionTimerIntRegion());
		// The TPT region is only added on its own when timer regions are separate; when merged,
		// the execution timer region covers both.
		if (!m_timerMemRegionsMerged)
        {
	        globalPart.add(getMkIoTptRegion());
        }
        // Execution protection swaps the user-executable MK_Rom for MK_GlobalRom and adds the
        // kernel text region further down.
        if (!((MicroKernelRH850) m_osModel.getMkConfig()).isEnableExecutionProtection())
        {
            globalPart.add(getMkRomRegion());
        }
        else
        {
            globalPart.add(getMkGlobalRomRegion());
        }
        globalPart.add(getMkRamRegion());
        // A per-core RAM region exists only on multicore configurations; for example core 1 gets
        // MK_Ram_C1 with user read access.
        if (m_osModel.getOsConfig().getNumCPUCoresMax() > 1)
        {
            globalPart.add(new MkMemoryRegionRH850(m_messages, this, "MK_Ram_C" + coreId, null, "MK_MPERM_S_RW", "MK_MPERM_U_R", true, false, null, "MK_MPERM_KERNEL"));
        }
        if (((MicroKernelRH850) m_osModel.getMkConfig()).isEnableExecutionProtection())
        {
            globalPart.add(getMkKernTextRegion());
        }
        // A new kernel stack region is created per call and per core, e.g. MK_c0_kernelStack; the
        // true flag in this position is what differs from the other regions.
        globalPart.add(new MkMemoryRegionRH850(m_messages, this, "MK_c" + coreId + "_kernelStack", null, "MK_MPERM_S_RW", "MK_MPERM_U_R", false, true, null, "MK_MPERM_KERNEL"));
        // The usage array is computed once and reused for the startup partition below.
        final boolean intcUsed[] = getUsedIntcUnits(coreId);
        for (int i=0; i<intcUsed.length; i++)
        {
            if (intcUsed[i])
            {
                globalPart.add(getMkIntcRegion(i));
            }
        }
        // The ticker region is needed only when it is separate from both the execution timer and
        // the TPT region. It is added at most once per core, as soon as a counter has a simple
        // schedule table and a hardware incrementer.
        if (!m_timerMemRegionsMerged && !m_tickerTimerMemRegionMerged)
        {
            // add the I/O region for the ticker service
            try
            {
                for (Counter counter : m_osModel.getCountersOnCore(coreId))
                {
                    if (counter.hasSimpleScheduleTable() && counter.getHwIncrementer() != null)
                    {
                        globalPart.add(getMkIoTickerRegion());
                        break;
                    }
                }
            }
            catch (NotInitializedException e)
            {
                // The NotInitializedException is replaced by a CtxtException that does not carry
                // the original exception.
                throw new CtxtException("Encountered uninitialized hardware timer");
            }
        }
        partitions.add(globalPart);
        m_mkGlobalPartitions[coreId] = globalPart;

        final MkMemoryPartition startupPart = objectCreator.createMkMemoryPartition("P_Startup", (MkMemoryRegion[])null);
        startupPart.add(new MkMemoryRegionRH850(m_messages, this, "MK_c" + coreId + "_mpuCache", null, "MK_MPERM_S_RW", null, false, false, null, "MK_MPERM_KERNEL"));
        // Only the physical init core's startup partition receives the INTC units that go unused
        // by that core's own interrupts.
        if (coreId == m_osModel.getOsConfig().getPhysicalInitCoreId())
        {
            for (int i=0; i<m_intcUnitNum; i++)
            {
                if (!intcUsed[i])
                {
                    startupPart.add(getMkIntcRegion(i));
                }
            }
        }
        
        partitions.add(startupPart);
        
        return partitions;
    }
    
    /**
     * Builds P_Global with the ROM and global RAM regions, and P_Kernel with kernel RAM, per-core
     * RAM, the kernel stack, all configured I/O regions and the INTC regions. The partition is
     * stored before regions are added, which is fine because the same object is filled afterward.
     */
    private Collection<MkMemoryPartition> getMkSystemPartitionsG4(int coreId)
    {
        final ArrayList<MkMemoryPartition> partitions = new ArrayList<MkMemoryPartition>();
 
        final ObjectCreator objectCreator = m_osModel.getObjectCreator();

        if (m_mkGlobalPartitions == null)
        {
            m_mkGlobalPartitions = new MkMemoryPartition[m_osModel.getMaxCoreId() + 1];
        }
        
        final MkMemoryPartition globalPart = objectCreator.createMkMemoryPartition("P_Global", (MkMemoryRegion[])null);
        partitions.add(globalPart);
        m_mkGlobalPartitions[coreId] = globalPart;
        if (((MicroKernelRH850) m_osModel.getMkConfig()).isEnableExecutionProtection())
        {
            globalPart.add(getMkGlobalRomRegion());
            globalPart.add(getMkKernTextRegion());
        }
        else
        {
            globalPart.add(getMkRomRegion());
        }
        globalPart.add(getMkGlobalRamRegion());

        final MkMemoryPartition kernelPart = objectCreator.createMkMemoryPartition("P_Kernel", (MkMemoryRegion[])null);
        partitions.add(kernelPart);
        kernelPart.add(getMkRamRegion());
        if (m_osModel.getOsConfig().getNumCPUCoresMax() > 1)
        {
            // Unlike G3, the per-core RAM and kernel stack here grant no user permission.
            kernelPart.add(new MkMemoryRegionRH850(m_messages, this, "MK_Ram_C" + coreId,       null, "MK_MPERM_S_RW", null, true, false, null, "MK_MPERM_KERNEL"));
        }
        kernelPart.add(new MkMemoryRegionRH850(m_messages, this, "MK_c" + coreId + "_kernelStack", null, "MK_MPERM_S_RW", null, false, true, null, "MK_MPERM_KERNEL"));
        // Every configured I/O region is added to each core's kernel partition; the cached objects
        // mean all cores share the same instances.
        for (int i=0; i< m_numMkIoRegions; ++i)
        {
            kernelPart.add(getMkIoMemoryRegion(i));
        }
        final boolean intcUsed[] = getUsedIntcUnits(coreId);
        for (int i=0; i<intcUsed.length; i++)
        {
            if (intcUsed[i])
            {
                kernelPart.add(getMkIntcRegion(i));
            }
        }
        // G4 has no startup partition, so the init core's kernel partition also takes the unused
        // INTC units and thereby holds every unit.
        if (coreId == m_osModel.getOsConfig().getPhysicalInitCoreId())
        {
            for (int i=0; i<intcUsed.length; i++)
            {
                if (!intcUsed[i])
                {
                    kernelPart.add(getMkIntcRegion(i));
                }
            }
        }
        
        return partitions;
    }
    
    /**
     * Marks which INTC units this core's interrupts use; every interrupt must be an
     * InterruptRH850, and its controller number is one-based.
     */
    private boolean[] getUsedIntcUnits(int coreId)
    {
        final boolean intcUsed[] = new boolean[m_intcUnitNum];
        
        try
        {
            for (Interrupt interrupt : m_osModel.getInterruptsOnCore(coreId))
            {
                int intcNum = ((InterruptRH850) interrupt).getIntcNum();
                // For controller number 2 the flag at index 1 is set; a number of 0 or above
                // m_intcUnitNum throws ArrayIndexOutOfBoundsException.
                intcUsed[intcNum - 1] = true;
            }
        }
        catch (NotInitializedException e)
        {
            throw new CtxtException("Encountered uninitialized interrupt");
        }
        // For example, MK_INTC_REGION_GLOBAL = 1 marks index 0 as used on every core, keeping that
        // unit in each core's global or kernel partition.
        if (m_intcUnitGlobal > 0)
        {
            intcUsed[m_intcUnitGlobal - 1] = true;
        }
        return intcUsed;
    }
    
    /**
     * Yields null until getMkSystemPartitions has run for this core, and fails if no core has been
     * built yet, because the array is still unallocated.
     */
    public MkMemoryPartition getMkGlobalPartition(int coreId)
    {
        return m_mkGlobalPartitions[coreId];
    }

    @Override
    public MkProcessorStatus getIdlePs()
    {
        return new MkProcessorStatusRH850(1, true);
    }
    
    @Override
    public MkProcessorStatus getInitPs()
    {
        // Only the init status passes the maximum interrupt priority as its third argument; the
        // hook statuses below pass -1.
        return new MkProcessorStatusRH850(1, true, m_maxIntPriority);
    }
    
    @Override
    public MkProcessorStatus getOsPs()
    {
        return new MkProcessorStatusRH850(1, true);
    }

    @Override
    public MkProcessorStatus getEHookPs()
    {
        return new MkProcessorStatusRH850(1, true, -1);
    }
    
    @Override
    public MkProcessorStatus getPHookPs()
    {
        return new MkProcessorStatusRH850(1, true, -1);
    }
    
    @Override
    public MkProcessorStatus getShutdownHookPs()
    {
        return new MkProcessorStatusRH850(1, true, -1);
    }
    
    @Override
    public MkProcessorStatus getShutdownPs()
    {
        return new MkProcessorStatusRH850(1, false);
    }
    
    @Override
    public MkProcessorStatus getTfPs()
    {
        // The only status built with a first argument of 2; all others here use 1.
        return new MkProcessorStatusRH850(2, true);
    }

    @Override
    protected final Interrupt createMkInternalInterrupt(String name, String source, int priority, String mkFunction, int coreId)
    {
        // Creates an MKINTERNAL interrupt owned by the core's system application, passing 0 and
        // true for the remaining creator arguments.
        return m_objectCreator.createInterrupt(m_messages, this, m_osModel.getSystemApp(coreId), name, source, Interrupt.InterruptType.MKINTERNAL, priority, 0,  mkFunction, true);
    }

    @Override
    public long getCounterMaxTick()
    {
        return m_counterMaxTick;
    }

    @Override
    public String getExecuteOnlyRegionPermissions()
    {
        return "MK_MPERM_U_X";
    }

    public int getLowLatencyIntNum()
    {
        return m_lowLatencyIntNum;
    }

    /**
     * Read from the configuration on every call; without the parameter the result is 4.
     */
    public int getTimerMinorNumbersPerMajorNumber()
    {
        int minorNumbers = 4;
        if (confDBhasParameter(CONFDB_TIMER_MINOR_NUMBERS_PER_MAJOR_NUMBER))
        {
            minorNumbers = getConfDBParameterInt(CONFDB_TIMER_MINOR_NUMBERS_PER_MAJOR_NUMBER);
        }
        return minorNumbers;
    }
    
    public CoreType getCoreType()
    {
    	return m_coreType;
    }
}
