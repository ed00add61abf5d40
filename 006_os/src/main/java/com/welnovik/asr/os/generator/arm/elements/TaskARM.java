/*
 * Extends a task with an ARM private data region size, read from its first OsARMMemoryRegions
 * container when the parameter is enabled. Without that container, MMU or MPU v8 targets get
 * SIZE_DONT_CARE and other targets keep SIZE_DISABLED. The size string is part of the generation
 * id and decides whether a user read-write private data region is created, with its size mapped
 * through the MPU section size conversion.
 */
package com.welnovik.asr.os.generator.arm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.arm.ArchPropertiesARM;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.Task;

public class TaskARM extends Task {

	private String m_mpuSizeData = "SIZE_DISABLED";

	@Override
	public String getGenId() throws NotInitializedException {
		StringBuilder b = new StringBuilder();

		b.append(super.getGenId());
		b.append(m_mpuSizeData);

		return b.toString();
	}

	public TaskARM(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) throws CtxtException {
		super(context, messages, archProperties);

		ArchPropertiesARM ap = (ArchPropertiesARM)archProperties;

		// If the container exists but its parameter is disabled, the size stays SIZE_DISABLED even
		// on MMU or MPU v8 targets.
		if (!context.getContainerByDef("OsARMMemoryRegions").isEmpty()) {
			IGConfContainer armMemoryRegionsCtr = context.getContainerByDef("OsARMMemoryRegions").get(0);

			// Private Data Section
			if (isConfEnabled(armMemoryRegionsCtr,  "OsARMPrivateDataRegionSize")) {
				m_mpuSizeData = getConfValueAsString(armMemoryRegionsCtr, "OsARMPrivateDataRegionSize");
			}
		} else if (ap.hasMmu() || ap.hasMpuV8() ) {
			m_mpuSizeData = "SIZE_DONT_CARE";
		}
	}

	@Override
	protected MkMemoryRegion getPrivateDataRegion() {
		MkMemoryRegion  result = null;
		// Returns null, so no private data region is generated, when the size is SIZE_DISABLED or
		// region creation is off.
		if ((!m_mpuSizeData.equals("SIZE_DISABLED")) && m_createRegion) {
			result = m_objectCreator.createMkMemoryRegion(
					m_messages,
					m_archProperties,
					getName(),
					this,
					null,	//no explicit start address
					"MK_MPERM_U_RW",	//read write
					Boolean.TRUE,
					Boolean.FALSE,
					((ArchPropertiesARM)m_archProperties).getSectionSizeByMpuSize(m_mpuSizeData));
		}
		return result;
	}

	public String getPrivateDataRegionSize() {
		return m_mpuSizeData;
	}
}
