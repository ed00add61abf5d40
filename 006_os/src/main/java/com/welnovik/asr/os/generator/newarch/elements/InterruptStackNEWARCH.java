/*
 * Architecture-specific InterruptStack that only forwards the architecture properties and core id
 * to the base constructor.
 */
package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.elements.InterruptStack;

/**
 * @see InterruptStack
 */
public class InterruptStackNEWARCH extends InterruptStack {

    /**
     * Fixed serialization id; changing it makes previously serialized instances incompatible.
     */
    private static final long serialVersionUID = 1625845824951250097L;

    /**
     * Creates a new InterruptStack.
     * 
     * @param archProperties
     * @param coreId
     */
    public InterruptStackNEWARCH(final IArchProperties archProperties, final Integer coreId) {
        super(archProperties, coreId);
    }
}
