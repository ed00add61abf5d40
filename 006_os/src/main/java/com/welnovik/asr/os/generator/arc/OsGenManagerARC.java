/*
 * Extends the generic OS generator for the ARC target, adding an ARC make fragment and
 * configuration header to the code-generator output and deciding whether memory region sizes must
 * be generated. That decision reads the ARC architecture properties held by the OS model, so the
 * model must already carry both its OS configuration and those properties.
 */
package com.welnovik.asr.os.generator.arc;

import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.utils.TemplateManager;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class OsGenManagerARC extends OsGenManager {

    /**
     * Constructor of the OSGen component
     * 
     * @param context
     *            the generator context
     * @param messageRouter
     *            a message router (similar to a Logger) to be used for message handling.
     */
    public OsGenManagerARC(GeneratorContext context, MessageRouter messageRouter) {
        super(context, messageRouter);
    }

    @Override
    protected void setupOutputFileTemplates() {
        // Base templates are registered first, and the ARC entries are added after them.
        super.setupOutputFileTemplates();

        if (OsGeneratorExtensionType.CODEGENERATOR.equals(m_genExtension)) {
            m_templateManager.addFile("architecture/arc/Os_objects_arc.make.vm", "Os_objects.make",
                    TemplateManager.getGenMakeDir());
            m_templateManager.addFile("architecture/arc/Os_config_arc.h.vm", "Os_config.h",
                    TemplateManager.getGenIncludeDir());
        }
    }

    public final boolean needMakeMemoryRegionSizes() {
        if (m_osModel.getOsConfig() == null) {
            throw new CtxtException("needMakeMemoryRegionSizes() called without OsConfig.");
        }

        if (m_osModel.getArchProperties() == null) {
            throw new CtxtException("needMakeMemoryRegionSizes() called without ArchProperties.");
        }

        // The cast assumes the model's properties are ArchPropertiesARC. Any scheme other than
        // MPUv2 returns false.
        if (((ArchPropertiesARC) m_osModel.getArchProperties()).getMemoryProtectionImplementation() != ArchPropertiesARC.MemoryProtectionScheme.MPUv2) {
            return false;
        }
        // With MPUv2, region sizes are needed only when memory protection is reported and either
        // trapping is configured or the model is a microkernel.
        return ((m_osModel.getArchProperties().hasMemoryProtection()) && (m_osModel.getOsConfig().isTrapping() || m_osModel
                .isMicroKernel()));
    }
}
