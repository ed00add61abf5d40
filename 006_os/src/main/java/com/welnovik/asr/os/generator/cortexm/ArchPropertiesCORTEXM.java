/*
 * Supplies the Cortex-M values that the OS generator reads through its architecture-properties
 * base class: interrupt priority bounds, stack sizes, processor states and the microkernel's
 * system memory partitions. The constructor fills most settings from optional
 * configuration-database parameters and keeps the field defaults when a parameter is absent. The
 * MPU type it picks then decides which partition builder runs and how sizes are rounded. The stack
 * getters add this architecture's sizes to the base class values, plus the FPU context size when
 * an FPU is configured. getMpuMemorySize and getSectionSizeByMpuSize convert between byte counts
 * and the size names held in MPU_TO_SECTION_SIZE.
 */
package com.welnovik.asr.os.generator.cortexm;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.base.AbstractArchProperties;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.cortexm.elements.MicroKernelCORTEXM;
import com.welnovik.asr.os.generator.cortexm.elements.MkMemoryRegionCORTEXM;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.model.cortexm.ObjectCreatorCORTEXM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Cortex-M specific architecture properties.
 */
public class ArchPropertiesCORTEXM extends AbstractArchProperties
{

    /**
     * Size name for a disabled region: getMpuMemorySize returns it for a size of 0, and
     * MPU_TO_SECTION_SIZE maps it back to 0.
     */
    public static final String OS_CORTEXM_MPU_SIZE_DISABLED = "SIZE_DISABLED";

    public static final String OS_CORTEXM_MPU_SIZE_DONT_CARE = "SIZE_DONT_CARE";

    public static final String OS_CORTEXM_MPU_SIZE_PREFIX = "OS_CORTEXM_MPU_";

    public static final String MK_CORTEXM_MPU_SIZE_PREFIX = "MK_CORTEXM_MPU_";

    /** Reference to OsCORTEXMMemoryRegion */
    public static final String OS_CORTEXM_MEMORYREGIONS = "OsCORTEXMMemoryRegions";

    /** Private user space data size. */
    public static final String OS_CORTEXM_PRIVATE_DATA_REGION_SIZE = "OsCORTEXMPrivateDataRegionSize";

    /**
     * The MPU variant taken from the MPU_TYPE parameter. ARMv8 selects the second partition
     * builder, NXP and ARMv8 make getMpuMemorySize return "IGNORE", and only ARM gets power-of-two
     * rounding in getAlignedSizeForMpu.
     */
    public static enum MpuType
    {
        NONE,
        ARM,
        NXP,
        ARMv8
    }

    /**
     * Returned unchanged by getConfArchName; nothing in this class reassigns it.
     */
    private String m_confArchName = "CORTEXM";

    /**
     * Stays 0 when MAX_IRQ_PRIORITY is absent. When the parameter is present and the microkernel
     * is in use, it is forced to 2. getInitPs reads this value.
     */
    private int m_maxIntPriority = 0;

    /**
     * Defaults to 63 and is replaced by MIN_IRQ_PRIORITY when that parameter exists. The idle and
     * OS processor states both use it.
     */
    private int m_minIntPriority = 63;

    private boolean m_intPriorityAscending = false;

    /**
     * Final and true, so hasMemoryProtection returns true even when the MPU type is NONE.
     */
    private final boolean m_memoryProtection = true;

    /**
     * Stays NONE when MPU_TYPE is absent. getMpuMemorySize then maps sizes to names, and
     * getAlignedSizeForMpu takes the 32-byte rounding path.
     */
    private MpuType m_mpuType = MpuType.NONE;

    private long m_minStackSize = 0;

    private int m_stackElementSize = 4;

    /**
     * Field initializers run in textual order, so this reads m_stackElementSize as 4 and defaults
     * to 8. STACK_ALIGNMENT_BYTES replaces it in the constructor.
     */
    private int m_stackAlignmentSize = 2 * m_stackElementSize;

