/*
 * Partition list for one core in which the kernel partition is the partition named P_Global.
 */
package com.welnovik.asr.os.generator.pa.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkPartitionList;

public class MkPartitionListPA extends MkPartitionList {

    public MkPartitionListPA(MessageRouter messages, IArchProperties archProperties, Integer coreId) {
        super(messages, archProperties, coreId);
    }

    @Override
    public MkMemoryPartition getKernelPartition() {
        // Returns whatever getPartition finds under the name P_Global.
        return getPartition("P_Global");
    }

}
