/*
 * Extends the generic partition manager for ARM: after the base setup it sizes the MPU cache
 * region for a microkernel MPU that is not v8, and with an MMU it leaves partition counts
 * unchanged.
 */
package com.welnovik.asr.os.generator.arm.elements;

import com.welnovik.asr.os.generator.arm.ArchPropertiesARM;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;

import java.util.ArrayList;

public class MkPartitionManagerARM  extends MkPartitionManager {

	public MkPartitionManagerARM(MessageRouter messages, IArchProperties archProperties,ArrayList<MkPartitionList> partlist) {
		super(messages,archProperties,partlist);
	}

	@Override
	public final boolean setup() {

		boolean ret = super.setup();
		ArchPropertiesARM aps = (ArchPropertiesARM) m_archProperties;


		// A null archProperties makes setup report failure, whatever the base setup returned.
		if (aps == null) {
			return false;
		} else {

			/* Setup for a microkernel MPU that is not an MPU v8:
			 * calculation of the MPU cache region size
			 */
			if (aps.hasMkMpu() && (!aps.hasMpuV8())) {

				long size=0;

				// Each partition on a core costs one cache entry, and each unit of its size one
				// region cache entry; e.g. partitions of size 3 and 1 with entry sizes 8 and 4 add
				// 2*8 + 4*4 = 32.
				for (int coreId = 0; coreId < m_osModel.getEndOfCoreIds(); coreId++) {
					size += getCore(coreId).size() * aps.getMpuCacheEntrySize();
					long mapSize =0;
					for (MkMemoryPartition p : getCore(coreId)) {
						mapSize += p.size();
					}
					size += mapSize * aps.getMpuRegionCacheEntrySize();
				}
				aps.getMpuCacheRegion().setRegionSize(aps.getSectionSizeByMpuSize(aps.getMpuMemorySize(size)));
			}

			return ret;
		}
	}

	@Override
	protected int processPartitionCount(int numPartitions) {
		// With an MMU the count passes through as given; otherwise the base class adjusts it.
		if (((ArchPropertiesARM)m_archProperties).hasMmu() ) {
			return numPartitions;
		}
		return super.processPartitionCount(numPartitions);
	}
}
