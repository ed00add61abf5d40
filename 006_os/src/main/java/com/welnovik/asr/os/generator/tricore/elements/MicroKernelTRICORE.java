/*
 * Reads the FPU rounding mode for the TriCore microkernel from configuration and passes it to
 * MkProcessorStatusTRICORE through a static setter. Because the setter is static, the value is
 * shared by every TriCore processor status instead of belonging to one object.
 */
package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MicroKernel;

/**
 * MK specific: TRICORE specific version of MicroKernel
 */
public class MicroKernelTRICORE extends MicroKernel {
	
	public static final String MK_PARTITION_KERNEL = "P_TRICORE_Kernel";
    private static final String MK_FPUROUNDINGMODE = "MkFpuRoundingMode";

    public MicroKernelTRICORE(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) throws CtxtException {
        super(context, messages, archProperties);
        
        // Only the first MkThreadCustomization container is used; when there is none, the setter
        // is not called and the rounding mode keeps whatever value the class already holds.
        if (!context.getContainerByDef("MkThreadCustomization").isEmpty()) {
            IGConfContainer mkThreadCustCtr = context.getContainerByDef("MkThreadCustomization").get(0);
            String roundingMode = getConfValueAsString(mkThreadCustCtr, MK_FPUROUNDINGMODE);
            MkProcessorStatusTRICORE.setFpuRoundingMode(roundingMode);
        }
    }

}
