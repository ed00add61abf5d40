/*
 * Registers the PA-specific template files for OS code generation on top of the base set.
 */
package com.welnovik.asr.os.generator.pa;

import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.utils.TemplateManager;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class OsGenManagerPA extends OsGenManager {
    public OsGenManagerPA(GeneratorContext context, MessageRouter messageRouter) {
            super(context, messageRouter);
    }

    @Override
    protected void setupOutputFileTemplates() {
        // The base templates are registered first, then the PA files are added.
        super.setupOutputFileTemplates();

        // PA files are added only for the CODEGENERATOR extension. Mk_gen_config.h is further
        // limited to microkernel models, while Os_objects.make and Os_config.h are always added.
        if (OsGeneratorExtensionType.CODEGENERATOR.equals(m_genExtension)) {
            if (m_osModel.isMicroKernel()) {
                m_templateManager.addFile("architecture/pa/Mk_gen_config_pa.h.vm", "Mk_gen_config.h", TemplateManager.getGenIncludeDir());
            }

            m_templateManager.addFile("architecture/pa/Os_objects_pa.make.vm", "Os_objects.make", TemplateManager.getGenMakeDir());
            m_templateManager.addFile("architecture/pa/Os_config_pa.h.vm", "Os_config.h", TemplateManager.getGenIncludeDir());
        }
    }

}