    /**
     * Subclass field initializers run after super(config, messages) returns, so m_osModel must be
     * non-null by then or construction throws NullPointerException. Under the microkernel, these
     * four task stack extras are zero.
     */
    private int m_taskNonPreemSystemStack = m_osModel.isMicroKernel() ? 0 : 80;

    private int m_taskNonPreemHwFpStack = m_osModel.isMicroKernel() ? 0 : 64;

    private int m_taskPreemSystemStack = m_osModel.isMicroKernel() ? 0 : 80;

    private int m_taskPreemHwFpStack = m_osModel.isMicroKernel() ? 0 : 64;

    private int m_intSystemStack = 128;

    private int m_intContextSize = 80;

    private int m_kernelStackBaseSize = 512;

    private int m_errorStackSize = 256;

    private int m_counterStackSize = 512;

    private boolean m_intContextOnSysStack = true;

    private boolean m_intLevelFixed = true;

    private boolean m_timerIntEnable = true;

    private int m_prioWordSize = 4;

    /**
     * Read from NUM_QMOS_IO_REGIONS. It is only exposed through getMkOsNumIoRegions and does not
     * drive the partition builders.
     */
    private int m_mkOsNumIoRegions = 1;

    private int m_numCPUCoresMax = 1;

    /**
     * Floor applied by both size conversions to any non-zero size. MIN_MPU_REGION_SIZE replaces
     * the default of 32.
     */
    private int m_minMpuRegionSize = 32;

    /**
     * Number of MK_Io regions that both partition builders append to P_Kernel. It is taken from
     * MK_IO_REGIONS.
     */
    private int m_numMkIoRegions = 1;

    private boolean m_hasFpu = false;

    private boolean m_hasMkStartupPart = false;

    private boolean m_timerCommonInterrupts = false;

    /**
     * Added by the stack and interrupt-context getters only when m_hasFpu is true. It is zero
     * under the microkernel, so an FPU then adds nothing.
     */
    private final int m_VolatileFpuContextSize = m_osModel.isMicroKernel() ? 0 : 72;

    /**
     * All 32 bits set, the largest unsigned 32-bit value, returned by getCounterMaxTick.
     */
    private final long m_counterMaxTick = 0xFFFFFFFFL;

    /**
     * Maps each size name that getMpuMemorySize can produce, except "IGNORE", to its byte count.
     * It is built as an anonymous HashMap subclass whose instance initializer does the puts, which
     * is why it declares serialVersionUID.
     */
    static final Map<String, Long> MPU_TO_SECTION_SIZE = new HashMap<String, Long>()
    {

        private static final long serialVersionUID = 1L;

        {
            put(OS_CORTEXM_MPU_SIZE_DISABLED, new Long(0));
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
            // The last two byte counts exceed the int range, hence the L suffixes.
            put("SIZE_2G", new Long(2147483648L));
            put("SIZE_4G", new Long(4294967296L));
        }
    };

