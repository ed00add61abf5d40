/*
 * A TriCore memory region that, after base setup, adds itself to every core's kernel partition
 * when it is kernel accessible. It builds its flag list from the supervisor and user flags, and it
 * records per core whether it has been counted as a static region.
 */
package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;
import com.welnovik.asr.os.generator.utils.FlagList;

public class MkMemoryRegionTRICORE extends MkMemoryRegion {

    /**
     * Bit n set means the region is static on core n; 0 means it is static on no core.
     */
    private int m_staticCoreMask = 0;

	public MkMemoryRegionTRICORE(IGConfContainer context,
			MessageRouter messages, IArchProperties archProperties) {
		super(context, messages, archProperties);
	}

	public MkMemoryRegionTRICORE(MessageRouter messages, IArchProperties archProperties, String name, AbstractOsElement element,
			String superFlags, String userFlags, Boolean init, Boolean stack,
			Long regionSize) {
		super(messages, archProperties, name, element, superFlags, userFlags, init, stack, regionSize);
	}
	
	@Override
	public boolean setup() {
		boolean ret = super.setup();

        MkPartitionManager pm = m_osModel.getMkPartitionManager();
        // setup must run after each core's partition list has created its kernel partition, or
        // getKernelPartition returns null and the region is skipped for that core.
        for (int coreId = 0; coreId != m_osModel.getEndOfCoreIds(); coreId++) {
            addToCoreListTRICORE(pm.getCore(coreId));
        }
        return ret;
	}

    private void addToCoreListTRICORE(MkPartitionList partList) {
        if (isKernelAccessible()) {
            // The cast requires every core's partition list to be a MkPartitionListTRICORE.
            MkMemoryPartition mkMemPart = ((MkPartitionListTRICORE)partList).getKernelPartition();
            if (mkMemPart != null) {
                mkMemPart.add(this);
            }
        }
    }
    
	@Override
	public FlagList getFlags() {
		FlagList flags = new FlagList();

		if (m_superFlags != null) {
			flags.add(m_superFlags);
		}
		if (m_userFlags != null) {
			flags.add(m_userFlags);
		}

		// The list is empty only when both flag strings are null.
		if (flags.size() == 0) {
			// No flags configured: use the null flag
			flags.add("MK_NULL");
		}

		return flags;
	}

    public void setStaticRegion(int coreId) {
        // For example, setStaticRegion(2) ORs in 4, after which isStaticRegion(2) is true and
        // isStaticRegion(1) stays false; calling it twice has no further effect.
        m_staticCoreMask |= (1 << coreId);
    }

    public boolean isStaticRegion(int coreId) {
        return (m_staticCoreMask & (1 << coreId)) != 0;
    }
}
