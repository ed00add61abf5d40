package com.welnovik.asr.os.generator.tricore;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.base.AbstractArchProperties;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Architecture properties for Tricore.
 * 
 * Interrupt priorities range from 1 (lowest) to 255 (highest).
 */
public class ArchPropertiesTRICORE extends AbstractArchProperties {

	/** Name of parameter TRICORE_CORE_VERSION used to get the Tricore core from which the code shall be generated. */
	public static final String CONFDB_PARAMETER_CORE_VERSION = "TRICORE_CORE_VERSION";

	/** Supported core versions. */
	public static final String CORE_VERSION_13 = "TC13";
	public static final String CORE_VERSION_16 = "TC16";
	public static final String CORE_VERSION_161 = "TC161";
	public static final String CORE_VERSION_162 = "TC162";
	public static final String CORE_VERSION_18 = "TC18";

	/** Name of parameter MK_MAX_FAST_PARTITIONS. */
	public static final String CONFDB_MK_FAST_PARTITIONS = "MK_MAX_FAST_PARTITIONS";

	/** Name of parameter MK_MAX_DATA_REGIONS. */
	public static final String CONFDB_PARAMETER_MAX_DATA_REGIONS = "MK_MAX_DATA_REGIONS";

	/** Name of parameter MK_MAX_CODE_REGIONS. */
	public static final String CONFDB_PARAMETER_MAX_CODE_REGIONS = "MK_MAX_CODE_REGIONS";

	/** Interrupt control register definition. */
	public static final int CONFDB_INT_CTRL_REG = 5;

	/** Architecture name as indicated by OsConf.xml. */
	private String m_confArchName = "Tricore";

	/** The highest configurable interrupt priority. */
	private int m_maxIntPriority = 255;

	/** The lowest utilizable interrupt priority. */
	private int m_minIntPriority = 1;
	
	/** The size of the architecture defined Tricore minimum stack. */
	private long m_minStackSize = 0;

	/**
	 * Specifies, if the interrupt priority is bigger for less urgent interrupts. False -> interrupt with the bigger priority is more urgent. True -> interrupt with the smaller priority is more urgent.
	 */
	private boolean m_intPriorityAscending = true;

	/** Specifies whether architecture has memory protection or not. */
	private boolean m_memoryProtection = true;

	/**
	 * The amount, a non-task context stack is always larger than the composition of stacks of current task and current interrupt.
	 */
	private int m_kernelStackBaseSize = 256;

	/** Size of the error stack. */
	private int m_errorStackSize = 160;
	
	/** Size of the stack which is used by the counter. */
	private int m_counterStackSize = 160;

	/** Describes the stack needed for the default architecture system-stack (exemplary context) to run non-preemptable tasks (can be 0) */
	private int m_taskNonPreemSystemStack = 4;

	/** Describes the stack needed for the default architecture HW floatingpoint (exemplary context) to run non-preemptable tasks (can be 0) */
	private int m_taskNonPreemHwFpStack = 0;

	/** Describes the stack needed for the default architecture system-stack (exemplary context) to run preemptable tasks (preemption from interrupts is always needed!) */
	private int m_taskPreemSystemStack = 4;

	/** Describes the stack needed for the default architecture HW floatingpoint (exemplary context) to run preemptable tasks (preemption from interrupts is always needed!) */
	private int m_taskPreemHwFpStack = 0;

	/** Describes the stack needed for the default architecture (exemplary SysInt context) to run interrupts (can be 0) */
	private int m_intSystemStack = 4;

	/** Describes the context from interrupt (not only the HW default context) which needs to be stored on the context source. */
	private int m_intContextSize = 0;

	/** Defines the alignment for stacks which need to be configured in total. */
	private int m_stackAlignmentSize = 8;

	/**
	 * Defines if the interrupt context is put onto the system stack or onto the vector table.
	 */
	private boolean m_intContextOnSysStack = true;

	/** Indicates that interrupt levels are fixed.<br> */
	private boolean m_intLevelFixed = false;

	/** States, if the architecture timer interrupt shall be already enabled during OS startup phase. */
	private boolean m_timerIntEnable = true;

	/** Indicates the size of the priority word on architecture. */
	private int m_prioWordSize = 4;

	/** The value for overflow condition after last tick. */
	private final long m_counterMaxTick = 4294967295L; // (2^32)-1, 0xFFFFFFFF

	/** The stack element size (in bytes). */
	private int m_stackElementSize = 4;

	/**
	 * Holds no state of its own; all fields are fixed defaults and configuration values are read
	 * through the base class on each call.
	 */
	public ArchPropertiesTRICORE(final IGConfModule config, final MessageRouter messages) {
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
		// Adds the Tricore share of 4 on top of whatever the base class requires, so a base value
		// of 0 gives 4.
		return super.getTaskNonPreemSystemStack() + m_taskNonPreemSystemStack;
	}

	@Override
	public int getTaskPreemHwFpStack() {
		return m_taskPreemHwFpStack;
	}

	@Override
	public int getTaskPreemSystemStack() {
		// Same rule as the non-preemptable case: the base amount plus 4.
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
		// Base interrupt system stack plus the Tricore share of 4.
		return super.getIntSystemStack() + m_intSystemStack;
	}

	@Override
	public int getKernelStackBaseSize() {
		// Base kernel stack plus 256, e.g. a base of 0 yields 256.
		return super.getKernelStackBaseSize() + m_kernelStackBaseSize;
	}

	@Override
	public boolean isIntContextOnSysStack() {
		return m_intContextOnSysStack;
	}

