/*
 * Extends output file registration for the Windows target. After the base manager registers its
 * templates, code-generator runs also add a Windows object make file and an OS config header. A
 * microkernel config header is added as well when the model uses the microkernel. Other generator
 * extension types get only the base templates.
 */
package com.welnovik.asr.os.generator.windows;

import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.utils.TemplateManager;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class OsGenManagerWINDOWS extends OsGenManager {

    public OsGenManagerWINDOWS(final GeneratorContext context, final MessageRouter messageRouter) {
        super(context, messageRouter);
    }

    /** {@inheritDoc} */
    @Override
    protected void setupOutputFileTemplates() {
        // The base templates are registered first, and the Windows files below are added after
        // them.
        super.setupOutputFileTemplates();

        if (OsGeneratorExtensionType.CODEGENERATOR.equals(m_genExtension)) {
            // The microkernel header goes to the generated include directory, like Os_config.h
            // below.
            if (m_osModel.isMicroKernel()) {
                m_templateManager.addFile(
                        "architecture/windows/Mk_gen_config_windows.h.vm",
                        "Mk_gen_config.h",
                        TemplateManager.getGenIncludeDir());
            }

            /*
             * ########## Object make file for OS ##########
             */
            m_templateManager.addFile(
                    "architecture/windows/Os_objects_windows.make.vm",
                    "Os_objects.make",
                    TemplateManager.getGenMakeDir());

            /*
             * ########## OS config header file ##########
             */
            m_templateManager.addFile(
                    "architecture/windows/Os_config_windows.h.vm",
                    "Os_config.h",
                    TemplateManager.getGenIncludeDir());
        }
    }
}