    public ArchPropertiesCORTEXM(IGConfModule config, MessageRouter messages)
    {

        super(config, messages);
        // Each parameter is read only if present. MIN_IRQ_PRIORITY and MAX_IRQ_PRIORITY are
        // independent, so nothing here checks that min and max are consistent.
        if (confDBhasParameter("MIN_IRQ_PRIORITY"))
        {
            m_minIntPriority = getConfDBParameterInt("MIN_IRQ_PRIORITY");
        }
        if (confDBhasParameter("MAX_IRQ_PRIORITY"))
        {
            m_maxIntPriority = getConfDBParameterInt("MAX_IRQ_PRIORITY");
            // The microkernel override sits inside this branch. Without MAX_IRQ_PRIORITY, the
            // maximum stays 0 even under the microkernel.
            if (m_osModel.isMicroKernel())
            {
                // with the microkernel, system interrupts use priority 2
                m_maxIntPriority = 2;

            }
        }
        if (confDBhasParameter("NUM_QMOS_IO_REGIONS"))
        {
            m_mkOsNumIoRegions = getConfDBParameterInt("NUM_QMOS_IO_REGIONS");
        }
        if (confDBhasParameter("NUM_CPU_CORES_MAX"))
        {
            m_numCPUCoresMax = getConfDBParameterInt("NUM_CPU_CORES_MAX");
        }
        if (confDBhasParameter("MIN_MPU_REGION_SIZE"))
        {
            m_minMpuRegionSize = getConfDBParameterInt("MIN_MPU_REGION_SIZE");
        }
        if (confDBhasParameter("MK_IO_REGIONS"))
        {
            m_numMkIoRegions = getConfDBParameterInt("MK_IO_REGIONS");
        }
        if (confDBhasParameter("HAS_FPU"))
        {
            m_hasFpu = getConfDBParameterBoolean("HAS_FPU");
        }
        if (confDBhasParameter("TIMER_COMMON_INTERRUPT"))
        {
            m_timerCommonInterrupts = getConfDBParameterBoolean("TIMER_COMMON_INTERRUPT");
        }
        if (confDBhasParameter("STACK_ALIGNMENT_BYTES"))
        {
            m_stackAlignmentSize = getConfDBParameterInt("STACK_ALIGNMENT_BYTES");
        }
        if (confDBhasParameter("MPU_TYPE"))
        {
            // A String switch compares with equals, so the value must match a case exactly. Any
            // other text aborts construction with CtxtException.
            switch (getConfDBParameter("MPU_TYPE"))
            {
                case "ARM":
                    // Only this case sets the startup flag, so getMkSystemPartitionsMPU adds
                    // P_Startup only for the ARM type.
                    m_mpuType = MpuType.ARM;
                    // the only ARM Type supports start partition
                    m_hasMkStartupPart = true;
                    break;
                case "NXP":
                    m_mpuType = MpuType.NXP;
                    break;
                case "ARMv8":
                    m_mpuType = MpuType.ARMv8;
                    break;
                case "NONE":
                    m_mpuType = MpuType.NONE;
                    break;
                default:
                    throw new CtxtException("Unknown MPU type");
            }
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
    public int getStackAlignment()
    {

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

        // Example: outside the microkernel with an FPU, the result is the base value + 80 + 72.
        // Under the microkernel both additions are 0, which leaves only the base value.
        int ret = super.getTaskNonPreemSystemStack() + m_taskNonPreemSystemStack;
        if (m_hasFpu)
        {
            ret += m_VolatileFpuContextSize;
        }
        return ret;
    }

    @Override
    public int getTaskPreemHwFpStack()
    {

        return m_taskPreemHwFpStack;
    }

    @Override
    public int getTaskPreemSystemStack()
    {

        // Built the same way as the non-preemptive case: base + 80, plus 72 with an FPU outside
        // the microkernel.
        int ret = super.getTaskPreemSystemStack() + m_taskPreemSystemStack;
        if (m_hasFpu)
        {
            ret += m_VolatileFpuContextSize;
        }
        return ret;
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

        // Unlike the system-stack getters, no base class value is added here. The result is 80
        // bytes, or 152 with an FPU outside the microkernel.
        int ret = m_intContextSize;
        if (m_hasFpu)
        {
            ret += m_VolatileFpuContextSize;
        }
        return ret;
    }

    @Override
    public int getIntSystemStack()
    {

        // base + 128, plus 72 with an FPU outside the microkernel. The 128 is not zeroed under the
        // microkernel, unlike the task stack extras.
        int ret = super.getIntSystemStack() + m_intSystemStack;
        if (m_hasFpu)
        {
            ret += m_VolatileFpuContextSize;
        }
        return ret;
    }

    @Override
    public int getKernelStackBaseSize()
    {

        // Adds 512 bytes to the base class size.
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

        // Adds 512 bytes to the base class size.
        return super.getCounterStackSize() + m_counterStackSize;
    }

    @Override
    public int getErrorStackSize()
    {

        // Fixed at 256 with no base class contribution, unlike the kernel and counter stack
        // getters.
        return m_errorStackSize;
    }

    @Override
    public boolean hasMemoryProtection()
    {

        return m_memoryProtection;
    }

    public MpuType getMpuType()
    {

        return m_mpuType;
    }

    public boolean hasMpuV8()
    {

        // m_mpuType starts as NONE and is only ever assigned enum constants, so this equals call
        // never sees null.
        return getMpuType().equals(MpuType.ARMv8);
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

    public int getMkOsNumIoRegions()
    {

        return m_mkOsNumIoRegions;
    }

    public int getNumCPUCoresMax()
    {

        return m_numCPUCoresMax;
    }

    @Override
    public Collection<MkMemoryPartition> getMkSystemPartitions(int coreId)
    {

        // These two checks guard the casts in both builders, which would otherwise fail with a
        // NullPointerException or a ClassCastException.
        if (m_osModel.getMkConfig() == null)
        {
            throw new CtxtException("Microkernel only method called without microkernel configuration object");
        }
        if (!(m_osModel.getMkConfig() instanceof MicroKernelCORTEXM))
        {
            throw new CtxtException("Microkernel config object for incorrect target!");
        }
        Collection<MkMemoryPartition> result;
        // Only ARMv8 uses the second builder. NONE, ARM and NXP all go through
        // getMkSystemPartitionsMPU.
        if (getMpuType().equals(MpuType.ARMv8))
        {
            result = getMkSystemPartitionsMPUv8(coreId);
        }
        else
        {
            result = getMkSystemPartitionsMPU(coreId);
        }
        return result;
    }

    private Collection<MkMemoryPartition> getMkSystemPartitionsMPU(int coreId)
    {
        MicroKernelCORTEXM mkConfigCORTEXM = (MicroKernelCORTEXM) m_osModel.getMkConfig();
        ObjectCreatorCORTEXM objCreator = (ObjectCreatorCORTEXM) m_objectCreator;
        // The partition starts with no regions (a null array), and regions are then appended one
        // by one.
        MkMemoryPartition globalPart = objCreator.createMkMemoryPartition("P_Global", (MkMemoryRegion[]) null);
        // Global RAM and ROM sizes come from configured size names via getSectionSizeByMpuSize. An
        // unknown name yields 0, and a non-zero size below m_minMpuRegionSize is raised to it.
        globalPart.add(objCreator.createMkMemoryRegion(m_messages, this, "MK_GlobalRam", null, "MK_MPERM_S_U",
                 "MK_MPERM_U_R", false, false,
                        getSectionSizeByMpuSize(mkConfigCORTEXM.getMpuSizeGlobalRam()),
                        mkConfigCORTEXM.getMpuTypeGlobalRam()));
        globalPart.add(objCreator.createMkMemoryRegion(m_messages, this, "MK_Rom", null, "MK_MPERM_S_RX",
                 "MK_MPERM_U_RX", false, false,
                        getSectionSizeByMpuSize(mkConfigCORTEXM.getMpuSizeGlobalRom()),
                        mkConfigCORTEXM.getMpuTypeGlobalRom()));
        // The region name carries the core id, e.g. MK_c1_kernelStack for core 1. Its size is the
        // raw kernel stack size from the microkernel config, not a size name.
        globalPart.add(objCreator.createMkMemoryRegion(m_messages, this, "MK_c" + coreId + "_kernelStack", null,
                "MK_MPERM_S_RW", "MK_MPERM_U_R", false, true,
                        new Long(m_osModel.getMkConfig().getKernStackSize()),
                        mkConfigCORTEXM.getMpuStackType()));
        // Only builds with NUM_CPU_CORES_MAX above 1 get the 32-byte core-local region. The same
        // condition adds the per-core RAM region to P_Kernel below.
        if (getNumCPUCoresMax() > 1)
        {
            // core-local region of 32 bytes
            globalPart.add(objCreator.createMkMemoryRegion(m_messages, this, "MK_DTCM_coreLocal", null, "MK_MPERM_S_RW",
                    "MK_MPERM_U_R", false, false, new Long(32),
                            mkConfigCORTEXM.getMpuTypeMKData()));
        }

        MkMemoryPartition kernelPart = objCreator.createMkMemoryPartition("P_Kernel", (MkMemoryRegion[]) null);
        kernelPart.add(objCreator.createMkMemoryRegion(m_messages, this, "MK_Ram", null, "MK_MPERM_S_RW",
                 "MK_MPERM_U_R", true, false,
                        getSectionSizeByMpuSize(mkConfigCORTEXM.getMpuSizeDataMKData()),
                        mkConfigCORTEXM.getMpuTypeMKData()));
        if (getNumCPUCoresMax() > 1)
        {
            kernelPart.add(objCreator.createMkMemoryRegion(m_messages, this, "MK_Ram_C" + coreId, null, "MK_MPERM_S_RW",
                     "MK_MPERM_U_R", true, false,
                            getSectionSizeByMpuSize(mkConfigCORTEXM.getMpuSizeDataMKDataCore(coreId)),
                            mkConfigCORTEXM.getMpuTypeMKData()));
        }

        // Appends one region per configured count, named MK_Io0, MK_Io1 and so on; a count of 0 or
        // less appends none. Each passes a string built from the index, e.g. MK_MPU_MK_IO0_SIZE,
        // where the other regions pass a Long.
        for (int i = 0; i < m_numMkIoRegions; i++)
        {
            kernelPart.add(objCreator.createMkMemoryRegion(m_messages, this, "MK_Io" + i, null, "MK_MPERM_S_RW",
                     "MK_MPERM_U_R", false, false,
                            "MK_MPU_MK_IO" + i + "_SIZE",
                            MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM.REGION_TYPE_IO));
        }
        // The list is ordered global, then kernel, then the optional startup partition.
        ArrayList<MkMemoryPartition> list = new ArrayList<MkMemoryPartition>();
        list.add(globalPart);
        list.add(kernelPart);
        // The startup partition is added with no regions. The flag is true only when MPU_TYPE was
        // ARM.
        if (hasMkStartupPartition())
        {
            MkMemoryPartition startupPart = objCreator.createMkMemoryPartition("P_Startup", (MkMemoryRegion[]) null);
            list.add(startupPart);
        }
        return list;
    }

    /**
     * Builds the same regions as getMkSystemPartitionsMPU, with three differences: MK_GlobalRam is
     * omitted, no size arguments are passed, and P_Startup is never added.
     */
    private Collection<MkMemoryPartition> getMkSystemPartitionsMPUv8(int coreId)
    {
        MicroKernelCORTEXM mkConfigCORTEXM = (MicroKernelCORTEXM) m_osModel.getMkConfig();
        ObjectCreatorCORTEXM objCreator = (ObjectCreatorCORTEXM) m_objectCreator;
        MkMemoryPartition globalPart = objCreator.createMkMemoryPartition("P_Global", (MkMemoryRegion[]) null);
        globalPart.add(objCreator.createMkMemoryRegion(m_messages, this, "MK_Rom", null, "MK_MPERM_S_RX",
                 "MK_MPERM_U_RX", false, false,
                        mkConfigCORTEXM.getMpuTypeGlobalRom()));
        globalPart.add(objCreator.createMkMemoryRegion(m_messages, this, "MK_c" + coreId + "_kernelStack", null,
                "MK_MPERM_S_RW", "MK_MPERM_U_R", false, true,
                        mkConfigCORTEXM.getMpuStackType()));
        if (getNumCPUCoresMax() > 1)
        {
            globalPart.add(objCreator.createMkMemoryRegion(m_messages, this, "MK_DTCM_coreLocal", null, "MK_MPERM_S_RW",
                    "MK_MPERM_U_R", false, false, mkConfigCORTEXM.getMpuTypeMKData()));
        }

        MkMemoryPartition kernelPart = objCreator.createMkMemoryPartition("P_Kernel", (MkMemoryRegion[]) null);
        kernelPart.add(objCreator.createMkMemoryRegion(m_messages, this, "MK_Ram", null, "MK_MPERM_S_RW",
                 "MK_MPERM_U_R", true,
                        false, mkConfigCORTEXM.getMpuTypeMKData()));
        if (getNumCPUCoresMax() > 1)
        {
            kernelPart.add(objCreator.createMkMemoryRegion(m_messages, this, "MK_Ram_C" + coreId, null, "MK_MPERM_S_RW",
             "MK_MPERM_U_R", true, false,
                            mkConfigCORTEXM.getMpuTypeMKData()));
        }

        for (int i = 0; i < m_numMkIoRegions; i++)
        {
            kernelPart.add(objCreator.createMkMemoryRegion(m_messages, this, "MK_Io" + i, null, "MK_MPERM_S_RW",
             "MK_MPERM_U_R", false, false,
                    MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM.REGION_TYPE_IO));
        }
        ArrayList<MkMemoryPartition> list = new ArrayList<MkMemoryPartition>();
        list.add(globalPart);
        list.add(kernelPart);
        return list;
    }

    @Override
    public MkProcessorStatus getIdlePs()
    {

        // Idle and OS states both use the lowest configured priority, while getInitPs uses the
        // highest. The hook and shutdown states pass no priority.
        return new MkProcessorStatus(1, true, m_minIntPriority);
    }

    @Override
    public MkProcessorStatus getInitPs()
    {

        return new MkProcessorStatus(1, true, m_maxIntPriority);
    }

    @Override
    public MkProcessorStatus getOsPs()
    {

        return new MkProcessorStatus(1, true, m_minIntPriority);
    }

    @Override
    public MkProcessorStatus getEHookPs()
    {

        return new MkProcessorStatus(1, true);
    }

    @Override
    public MkProcessorStatus getPHookPs()
    {

        return new MkProcessorStatus(1, true);
    }

    @Override
    public MkProcessorStatus getShutdownHookPs()
    {

        return new MkProcessorStatus(1, true);
    }

    @Override
    public MkProcessorStatus getShutdownPs()
    {

        return new MkProcessorStatus(1, false);
    }

    /**
     * The only processor state here that passes 2 instead of 1 as its first argument.
     */
    @Override
    public MkProcessorStatus getTfPs()
    {

        return new MkProcessorStatus(2, true);
    }

    /**
     * Picks the smallest size name whose byte count is at least the given size. With a minimum of
     * 32: 40 gives SIZE_64, 20 is raised to 32 and gives SIZE_32, and 0 gives SIZE_DISABLED.
     * Anything above 2G yields SIZE_4G without an upper check.
     */
    public final String getMpuMemorySize(long size)
    {

        long sz = size;

        // These types return before any rounding. "IGNORE" has no key in MPU_TO_SECTION_SIZE, so
        // converting it back gives 0.
        if (getMpuType().equals(MpuType.NXP) || getMpuType().equals(MpuType.ARMv8))
        {
            return "IGNORE";
        }

        // Zero skips the raise so it stays disabled rather than becoming a minimum-size region.
        if (sz != 0)
        {
            if (sz < m_minMpuRegionSize)
            {
                sz = m_minMpuRegionSize;
            }
        }

        if (sz == 0)
        {
            return ArchPropertiesCORTEXM.OS_CORTEXM_MPU_SIZE_DISABLED;
        }
        else if (sz <= 32)
        {
            return "SIZE_32";
        }
        else if (sz <= 64)
        {
            return "SIZE_64";
        }
        else if (sz <= 128)
        {
            return "SIZE_128";
        }
        else if (sz <= 256)
        {
            return "SIZE_256";
        }
        else if (sz <= 512)
        {
            return "SIZE_512";
        }
        else if (sz <= 1 * 1024)
        {
            return "SIZE_1K";
        }
        else if (sz <= 2 * 1024)
        {
            return "SIZE_2K";
        }
        else if (sz <= 4 * 1024)
        {
            return "SIZE_4K";
        }
        else if (sz <= 8 * 1024)
        {
            return "SIZE_8K";
        }
        else if (sz <= 16 * 1024)
        {
            return "SIZE_16K";
        }
        else if (sz <= 32 * 1024)
        {
            return "SIZE_32K";
        }
        else if (sz <= 64 * 1024)
        {
            return "SIZE_64K";
        }
        else if (sz <= 128 * 1024)
        {
            return "SIZE_128K";
        }
        else if (sz <= 256 * 1024)
        {
            return "SIZE_256K";
        }
        else if (sz <= 512 * 1024)
        {
            return "SIZE_512K";
        }
        else if (sz <= 1 * 1024 * 1024)
        {
            return "SIZE_1M";
        }
        else if (sz <= 2 * 1024 * 1024)
        {
            return "SIZE_2M";
        }
        else if (sz <= 4 * 1024 * 1024)
        {
            return "SIZE_4M";
        }
        else if (sz <= 8 * 1024 * 1024)
        {
            return "SIZE_8M";
        }
        else if (sz <= 16 * 1024 * 1024)
        {
            return "SIZE_16M";
        }
        else if (sz <= 32 * 1024 * 1024)
        {
            return "SIZE_32M";
        }
        else if (sz <= 64 * 1024 * 1024)
        {
            return "SIZE_64M";
        }
        else if (sz <= 128 * 1024 * 1024)
        {
            return "SIZE_128M";
        }
        else if (sz <= 256 * 1024 * 1024)
        {
            return "SIZE_256M";
        }
        else if (sz <= 512 * 1024 * 1024)
        {
            return "SIZE_512M";
        }
        else if (sz <= 1024 * 1024 * 1024)
        {
            return "SIZE_1G";
        }
        else if (sz <= 2048L * 1024L * 1024L)
        {
            return "SIZE_2G";
        }
        else
        {
            return "SIZE_4G";
        }

    }

    /**
     * Converts a size name back to bytes. With a minimum of 64: "SIZE_32" gives 64,
     * "SIZE_DISABLED" gives 0, and unknown names such as "IGNORE" or null give 0.
     */
    public final Long getSectionSizeByMpuSize(String mpuSize)
    {

        if (MPU_TO_SECTION_SIZE.containsKey(mpuSize))
        {
            Long ret = MPU_TO_SECTION_SIZE.get(mpuSize);
            // Auto-unboxes the Long. A zero entry is left as is, so disabled regions are not
            // raised to the minimum.
            if (ret != 0)
            {
                if (ret < m_minMpuRegionSize)
                {
                    ret = new Long(m_minMpuRegionSize);
                }
            }
            return ret;
        }
        return new Long(0);
    }

    public final long getAlignedSizeForMpu(long size)
    {
        // the size must be a valid memory region size for the MPU
        long alignedSize;
        if (getMpuType().equals(MpuType.ARM))
        {
            // ARM rounds up to a power of two. For 100, highestOneBit gives 64, which differs, so
            // the result is shifted to 128. For 128 it stays 128, and 0 stays 0.
            alignedSize = Long.highestOneBit(size);
            if (alignedSize == size)
            {
                alignedSize = size;
            }
            else
            {
                alignedSize <<= 1;
            }
        }
        else
        {
            // round up to a multiple of 32 bytes
            alignedSize = (size + 31) & ~0x1F;
        }
        // Other types round up to a multiple of 32: 100 gives 131 & ~31 = 128, 33 gives 64, and 0
        // gives 0.
        return alignedSize;
    }

    @Override
    protected final Interrupt createMkInternalInterrupt(
            String name,
            String source,
            int priority,
            String mkFunction,
            int coreId
    )
    {

        // Creates an MKINTERNAL interrupt owned by the system application of the given core. The
        // name, source, priority and function are passed through unchanged.
        return m_objectCreator.createInterrupt(
                m_osModel.getMessageRouter(),
                this,
                m_osModel.getSystemApp(coreId),
                name,
                source,
                Interrupt.InterruptType.MKINTERNAL,
                priority,
                0,
                mkFunction,
                true
        );
    }

    @Override
    public long getCounterMaxTick()
    {

        return m_counterMaxTick;
    }

    @Override
    public final boolean isTimerInterruptCommon()
    {

        // Set from TIMER_COMMON_INTERRUPT; false when that parameter is absent.
        return m_timerCommonInterrupts;
    }

    @Override
    public final boolean hasMkStartupPartition()
    {

        // True only when MPU_TYPE was ARM. getMkSystemPartitionsMPU checks it to add P_Startup.
        return m_hasMkStartupPart;
    }
}
