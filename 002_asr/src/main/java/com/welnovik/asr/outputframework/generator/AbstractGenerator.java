/*
 * Serves as the code generator entry point. In generate mode it wraps the framework context in a
 * GeneratorContext and hands it to the OS code generator launcher. During verification it
 * validates the OS module configuration through ValidationLauncher. Both paths pass the framework
 * context to the LogManager from LogManager.get() before generation or validation starts.
 */
package com.welnovik.asr.outputframework.generator;

import com.welnovik.asr.errorhandling.errorlog.LogManager;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.LauncherOsCodeGenerator;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.generator.api.generator.ICodeGenerator2;
import dreisoft.tresos.generator.api.generator.ParameterSet;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Code generator for OS configuration files.
 */
public class AbstractGenerator implements ICodeGenerator2 {

    public void generate(GeneratorContext context, IProgressMonitor monitor) throws GenerationFailedException {
    }

    @Override
    public void generate(CodeGeneratorContext cGencontext) {

        /* code is only generated in "generate" mode and without prior errors */
        if (!cGencontext.getMode().equals("generate") || cGencontext.hasErrors()) {
            return;
        }

        // Building the GeneratorContext also registers it with Version, so it must be created
        // before the launcher runs.
        GeneratorContext context = new GeneratorContext(cGencontext);

        LauncherOsCodeGenerator osGenLauncher = new LauncherOsCodeGenerator();

        /* preparing LogManager */
        LogManager lm = LogManager.get();
        /* code needed to pass CodeGeneratorContext */
        lm.setCodeGeneratorContext(cGencontext);

        try {
            // The progress monitor is passed as null. A GenerationFailedException is only printed,
            // not rethrown, so this method returns normally after a failed generation.
            osGenLauncher.generate(context, null);
        } catch (GenerationFailedException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String[] getAvailableModes(ParameterSet parameters) {
        return new String[]{ "generate", "verify" };
    }

    @Override
    public String getDefaultMode() {
        return "generate";
    }

    @Override
    public void verifySystemModel(CodeGeneratorContext cGenContext, APIOperationStatus status) {

        /* preparing GeneratorContext */
        GeneratorContext context = new GeneratorContext(cGenContext);

        /* get the top-level ModuleConfiguration container */
        IGConfModule moduleConfiguration = context.getModuleConfiguration();

        /* preparing LogManager */
        LogManager lm = LogManager.get();
        /* code needed to pass CodeGeneratorContext */
        lm.setCodeGeneratorContext(cGenContext);

        ValidationLauncher launcher = new ValidationLauncher(cGenContext);

        // This runs whatever the current mode is, and problems are reported through a reporter
        // built from the same framework context.
        launcher.validateOsModel(moduleConfiguration);
    }
}
