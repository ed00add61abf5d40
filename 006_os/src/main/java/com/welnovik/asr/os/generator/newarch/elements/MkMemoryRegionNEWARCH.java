/*
 * Architecture-specific memory region. After base setup, a kernel-accessible region is placed into
 * the partition named P_Kernel. Its flag list is built from the super and user flags, with MK_NULL
 * used when neither is set.
 */
package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;
import com.welnovik.asr.os.generator.utils.FlagList;

public class MkMemoryRegionNEWARCH extends MkMemoryRegion {

    public MkMemoryRegionNEWARCH(final IGConfContainer ecucSource, final MessageRouter messages,
            final IArchProperties archProperties) {
        super(ecucSource, messages, archProperties);
    }

    public MkMemoryRegionNEWARCH(final MessageRouter messages, final IArchProperties archProperties, String name,
            AbstractOsElement element, String superFlags, String userFlags, Boolean init, Boolean stack,
            Long regionSize) {
        // init and stack are unboxed here, so passing null for either throws a
        // NullPointerException.
        super(messages, archProperties, name, element, superFlags, userFlags, init.booleanValue(),
                stack.booleanValue(), regionSize);
    }

    @Override
    public boolean setup() {
        boolean ret;
        ret = super.setup();
        MkPartitionManager pm = m_osModel.getMkPartitionManager();
        if (isKernelAccessible()) {
            // If the partition manager has no P_Kernel partition, the region is not added anywhere
            // and setup still returns the base result.
            MkMemoryPartition p = pm.getPartition(MicroKernelNEWARCH.MK_PARTITION_KERNEL);
            if (null != p) {
                p.add(this);
            }
        }
        return ret;
    }

    @Override
    public FlagList getFlags() {
        FlagList flags = new FlagList();
        if (null != m_superFlags) {
            flags.add(m_superFlags);
        }
        if (null != m_userFlags) {
            flags.add(m_userFlags);
        }
        // Example: when both flag fields are null the list is still empty here, so it receives the
        // single entry MK_NULL; if either field is set, MK_NULL is not added.
        if (0 == flags.size()) {
            flags.add("MK_NULL");
        }
        return flags;
    }

}
