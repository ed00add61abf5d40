/*
 * Places TRICORE thread stacks in per-variable sections: for a variable named foo, getSectionName
 * yields .bss.mk_stack_foo.
 */
package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.elements.MkThreadStack;

public class MkThreadStackTRICORE extends MkThreadStack {
    private static final long serialVersionUID = 1L;
    protected static final String SECTION_PREFIX = "mk_stack_";

    public MkThreadStackTRICORE(IArchProperties archProperties, Integer coreId) {
        super(archProperties, coreId);
    }

    @Override
    @Deprecated
    public String getSectionName(String varName) {
        return ".bss." + SECTION_PREFIX + varName;
    }
}