	@Override
	public int getCounterStackSize() {
		// Base counter stack plus 160; the error stack size, by contrast, is returned without
		// adding a base value.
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
	public Collection<MkMemoryPartition> getMkSystemPartitions(final int coreId) {
		final Collection<MkMemoryPartition> partitions = new ArrayList<MkMemoryPartition>();

		final ObjectCreator objectCreator = m_osModel.getObjectCreator();

		// Partition "P_Global" contains all common sections which are possibly mapped onto the same address.
		final MkMemoryPartition globalPart = objectCreator.createMkMemoryPartition("P_Global", (MkMemoryRegion[]) null);
		// Regions are added in this order; the global partition is added to the result first, the
		// kernel partition second.
		globalPart.add(objectCreator.createMkMemoryRegion(m_messages, this, "MK_Rom", null, null, "MK_MPERM_U_RX", Boolean.FALSE, Boolean.FALSE, null));
		globalPart.add(objectCreator.createMkMemoryRegion(m_messages, this, "MK_GlobalRam", null, null, "MK_MPERM_U_R", Boolean.FALSE, Boolean.FALSE, null));
		partitions.add(globalPart);

		// Partition "P_TRICORE_Kernel_C<core>" contains kernel stack and Tricore specific sections which are not contained in "P_Global".
		final MkMemoryPartition kernPart = objectCreator.createMkMemoryPartition("P_TRICORE_Kernel_C" + coreId, (MkMemoryRegion[]) null);
		// Only the kernel stack region is created with the second flag set to TRUE; every other
		// region here passes FALSE.
		kernPart.add(objectCreator.createMkMemoryRegion(m_messages, this, "MK_c" + coreId + "_kernelStack", null, null, "MK_MPERM_U_RW", Boolean.FALSE, Boolean.TRUE, null));
		// On multi-core we have to provide core specific sections which are maybe mapped onto the same address.
		if (m_osModel.getOsConfig().getNumCPUCoresMax() > 1) {
			// Per-core RAM is added only when more than one core can be configured; on a
			// single-core build the partition has just stack, I/O and CSA regions.
			kernPart.add(objectCreator.createMkMemoryRegion(m_messages, this, "MK_Ram_C" + coreId, null, null, "MK_MPERM_U_RW", Boolean.TRUE, Boolean.FALSE, null));
		}

		kernPart.add(objectCreator.createMkMemoryRegion(m_messages, this, "MK_Io", null, null, "MK_MPERM_U_RW", Boolean.FALSE, Boolean.FALSE, null));

		kernPart.add(objectCreator.createMkMemoryRegion(m_messages, this, "MK_Csa_C" + coreId, null, null, "MK_MPERM_U_RW", Boolean.FALSE, Boolean.FALSE, null));
		partitions.add(kernPart);

		return partitions;
	}

	@Override
	public int getStackAlignment() {
		return m_stackAlignmentSize;
	}

	@Override
	public MkProcessorStatus getIdlePs() {
		return m_objectCreator.createMkProcessorStatus(1, true);
	}

	@Override
	public MkProcessorStatus getInitPs() {
		// Init status differs from idle only by carrying the highest interrupt priority, 255.
		return m_objectCreator.createMkProcessorStatus(1, true, m_maxIntPriority);
	}

	@Override
	public MkProcessorStatus getOsPs() {
		// Mode 100 matches the mode that ApplicationTRICORE returns for USER1.
		return m_objectCreator.createMkProcessorStatus(100, true);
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
		// Shutdown is the only status here built with the flag false.
		return m_objectCreator.createMkProcessorStatus(1, false);
	}

	@Override
	public MkProcessorStatus getTfPs() {
		// Mode 2 matches the supervisor mode used for trusted applications.
		return m_objectCreator.createMkProcessorStatus(2, true);
	}

	@Override
	public final Interrupt createMkInternalInterrupt(final String name, final String source, final int priority, final String mkFunction, final int coreId) {
		// Internal interrupts get stack size 0 and are always created with the final flag true.
		return m_objectCreator.createInterrupt(m_messages, this, m_osModel.getSystemApp(coreId), name, source, Interrupt.InterruptType.MKINTERNAL, priority, 0, mkFunction, true);
	}

	@Override
	public int getMaxFastPartitions() {
		// Negative configured values are clamped to 0, so callers never see a negative count.
		final int maxFastPartitions = getConfDBParameterInt(CONFDB_MK_FAST_PARTITIONS);
		if (maxFastPartitions < 0) {
			return 0;
		}
		return maxFastPartitions;
	}

	public String getCoreVersion() {
		return getConfDBParameter(CONFDB_PARAMETER_CORE_VERSION);
	}

	@Override
	public long getCounterMaxTick() {
		return m_counterMaxTick;
	}

	public int getNumberOfDataRegions() {
		return getConfDBParameterInt(CONFDB_PARAMETER_MAX_DATA_REGIONS);
	}

	public int getNumberOfCodeRegions() {
		// Only TC161, TC162 and TC18 have code regions; any other core, including TC13 and TC16,
		// raises CtxtException.
		if (getCoreVersion().equals(CORE_VERSION_161) || getCoreVersion().equals(CORE_VERSION_162) || getCoreVersion().equals(CORE_VERSION_18)) {
			return getConfDBParameterInt(CONFDB_PARAMETER_MAX_CODE_REGIONS);
		} else {
			throw new CtxtException("Unsupported core.");
		}
	}

	@Override
	public String getExecuteOnlyRegionPermissions() {
		String res = null;
		// Returns null for every core other than TC161 and TC162, including TC18.
		if (getCoreVersion().equals(CORE_VERSION_161) || getCoreVersion().equals(CORE_VERSION_162)) {
			res = "MK_TRICORE_PERM_EXECUTE";
		}
		return res;
	}
}
