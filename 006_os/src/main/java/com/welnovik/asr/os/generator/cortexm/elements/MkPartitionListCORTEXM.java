/*
 * Cortex-M partition list for one core. It finds the kernel and startup partitions by the fixed
 * names P_Kernel and P_Startup, counts a startup partition as present only when it exists and is
 * non-empty, and looks up its index through getPartitionIndexForVM.
 */
package com.welnovik.asr.os.generator.cortexm.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkPartitionList;

public class MkPartitionListCORTEXM extends MkPartitionList
{
    public MkPartitionListCORTEXM(MessageRouter messages, IArchProperties archProperties, Integer coreId)
    {
        super(messages, archProperties, coreId);
    }

    @Override
    public MkMemoryPartition getKernelPartition()
    {
        return getPartition("P_Kernel");
    }

    public MkMemoryPartition getStartupPartition()
    {
        return getPartition("P_Startup");
    }

    @Override
    public boolean hasStartupPartition()
    {
        MkMemoryPartition startupPart = getPartition("P_Startup");
        if (startupPart == null)
        {
            return false;
        }
        // Regions marked MkMemoryRegionInStartupPartition are added to P_Startup by
        // MkMemoryRegionCORTEXM.setup, so this result depends on that setup having run.
        return !startupPart.isEmpty();
    }

    @Override
    public int getStartupPartitionIndex()
    {
        return getPartitionIndexForVM(getStartupPartition());
    }

}
