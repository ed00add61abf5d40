/*
 * Supplies PA-architecture values to the OS generator: the interrupt priority range, stack sizes,
 * the counter limit, processor-status settings and the microkernel memory regions. Fixed defaults
 * live in the fields. The constructor lets a few of them be overridden from ConfDB parameters, so
 * later getters see either the default or the configured value. Several stack getters add a PA
 * amount on top of what the base class returns, while the rest return the field alone. Objects are
 * built through the inherited object creator, which getMkSystemPartitions requires to be an
 * ObjectCreatorPA.
 */
package com.welnovik.asr.os.generator.pa;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.base.AbstractArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.generator.pa.constants.ConstMkMemoryRegionPA;
import com.welnovik.asr.os.model.pa.ObjectCreatorPA;

import java.util.ArrayList;
import java.util.Collection;

public class ArchPropertiesPA extends AbstractArchProperties {
    private String m_confArchName = "PA";

    /**
     * The default interrupt priority range is 1 to 15, ascending. The constructor may replace
     * either bound from ConfDB.
     */
    private int m_maxIntPriority = 15;
    private int m_minIntPriority = 1;
    private boolean m_intPriorityAscending = true;
    private boolean m_memoryProtection = true;
    private long m_minStackSize = 0;

    private int m_stackElementSize = 4;
    private int m_stackAlignmentSize = 32;

    /**
     * These amounts are added to the base-class task stack values. A preemptive task gets the base
     * plus 144, a non-preemptive one the base plus 112. Only the preemptive case has a nonzero
     * HwFp stack (24).
     */
    private int m_taskNonPreemSystemStack = 112;
    private int m_taskNonPreemHwFpStack = 0;
    private int m_taskPreemSystemStack = 144;
    private int m_taskPreemHwFpStack = 24;

    private int m_intSystemStack = 0;
    private int m_intContextSize = 112;

    /**
     * This is added to the base kernel stack size in getKernelStackBaseSize. The error stack size,
     * by contrast, is returned without any base amount.
     */
    private int m_kernelStackBaseSize = 640;

    private int m_errorStackSize = 224;
    private int m_counterStackSize = 464;

    private boolean m_intContextOnSysStack = true;
    private boolean m_intLevelFixed = false;
    private boolean m_timerIntEnable = true;
    private int m_prioWordSize = 4;

    /**
     * This is the largest unsigned 32-bit value, 4294967295. It must be a long because it exceeds
     * Integer.MAX_VALUE.
     */
    private final static long COUNTER_MAX_TICK = 0xffffffffL;

    public static final int CONFDB_INT_CTRL_REG = 7;
    public static final int CONFDB_INT_DEST_REG = 8;

    /**
     * These hold the number of writable and read-only IO regions and whether an MK_BAM region is
     * added. getMkSystemPartitions reads all three, so changing them changes the generated region
     * list.
     */
    private int m_numMkIoRegions = 1;
    private int m_numMkIoRegionsReadOnly = 0;
    private boolean m_isMkBamRegionRequired = true;

