/*
 * Adds ARM64 memory partition setup to the generic application. An ordinary application gets at
 * most one user read-write region named after itself. The system application of a core gets the
 * operating system's IO regions, then a RAM region for its physical core, then a shared RAM
 * region. The second constructor builds only the NULL or SYSTEM application and rejects any other.
 */
package com.welnovik.asr.os.generator.arm64.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.arm64.ArchPropertiesARM64;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.AlarmList;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.model.arm64.ObjectCreatorARM64;

public class ApplicationARM64 extends Application {
	@Override
	public String getGenId() throws NotInitializedException {
		StringBuilder builder = new StringBuilder();
		builder.append(super.getGenId());

		return builder.toString();
	}

	public ApplicationARM64(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
	  throws CtxtException {
		super(context, messages, archProperties);
	}

	public ApplicationARM64(MessageRouter messages, IArchProperties archProperties, String name,
	  TaskList tasks, InterruptList interrupts, ResourceList resources, AlarmList alarms,
	  CounterList counters, ScheduleTableList scheduleTables,
	  Task restartTask, boolean trusted, int phyCore, int logCore) {
		super(messages, archProperties, name, tasks, interrupts, resources,
		  alarms, counters, scheduleTables, restartTask, trusted, phyCore, logCore);
		// Only an object that the base class reports as the NULL or SYSTEM application is
		// accepted; any other aborts construction with a CtxtException.
		if (!isAPP_NULL() && !isAPP_SYSTEM())
			throw new CtxtException("C'tor for NULL/SYSTEM application called for different application.");
	}

	@Override
	protected void initMkMemoryPartition() {
		// System applications are populated by setupMkMemoryPartitionSysApp, which asserts the
		// system case, so this method refuses them.
		if (isAPP_SYSTEM())
			throw new CtxtException("initMkMemoryPartition() called for system application.");

		if (createMemoryRegion()) {
			// The region has no privileged flags, user read-write access, init true, stack false
			// and size 0, and it is linked to this application.
			m_mkMemoryPartition.add(m_objectCreator.createMkMemoryRegion(
			  m_messages, m_archProperties, getName(), this, null, "MK_MPERM_U_RW", true, false, 0l));
		}
	}

	@Override
	protected void setupMkMemoryPartitionSysApp() {
		// The assert is checked only when the JVM runs with assertions enabled.
		assert isAPP_SYSTEM();

		// One IO-typed region is added per configured OS IO region, named by index: a count of 2
		// adds MK_OsIo0 and MK_OsIo1, and a count of 0 adds none.
		for (int i = 0; i < ((ArchPropertiesARM64) m_archProperties).getMkOsNumIoRegions(); i++) {
			MkMemoryRegionARM64 r = ((ObjectCreatorARM64) m_objectCreator).createMkMemoryRegion(m_messages,
			  m_archProperties, "MK_OsIo" + i, null, null, "MK_MPERM_U_RW", false, false,
			  MkMemoryRegionARM64.MkMemoryRegionTypeARM64.REGION_TYPE_IO);
			m_mkMemoryPartition.add(r);
		}
		// The core RAM region carries the physical core number, so on core 1 it is named
		// MK_OsRam_C1; the shared MK_OsRam is appended after it.
		MkMemoryRegion osCoreRam = m_objectCreator.createMkMemoryRegion(m_messages,
		  m_archProperties, "MK_OsRam_C" + getPhyCoreAssignment(), null, null, "MK_MPERM_U_RW",
		  true, false, 0l);

		m_mkMemoryPartition.add(osCoreRam);

		MkMemoryRegion osRam = m_objectCreator.createMkMemoryRegion(m_messages,
		  m_archProperties, "MK_OsRam" , null, null, "MK_MPERM_U_RW",
		  true, false, 0l);

		m_mkMemoryPartition.add(osRam);
	}
}
