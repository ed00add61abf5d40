/*
 * Architecture-specific thread stack that forwards the architecture properties and core id to the
 * base constructor.
 */
package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.elements.MkThreadStack;

public class MkThreadStackNEWARCH extends MkThreadStack {
    private static final long serialVersionUID = 1L;

    public MkThreadStackNEWARCH(IArchProperties archProperties, Integer coreId) {
        super(archProperties, coreId);
    }
}
