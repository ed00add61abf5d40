package com.welnovik.asr.os.generator.arm.elements;

import com.welnovik.asr.os.generator.arm.ArchPropertiesARM;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.OsConfig;

public class MkPartitionListARM extends MkPartitionList {

	public MkPartitionListARM(MessageRouter messages, IArchProperties archProperties, Integer coreId) {
		super(messages, archProperties, coreId);
	}

	/**
	 * Method to find the partition index of a given partition.
	 * Based on the partition index a single memory region in
	 * the read/write/executable rights mask is addressed.
	 *
	 * @param part
	 *            The MkMemoryPartition whose index can be queried.
	 * @return index number of partition (0,1,...)
	 */
	@Override
	public int getPartitionIndex(MkMemoryPartition part) {
		Integer index = super.getPartitionIndex(part);

		// With an MMU, a partition the base class does not index (negative result) is mapped to
		// index 2 instead of staying negative.
		if (((ArchPropertiesARM)m_archProperties).hasMmu() && index < 0) {
			index = Integer.valueOf(2);
		}

		return index;
	}

	@Override
	public int getPartitionIndexForVM(MkMemoryPartition part) {
		Integer index = -1;

		// With debug memory protection off, every partition shares one index: 2 with an MMU,
		// otherwise -1.
		if (m_osModel.getOsConfig().getDebugMemoryProtection() == OsConfig.OsDebugProtection.OFF) {
			if (((ArchPropertiesARM)m_archProperties).hasMmu()) {
				index = Integer.valueOf(2);
			}
		} else {
			index = getPartitionIndex(part);
		}

		return index;

	}
	@Override
	public int calculatePartitionCount() {
		int calculatedPartitionCount = super.calculatePartitionCount();

		// An MMU needs at least three partitions, so an empty count is raised to 3; a nonzero
		// count is kept as is.
		if ((0 == calculatedPartitionCount) && ((ArchPropertiesARM)m_archProperties).hasMmu()) {
			calculatedPartitionCount = 3;
		}

		return calculatedPartitionCount;
	}

	@Override
	public MkMemoryPartition getKernelPartition() {
		MkMemoryPartition result;
		// MMU and MPU v8 targets use a dedicated kernel partition; other targets fall back to the
		// global partition.
		if (((ArchPropertiesARM)m_archProperties).hasMmu() || ((ArchPropertiesARM)m_archProperties).hasMpuV8()) {
			result = getPartition("P_Kernel");
		} else {
			result = getPartition("P_Global");
		}
		return result;
	}

}
