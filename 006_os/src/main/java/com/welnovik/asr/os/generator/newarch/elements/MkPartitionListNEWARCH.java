/*
 * Architecture-specific per-core partition list that forwards its constructor to the base class
 * and reports no kernel partition.
 */
package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkPartitionList;

public class MkPartitionListNEWARCH extends MkPartitionList {
    private static final long serialVersionUID = 1L;

    public MkPartitionListNEWARCH(final MessageRouter messages, final IArchProperties archProperties,
            final Integer coreId) {
        super(messages, archProperties, coreId);
    }

    @Override
    public MkMemoryPartition getKernelPartition() {
        // This override returns null for every list, so callers asking for the kernel partition
        // must handle a missing result.
        return null;
    }

}
