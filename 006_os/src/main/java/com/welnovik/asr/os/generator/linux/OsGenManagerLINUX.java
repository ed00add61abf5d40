/*
 * Adds the Linux output templates to the base generator's file list. Nothing is added unless the
 * extension is the code generator. Mk_gen_config.h is added only in microkernel mode, while
 * Os_objects.make and Os_config.h are added in every code generator run.
 */
package com.welnovik.asr.os.generator.linux;

import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.utils.TemplateManager;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class OsGenManagerLINUX extends OsGenManager {

    public OsGenManagerLINUX( GeneratorContext context,
                              MessageRouter messageRouter ) {
        super(context, messageRouter);
    }

    @Override
    protected void setupOutputFileTemplates() {
        // The base files are set up first, and the Linux files are then added to that list.
        super.setupOutputFileTemplates();

        // Calling equals on the constant means an unset extension gives false instead of an
        // exception.
        if ( OsGeneratorExtensionType.CODEGENERATOR.equals(m_genExtension) ) {
            if (m_osModel.isMicroKernel()) {
                m_templateManager.addFile("architecture/linux/Mk_gen_config_linux.h.vm", "Mk_gen_config.h", TemplateManager.getGenIncludeDir());
            }
            m_templateManager.addFile("architecture/linux/Os_objects_linux.make.vm", "Os_objects.make", TemplateManager.getGenMakeDir());
	    m_templateManager.addFile("architecture/linux/Os_config_linux.h.vm", "Os_config.h", TemplateManager.getGenIncludeDir());
        }
    }

}
