/*
 * Adds the OsAppCpuMode setting to an OS-Application. The configuration constructor parses it into
 * a CpuMode, and that mode then feeds the generated id, the default processor mode for tasks and
 * ISRs, and the PSW flag string. Applications built with the second constructor keep the default
 * mode. For the system application, the microkernel memory partition is extended with the OS I/O
 * regions and an OS RAM region.
 */
package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.AlarmList;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.generator.utils.FlagList;

/**
 * This class represents an OS-Application with respect to the TRICORE architecture.
 */
public class ApplicationTRICORE extends Application {

	/** Possible values of the configuration parameter OsAppCpuMode */
	public enum CpuMode {
		DEFAULT_APP_CPU_MODE, USER, USER1, SUPERVISOR
	};

	private static final String CPUMODE = "OsAppCpuMode";

	/**
	 * Stays DEFAULT_APP_CPU_MODE unless the parameter is enabled and parsed in the configuration
	 * constructor.
	 */
	private CpuMode m_confCpuMode = CpuMode.DEFAULT_APP_CPU_MODE;

	@Override
	public String getGenId() throws NotInitializedException {
		StringBuilder b = new StringBuilder();
		// The mode name is appended to the base id, so two applications that differ only in CPU
		// mode get different ids, for example the base id followed by USER1.
		b.append(super.getGenId());
		b.append(m_confCpuMode.toString());
		return b.toString();
	}

	public ApplicationTRICORE(final IGConfContainer context, final MessageRouter messages, final IArchProperties archProperties) throws CtxtException {
		super(context, messages, archProperties);
		if (isConfEnabled(CPUMODE)) {
			final String val = getConfValueAsString(CPUMODE);
			try {
				// valueOf needs the exact constant name, case included; any other text, such as
				// user, raises IllegalArgumentException, which is reported as a CtxtException
				// quoting the value.
				m_confCpuMode = CpuMode.valueOf(val);
			}
			catch (final IllegalArgumentException iae) {
				throw new CtxtException("Unexpected " + CPUMODE + " value: \"" + val + "\"");
			}
		}
	}

	public ApplicationTRICORE(final MessageRouter messages, final IArchProperties archProperties, final String name, final TaskList tasks, final InterruptList interrupts,
			final ResourceList resources, final AlarmList alarms, final CounterList counters, final ScheduleTableList scheduleTables, final Task restartTask, final boolean trusted,
			final int phyCore, final int logCore) {
		super(messages, archProperties, name, tasks, interrupts, resources, alarms, counters, scheduleTables, restartTask, trusted, phyCore, logCore, null);
	}

	@Override
	protected void setupMkMemoryPartitionSysApp() {
		// Only meant for the system application; the assert checks this only when Java assertions
		// are enabled.
		assert (isAPP_SYSTEM());
		m_mkMemoryPartition.addAll(m_osModel.getMkPartitionManager().getOsIoRegions(m_osModel));
		// On multi-core configurations the region name carries the physical core, for example
		// MK_OsRam_C1 for core 1; single-core configurations use MK_OsRam.
		final MkMemoryRegion osRam = m_objectCreator.createMkMemoryRegion(m_messages, m_archProperties, m_osModel.getOsConfig().getNumCPUCoresMax() > 1 ? "MK_OsRam_C"
				+ getPhyCoreAssignment() : "MK_OsRam", null, null, "MK_MPERM_U_RW", Boolean.TRUE, Boolean.FALSE, null);
		m_mkMemoryPartition.add(osRam);
	}

	public CpuMode getConfCpuMode() {
		return m_confCpuMode;
	}

	@Override
	public int getDefaultMkProcessorModeForTasksAndIsrs() {
		switch (m_confCpuMode) {
			case DEFAULT_APP_CPU_MODE:
				// A trusted non-system application gets 2, the same value as SUPERVISOR; untrusted
				// and system applications get 1, the same value as USER.
				return (isTrusted() && !isAPP_SYSTEM()) ? 2 : 1;
			case USER:
				return 1;
			case USER1:
				return 100;
			case SUPERVISOR:
				return 2;
			default:
				throw new CtxtException("Internal Error: Unexpected " + CPUMODE);
		}
	}

	public String getPswFlags() {
		FlagList pswFlags = new FlagList();
		// Trusted applications get a fixed flag set whatever the CPU mode is; only untrusted
		// applications use the mode to pick the I/O flag.
		if (isTrusted()) {
			pswFlags.add("OS_PSW_PRS_0");
			pswFlags.add("OS_PSW_IO_SU");
			pswFlags.add("OS_PSW_CDC_DIS");
		} else {
			String io = null;
			switch (m_confCpuMode) {
				case DEFAULT_APP_CPU_MODE:
				case USER:
					io = "OS_PSW_IO_U0";
					break;
				case USER1:
					io = "OS_PSW_IO_U1";
					break;
				case SUPERVISOR:
					io = "OS_PSW_IO__ERROR";
					break;
				default:
					throw new CtxtException("Internal Error: Unexpected " + CPUMODE);
			}
			pswFlags.add(io);
			pswFlags.add("OS_PSW_CDE");
			pswFlags.add("OS_PSW_CDC_6");
			// The PRS flag follows the debug memory protection setting: PRS_0 when it is OFF,
			// PRS_1 for any other value.
			if (m_osModel.getOsConfig().getDebugMemoryProtection() == OsConfig.OsDebugProtection.OFF) {
				pswFlags.add("OS_PSW_PRS_0");
			} else {
				pswFlags.add("OS_PSW_PRS_1");
			}
		}
		return pswFlags.toString();
	}
}
