/*
 * Runs one OS generation: it resets the shared message router, asks the target factory for the
 * generation manager of the current target and runs it. A false result becomes a
 * GenerationFailedException. A context or I/O exception also becomes one, after a start-failed
 * message is added.
 */
package com.welnovik.asr.os.generator;

import com.welnovik.asr.os.factory.TargetFactory;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.outputframework.generator.AbstractGenerator;
import com.welnovik.asr.outputframework.generator.GenerationFailedException;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Launcher of the OS code generation: picks the generation manager of the target and runs it.
 */
public class LauncherOsCodeGenerator extends AbstractGenerator {

    @Override
    public void generate(GeneratorContext context, IProgressMonitor monitor) throws GenerationFailedException {
        MessageRouter.clearInstance();
        MessageRouter messageRouter = MessageRouter.getInstance();
        try {
            OsGenManager genManager = TargetFactory.getFactoryFor(Version.getTarget()).getOsGenManager(context,
                    messageRouter);
            if (!genManager.generate()) {
                throw new GenerationFailedException("OS generation failed for target " + Version.getTarget());
            }
        } catch (CtxtException | IOException e) {
            MessageRouter.getInstance().addMessage(OsGeneratorStatusMessages.GENERATOR_START_FAILED(e.getMessage()));
            throw new GenerationFailedException("OS generation failed: " + e.getMessage(), e);
        } finally {
            // The manager's constructor made itself the static instance, so clearing it here, even
            // on failure, lets later OsGenManager.getInstance calls made outside a generation get
            // an idle manager in stage PRELINK instead of this finished one.
            OsGenManager.clearInstance();
        }
    }
}