    public ArchPropertiesPA(final IGConfModule configuration, final MessageRouter messages) {
        super(configuration, messages);

        // Each parameter overrides its default only when ConfDB has it. Absent parameters leave
        // the field initializers in force.
        if (confDBhasParameter("MIN_INT_PRIORITY")) {
            m_minIntPriority = getConfDBParameterInt("MIN_INT_PRIORITY");
        }

        if (confDBhasParameter("MAX_INT_PRIORITY")) {
            m_maxIntPriority = getConfDBParameterInt("MAX_INT_PRIORITY");
        }

        if (confDBhasParameter("MK_IO_REGIONS")) {
            m_numMkIoRegions = getConfDBParameterInt("MK_IO_REGIONS");
        }

        if (confDBhasParameter("MK_IO_REGIONS_READONLY")) {
            m_numMkIoRegionsReadOnly = getConfDBParameterInt("MK_IO_REGIONS_READONLY");
        }

        if (confDBhasParameter("MK_BAM_MEMREG_REQUIRED")) {
            m_isMkBamRegionRequired = getConfDBParameterBoolean("MK_BAM_MEMREG_REQUIRED");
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
    public int getTaskNonPreemHwFpStack() {
        return m_taskNonPreemHwFpStack;
    }

    /**
     * Returns the base non-preemptive system stack plus 112; with a base of 0 the result is 112.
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

    @Override
    public int getIntContextSize() {
        return m_intContextSize;
    }

    /**
     * Adds 0 to the base interrupt system stack, so the base value passes through unchanged.
     */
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
    public int getStackAlignment() {
        return m_stackAlignmentSize;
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
     * Builds a new partition named P_Global on each call and adds regions in a fixed order. With
     * the defaults (BAM required, one IO region, no read-only IO), coreId 2 yields eight regions:
     * MK_BAM, MK_Rom, MK_c2_kernelStack, MK_Ram, MK_Ram_C2, MK_Intc, MK_Io0 and MK_GlobalRam.
     */
    @Override
    public Collection<MkMemoryPartition> getMkSystemPartitions(final int coreId) {
        final MkMemoryPartition sysPart = m_objectCreator.createMkMemoryPartition("P_Global", (MkMemoryRegion[]) null);
        // The cast throws ClassCastException if the inherited creator is not an ObjectCreatorPA.
        final ObjectCreatorPA paObjectCreator = (ObjectCreatorPA) m_objectCreator;

        if (m_isMkBamRegionRequired) {
            sysPart.add(((ObjectCreatorPA) m_objectCreator).createMkMemoryRegion(m_messages,
                this,
                "MK_BAM",
                null,
                "MK_MPERM_S_RX",
                null,
                false,
                false,
                null,
                ConstMkMemoryRegionPA.MKREGION_GLOBAL,
                false,
                false));
        }

        sysPart.add(paObjectCreator.createMkMemoryRegion(m_messages,
            this,
            "MK_Rom",
            null,
            "MK_MPERM_S_RX",
            "MK_MPERM_U_RX",
            false,
            false,
            null,
            ConstMkMemoryRegionPA.MKREGION_GLOBAL,
            false,
            false));
        // The name includes the core, so each coreId gets its own kernel stack region. This region
        // and MK_Intc are the only ones tagged MKREGION_KERNEL; all others are MKREGION_GLOBAL.
        sysPart.add(paObjectCreator.createMkMemoryRegion(m_messages,
            this,
            "MK_c" + coreId + "_kernelStack",
            null,
            "MK_MPERM_S_RW",
            "MK_MPERM_U_R",
            false,
            true,
            null,
            ConstMkMemoryRegionPA.MKREGION_KERNEL,
            false,
            false));
        sysPart.add(paObjectCreator.createMkMemoryRegion(m_messages,
            this,
            "MK_Ram",
            null,
            "MK_MPERM_S_RW",
            "MK_MPERM_U_R",
            true,
            false,
            null,
            ConstMkMemoryRegionPA.MKREGION_GLOBAL,
            false,
            false));
        sysPart.add(paObjectCreator.createMkMemoryRegion(m_messages,
            this,
            "MK_Ram_C" + coreId,
            null,
            "MK_MPERM_S_RW",
            "MK_MPERM_U_R",
            true,
            false,
            null,
            ConstMkMemoryRegionPA.MKREGION_GLOBAL,
            false,
            false));
        sysPart.add(paObjectCreator.createMkMemoryRegion(m_messages,
            this,
            "MK_Intc",
            null,
            "MK_MPERM_S_RW",
            null,
            false,
            false,
            null,
            ConstMkMemoryRegionPA.MKREGION_KERNEL,
            true,
            false));
        // Adds one region per configured IO count, numbered from 0. A count of zero or less adds
        // none.
        for (int i = 0; i < m_numMkIoRegions; i++) {
            sysPart.add(paObjectCreator.createMkMemoryRegion(m_messages,
                this,
                "MK_Io" + i,
                null,
                "MK_MPERM_S_RW",
                "MK_MPERM_U_R",
                false,
                false,
                null,
                ConstMkMemoryRegionPA.MKREGION_GLOBAL,
                true,
                false));
        }
        // Read-only IO regions use their own prefix, MK_IoRo, so their numbering, also starting at
        // 0, does not clash with the MK_Io names.
        for (int i = 0; i < m_numMkIoRegionsReadOnly; i++) {
            sysPart.add(paObjectCreator.createMkMemoryRegion(m_messages,
                this,
                "MK_IoRo" + i,
                null,
                "MK_MPERM_S_U",
                "MK_MPERM_U_R",
                false,
                false,
                null,
                ConstMkMemoryRegionPA.MKREGION_GLOBAL,
                true,
                false));
        }
        sysPart.add(paObjectCreator.createMkMemoryRegion(m_messages,
            this,
            "MK_GlobalRam",
            null,
            "MK_MPERM_S_U",
            "MK_MPERM_U_R",
            false,
            false,
            null,
            ConstMkMemoryRegionPA.MKREGION_GLOBAL,
            false,
            false));

        // The returned list always holds exactly one partition.
        final ArrayList<MkMemoryPartition> list = new ArrayList<MkMemoryPartition>();
        list.add(sysPart);
        return list;
    }

    /**
     * The processor statuses below all pass 1 and true, with two exceptions: getShutdownPs passes
     * false and getTfPs passes 2. getInitPs also passes the current maximum interrupt priority,
     * and the three hook statuses pass -1 as a third argument.
     */
    @Override
    public MkProcessorStatus getIdlePs() {
        return m_objectCreator.createMkProcessorStatus(1, true);
    }

    @Override
    public MkProcessorStatus getInitPs() {
        return m_objectCreator.createMkProcessorStatus(1,
            true,
            m_maxIntPriority);
    }

    @Override
    public MkProcessorStatus getOsPs() {
        return m_objectCreator.createMkProcessorStatus(1, true);
    }

    @Override
    public MkProcessorStatus getEHookPs() {
        return m_objectCreator.createMkProcessorStatus(1, true, -1);
    }

    @Override
    public MkProcessorStatus getPHookPs() {
        return m_objectCreator.createMkProcessorStatus(1, true, -1);
    }

    @Override
    public MkProcessorStatus getShutdownHookPs() {
        return m_objectCreator.createMkProcessorStatus(1, true, -1);
    }

    @Override
    public MkProcessorStatus getShutdownPs() {
        return m_objectCreator.createMkProcessorStatus(1, false);
    }

    @Override
    public MkProcessorStatus getTfPs() {
        return m_objectCreator.createMkProcessorStatus(2, true);
    }

    /**
     * This method is final, so PA subclasses cannot change it. It binds the MK-internal interrupt
     * to the given core's system application and passes 0 and true for the remaining creator
     * arguments.
     */
    @Override
    protected final Interrupt createMkInternalInterrupt(final String name,
            final String source,
            final int priority,
            final String mkFunction,
            final int coreId) {
        return m_objectCreator.createInterrupt(m_messages,
            this,
            m_osModel.getSystemApp(coreId),
            name,
            source,
            Interrupt.InterruptType.MKINTERNAL,
            priority,
            0,
            mkFunction,
            true);
    }

    /**
     * Returns the fixed 32-bit limit; no ConfDB parameter changes it.
     */
    @Override
    public long getCounterMaxTick() {
        return COUNTER_MAX_TICK;
    }
}
