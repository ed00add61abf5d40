/*
 * Extends the generic OS generator manager with CortexM output templates and a check of whether
 * memory region sizes are needed. setupOutputFileTemplates registers the base templates first and
 * then, only for the code generator extension, adds the CortexM make file and config header
 * templates, plus a microkernel config header when the model is a microkernel.
 * needMakeMemoryRegionSizes reads the shared m_osModel, so OsConfig and ArchProperties must
 * already be set or it throws CtxtException.
 */
package com.welnovik.asr.os.generator.cortexm;

import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.utils.TemplateManager;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

/**
 * Specific OsGenManager for generator extensions for CortexM architectures.
 */
public class OsGenManagerCORTEXM extends OsGenManager {

    /**
     * Constructor.
     * 
     * @param context
     *            The generator context.
     */
    public OsGenManagerCORTEXM(GeneratorContext context, MessageRouter messageRouter) {
        super(context, messageRouter);
    }

    @Override
    protected void setupOutputFileTemplates() {
        // Base templates are registered before the CortexM ones, so the common set is present for
        // every extension type and the CortexM files are only added on top.
        super.setupOutputFileTemplates();
        if (OsGeneratorExtensionType.CODEGENERATOR.equals(m_genExtension)) {
            if (m_osModel.isMicroKernel()) {
                m_templateManager.addFile("architecture/cortexm/Mk_gen_config_cortexm.h.vm", "Mk_gen_config.h",
                        TemplateManager.getGenIncludeDir());
            }
            m_templateManager
                    .addFile("architecture/cortexm/Os_objects_cortexm.make.vm", "Os_objects.make",
                            TemplateManager.getGenMakeDir());
            m_templateManager.addFile("architecture/cortexm/Os_config_cortexm.h.vm", "Os_config.h",
                    TemplateManager.getGenIncludeDir());
        }
    }

    /**
     * True only when memory protection is on, the MPU type is ARM and either trapping is
     * configured or the model is a microkernel. For example, an ARM MPU with trapping off in a
     * non-microkernel model gives false. The cast expects the architecture properties to be
     * CortexM ones.
     */
    public final boolean needMakeMemoryRegionSizes() {
        boolean rVal = false;
        if (m_osModel.getOsConfig() == null) {
            throw new CtxtException("needMakeMemoryRegionSizes() called without OsConfig.");
        }
        if (m_osModel.getArchProperties() == null) {
            throw new CtxtException("needMakeMemoryRegionSizes() called without ArchProperties.");
        }
        if (m_osModel.getArchProperties().hasMemoryProtection()
                && ((ArchPropertiesCORTEXM) m_osModel.getArchProperties()).getMpuType() == ArchPropertiesCORTEXM.MpuType.ARM
                && (m_osModel.getOsConfig().isTrapping() || m_osModel.isMicroKernel())) {
            rVal = true;
        }
        return rVal;
    }
}
