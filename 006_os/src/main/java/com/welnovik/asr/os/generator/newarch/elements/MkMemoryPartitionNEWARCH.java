/*
 * Architecture-specific memory partition whose two constructors forward to the base class. One
 * ties the partition to the OS element that uses it, the other gives it an explicit name, and both
 * accept any number of regions.
 */
package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;

public class MkMemoryPartitionNEWARCH extends MkMemoryPartition {
    private static final long serialVersionUID = 1L;

    public MkMemoryPartitionNEWARCH(final AbstractOsElement usingElement, final MkMemoryRegion... regions) {
        super(usingElement, regions);
    }

    public MkMemoryPartitionNEWARCH(final String name, final MkMemoryRegion... regions) {
        super(name, regions);
    }
}
