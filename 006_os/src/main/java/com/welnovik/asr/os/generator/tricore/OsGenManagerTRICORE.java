/*
 * Extends the generic OS generation manager so that, when the code-generator extension is active,
 * Tricore templates are registered for the generated make file and configuration header, plus a
 * microkernel configuration header when the model uses the microkernel.
 */
package com.welnovik.asr.os.generator.tricore;

import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.utils.TemplateManager;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

/**
 * The OsGenManager responsible for the OS-Generation
 */
public class OsGenManagerTRICORE extends OsGenManager {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the current output framework generator context
	 * @param messageRouter
	 *            the message router for event management
	 */
	public OsGenManagerTRICORE(final GeneratorContext context, final MessageRouter messageRouter) {
		super(context, messageRouter);
	}

	@Override
	protected void setupOutputFileTemplates() {
		// The base templates are registered first and the Tricore entries are added after them,
		// each naming its template, output file name and target directory.
		super.setupOutputFileTemplates();

		if (OsGeneratorExtensionType.CODEGENERATOR.equals(m_genExtension)) {
			if (m_osModel.isMicroKernel()) {
				m_templateManager.addFile("architecture/tricore/Mk_gen_config_tricore.h.vm", "Mk_gen_config.h", TemplateManager.getGenIncludeDir());
			}
			m_templateManager.addFile("architecture/tricore/Os_objects_tricore.make.vm", "Os_objects.make", TemplateManager.getGenMakeDir());
			m_templateManager.addFile("architecture/tricore/Os_config_tricore.h.vm", "Os_config.h", TemplateManager.getGenIncludeDir());
		}
	}
}
