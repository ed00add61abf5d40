package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MicroKernel;

/**
 * Micro kernel element that keeps all parsing, linking and setup of the base class.
 */
public class MicroKernelNEWARCH extends MicroKernel {
    /**
     * Name of the kernel partition; memory regions look it up to add kernel-accessible regions.
     */
    public final static String MK_PARTITION_KERNEL = "P_Kernel";

    /**
     * Builds the java representation of a {@link MicroKernel}.
     * 
     * @param context the parsed context from the ecuc data.
     * @param messages The message router of the MicroKernel.
     * @param archProperties the architecture properties for this OS object
     * @throws CtxtException if the context cannot be parsed
     */
    public MicroKernelNEWARCH(final IGConfContainer context, final MessageRouter messages,
            final IArchProperties archProperties) throws CtxtException {
        // A CtxtException is thrown when the ecuc context cannot be parsed.
        super(context, messages, archProperties);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.welnovik.asr.os.generator.base.AbstractOsElement#link()
     */
    @Override
    public boolean link() {
        // Keeps the base link unchanged.
        return super.link();
    }

    /**
     * @see com.welnovik.asr.os.generator.base.AbstractOsElement#setup()
     */
    @Override
    public boolean setup() {
        // Keeps the base setup unchanged.
        return super.setup();
    }

}
