/*
 * A TriCore partition type that adds nothing to MkMemoryPartition; its constructors pass their
 * arguments straight through, which lets TriCore code cast partitions to this type.
 */
package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;

public class MkMemoryPartitionTRICORE extends MkMemoryPartition {
    private static final long serialVersionUID = 1L;

    public MkMemoryPartitionTRICORE(AbstractOsElement usingElement, MkMemoryRegion... additionalMemRegions) {
        super(usingElement, additionalMemRegions);
    }

    public MkMemoryPartitionTRICORE(String name, MkMemoryRegion... elements) {
        super(name, elements);
    }
}
