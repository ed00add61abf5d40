/*
 * Extends the generic OS generator manager with ARM-specific output files and a memory-region-size
 * check. setupOutputFileTemplates registers the base templates first and then appends the ARM
 * templates. needMakeMemoryRegionSizes reads the OS model's configuration and architecture
 * properties to decide whether region sizes must be produced.
 */
package com.welnovik.asr.os.generator.arm;

import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.utils.TemplateManager;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class OsGenManagerARM extends OsGenManager
{
    public OsGenManagerARM(GeneratorContext context, MessageRouter messageRouter)
    {
        super(context, messageRouter);
    }

    @Override
    protected void setupOutputFileTemplates()
    {
        super.setupOutputFileTemplates();

        // ARM templates are added only for the code-generator extension. Mk_gen_config.h is added
        // only when the model is a microkernel, while Os_objects.make and Os_config.h are added
        // for every code-generator run.
        if (OsGenManager.OsGeneratorExtensionType.CODEGENERATOR.equals(m_genExtension))
        {
            if (m_osModel.isMicroKernel())
            {
                m_templateManager.addFile("architecture/arm/Mk_gen_config_arm.h.vm", "Mk_gen_config.h", TemplateManager.getGenIncludeDir());
            }

            m_templateManager.addFile("architecture/arm/Os_objects_arm.make.vm", "Os_objects.make", TemplateManager.getGenMakeDir());
            m_templateManager.addFile("architecture/arm/Os_config_arm.h.vm", "Os_config.h", TemplateManager.getGenIncludeDir());
        }
    }

    public final boolean needMakeMemoryRegionSizes()
    {
        // Both configuration objects must already be loaded; otherwise a CtxtException is thrown
        // instead of a null dereference.
        if (m_osModel.getOsConfig() == null)        { throw new CtxtException("needMakeMemoryRegionSizes() called without OsConfig."); }
        if (m_osModel.getArchProperties() == null)  { throw new CtxtException("needMakeMemoryRegionSizes() called without ArchProperties."); }

        // Sizes are needed only with memory protection and also either trapping or a microkernel,
        // so protection alone yields false.
        return m_osModel.getArchProperties().hasMemoryProtection() && (m_osModel.getOsConfig().isTrapping() || m_osModel.isMicroKernel());
    }
}
