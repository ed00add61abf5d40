package com.welnovik.asr.os.generator.arm64;

import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.utils.TemplateManager;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

/**
 * ARM64 specific OS generator controller. Initializes the output file list and
 * manages the generation process.
 * 
 */
public class OsGenManagerARM64 extends OsGenManager {

    /**
     * Constructor.
     * 
     * @param context
     *            The generator context
     * @param messageRouter
     *            The message router to be used
     */
    public OsGenManagerARM64(GeneratorContext context, MessageRouter messageRouter) {
        super(context, messageRouter);
    }

    @Override
    protected void setupOutputFileTemplates() {

        // The generic output files come first; the ARM64 files are added after them.
        super.setupOutputFileTemplates();

        // add architecture specific output files for CODEGENERATOR mode
        if (OsGeneratorExtensionType.CODEGENERATOR.equals(m_genExtension)) {
            // The microkernel configuration header is only generated for microkernel builds, while
            // the make fragment and the OS configuration header are always generated in code
            // generator mode.
            if (m_osModel.isMicroKernel()) {
                m_templateManager.addFile("architecture/arm64/Mk_gen_config_arm64.h.vm",
                        "Mk_gen_config.h", TemplateManager.getGenIncludeDir());
            }
            m_templateManager.addFile("architecture/arm64/Os_objects_arm64.make.vm",
                    "Os_objects.make", TemplateManager.getGenMakeDir());

            m_templateManager.addFile("architecture/arm64/Os_config_arm64.h.vm", "Os_config.h",
                    TemplateManager.getGenIncludeDir());
        }
    }

    /**
     * Returns true if memory protection is available and either trapping or
     * the microkernel is used.
     */
    public final boolean needMakeMemoryRegionSizes() {

        // Both the OS configuration and the architecture properties must exist before this is
        // called; either one missing throws CtxtException rather than returning false.
        if (m_osModel.getOsConfig() == null) {
            throw new CtxtException(
                    "needMakeMemoryRegionSizes() called without OsConfig.");
        }

        if (m_osModel.getArchProperties() == null) {
            throw new CtxtException(
                    "needMakeMemoryRegionSizes() called without ArchProperties.");
        }

        return m_osModel.getArchProperties().hasMemoryProtection()
                && (m_osModel.getOsConfig().isTrapping() || m_osModel.isMicroKernel());
    }
}
