/*
 * Passes the partition count through unchanged, so the ARM64 partition manager keeps exactly the
 * number of partitions the partition lists ask for.
 */
package com.welnovik.asr.os.generator.arm64.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;

import java.util.ArrayList;

public class MkPartitionManagerARM64 extends MkPartitionManager
{
    public MkPartitionManagerARM64(MessageRouter messages, IArchProperties archProperties, ArrayList<MkPartitionList> partlist)
    {
        super(messages, archProperties, partlist);
    }

    /**
     * Applies no architecture-specific adjustment; for example, 3 partitions stay 3.
     */
    @Override
    protected int processPartitionCount(int numPartitions) {
        return numPartitions;
    }
}
