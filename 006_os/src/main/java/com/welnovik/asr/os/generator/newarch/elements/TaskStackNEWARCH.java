/*
 * Architecture-specific TaskStack that forwards the architecture properties and core id to its
 * base constructor.
 */
package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.elements.TaskStack;

/**
 * @see TaskStack
 */
public class TaskStackNEWARCH extends TaskStack {
    /**
     * Fixed serialization id for this subclass.
     */
    private static final long serialVersionUID = 7437015243988899837L;

    public TaskStackNEWARCH(final IArchProperties archProperties, Integer coreId) {
        super(archProperties, coreId);
    }

}
