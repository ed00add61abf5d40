package com.welnovik.asr.os.generator.arm64.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.OsConfig;

public class MkPartitionListARM64 extends MkPartitionList
{
    public MkPartitionListARM64(MessageRouter messages, IArchProperties archProperties, Integer coreId)
    {
        super(messages, archProperties, coreId);
    }

    @Override
    public int calculatePartitionCount()
    {
        // Use at least two partitions
        int calculatedPartitionCount = super.calculatePartitionCount();
        // A base count below two is raised to two, so index 1 returned for unassigned parts always
        // refers to an existing partition.
        if (calculatedPartitionCount < 2) {
            calculatedPartitionCount = 2;
        }
        return calculatedPartitionCount;
    }

    @Override
    public int getPartitionIndex(MkMemoryPartition part)
    {
        Integer index = super.getPartitionIndex(part);
        // Parts the base list cannot place fall back to partition 1 instead of a negative index.
        if (index < 0) {
            index = 1;
        }
        return index;
    }

    @Override
    public int getPartitionIndexForVM(MkMemoryPartition part) {
        Integer index = null;
        // With debug memory protection off every VM shares partition 1; otherwise its own index is
        // used, including the fallback to 1.
        if (m_osModel.getOsConfig().getDebugMemoryProtection() == OsConfig.OsDebugProtection.OFF) {
            // No memory protection for VMs
            index = 1;
        } else {
            // Get actual partition index of VM
            index = getPartitionIndex(part);
        }
        return index;
    }

    @Override
    /**
     * Returns the kernel memory partition
     */
    public MkMemoryPartition getKernelPartition()
    {
        // Looked up by the fixed name "P_Kernel"; the result depends on getPartition when no such
        // partition exists.
        return getPartition("P_Kernel");
    }
}
