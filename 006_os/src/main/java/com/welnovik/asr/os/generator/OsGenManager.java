package com.welnovik.asr.os.generator;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.IOsElementGenerator;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.utils.TemplateManager;
import com.welnovik.asr.os.model.OsModel;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

import java.io.IOException;

/**
 * Runs one OS generation: builds the OS model from the module configuration, takes its elements through the
 * preLink, link and setup stages, registers the output file templates and prints the files; with OsOS/OsGenerateSWCD
 * it then prints the SWCD templates as the SWCD generator. Target managers extend it and add their own templates in
 * setupOutputFileTemplates().
 */
public class OsGenManager {

    /** The executable extension the generator runs as. */
    public enum OsGeneratorExtensionType {
        CODEGENERATOR, SWCDGENERATOR
    }

    /** The stage the generator is in; the model is built during PRELINK. */
    public enum OsGeneratorStage {
        PRELINK, LINK, SETUP, GENERATE
    }

    /** Name of the microkernel module whose version the generated code must fit. */
    private static final String MK_MODULE_NAME = "MicroOs";

    /** Current manager; an idle one (in stage PRELINK) when the model is built outside a generation. */
    private static OsGenManager instance = null;

    protected GeneratorContext m_context = null;
    protected OsModel m_osModel = null;
    protected TemplateManager m_templateManager = null;
    protected OsGeneratorExtensionType m_genExtension = OsGeneratorExtensionType.CODEGENERATOR;
    protected MessageRouter m_messageRouter = null;

    private OsGeneratorStage m_currentStage = OsGeneratorStage.PRELINK;

    public OsGenManager(GeneratorContext context, MessageRouter messageRouter) {
        m_context = context;
        m_messageRouter = messageRouter;
        m_templateManager = new TemplateManager(context);
        // The last manager constructed becomes the current one until clearInstance is called.
        instance = this;
    }

    /** Idle manager: no generation runs, e.g. while the validator builds the model. */
    private OsGenManager() {
    }

    public static OsGenManager getInstance() {
        // The idle manager keeps its context, model and router null. Only getCurrentStage, which
        // stays PRELINK, and getOsGeneratorExtensionType can be used on it.
        if (instance == null) {
            instance = new OsGenManager();
        }
        return instance;
    }

    /** Drops the current manager after a generation. */
    public static void clearInstance() {
        instance = null;
    }

    public OsGeneratorStage getCurrentStage() {
        return m_currentStage;
    }

    public OsGeneratorExtensionType getOsGeneratorExtensionType() {
        return m_genExtension;
    }

    /**
     * Runs the whole generation and reports its outcome.
     *
     * @return true if the files were written without errors
     * @throws IOException if an output file could not be written
     */
    public boolean generate() throws IOException {
        // This message goes to the router given at construction, because setup() switches to the
        // model's router later.
        m_messageRouter.addMessage(OsGeneratorStatusMessages.GENERATOR_INFO_VERSION(Version.getMajor(),
                Version.getMinor(), Version.getPatch(), Version.getBuild(), Version.getTarget(), Version.getDerivate()));

        boolean success = setup();
        if (success) {
            // The stage is set before the templates are registered, so templates reading
            // genManager see GENERATE.
            m_currentStage = OsGeneratorStage.GENERATE;
            setupOutputFileTemplates();
            m_templateManager.printAllFiles();
            // Errors reported while printing make the result false, even though printing itself
            // returned.
            success = !m_messageRouter.getIsError();
        }
        // OsOS/OsGenerateSWCD: the same model is printed once more as the SWCD generator, into generated_swcd/
        if (success && m_osModel.getOsConfig().isGenerateSwcd()) {
            // The extension must be switched before setupOutputFileTemplates, which picks the
            // files by it. The new TemplateManager keeps the code generator's files from being
            // printed a second time.
            m_genExtension = OsGeneratorExtensionType.SWCDGENERATOR;
            m_templateManager = new TemplateManager(m_context);
            setupOutputFileTemplates();
            m_templateManager.printAllFiles();
            success = !m_messageRouter.getIsError();
        }

        // The result message is written for failure too, including when setup stopped early.
        String projectName = m_context.getModuleConfiguration().getShortName();
        if (success) {
            m_messageRouter.addMessage(OsGeneratorStatusMessages.GENERATOR_SUCCEEDED(projectName));
        } else {
            m_messageRouter.addMessage(OsGeneratorStatusMessages.GENERATOR_FAILED(projectName));
        }
        return success;
    }

    /**
     * Builds the OS model from the module configuration and runs its elements through the stages preLink, link
     * and setup. A stage fails if an element returns false or an error was reported.
     *
     * @return true if all stages succeeded
     */
    protected boolean setup() {
        m_currentStage = OsGeneratorStage.PRELINK;
        IGConfModule moduleConfig = m_context.getModuleConfiguration();

        // The model is cleared so that a model from an earlier generation or a validator run is
        // not reused.
        OsModel.clearInstance();
        m_osModel = OsModel.getInstance();
        // The microkernel version is only looked up when OsMicrokernel is configured. The project
        // is tried first, then the registry, and the version is set before setUpModel runs.
        if (!moduleConfig.getContainerByDef("OsMicrokernel").isEmpty()) {
            ModuleSoftwareVersion mkVersion = m_context.getProject().getModuleSwVersionFromProject(MK_MODULE_NAME);
            if (mkVersion == null) {
                mkVersion = m_context.getProject().getModuleSwVersionFromRegistry(MK_MODULE_NAME);
            }
            if (mkVersion == null) {
                // This goes to the construction-time router, since the model's router has not been
                // taken yet.
                m_messageRouter.addMessage(OsGeneratorStatusMessages.GENERATOR_START_FAILED(
                        "The version of the " + MK_MODULE_NAME + " module could not be determined."));
                return false;
            }
            m_osModel.setMkVersion(mkVersion);
        }
        m_osModel.setUpModel(moduleConfig);
        // setting up the model starts a new message router; messages of this generation go there
        m_messageRouter = m_osModel.getMessageRouter();

        // The || short-circuits, so LINK never runs after PRELINK fails; a failure in either stage
        // reports GENERATOR_LINK.
        if (!runStage(OsGeneratorStage.PRELINK) || !runStage(OsGeneratorStage.LINK)) {
            m_messageRouter.addMessage(OsGeneratorStatusMessages.GENERATOR_LINK());
            return false;
        }
        if (!runStage(OsGeneratorStage.SETUP)) {
            m_messageRouter.addMessage(OsGeneratorStatusMessages.GENERATOR_SETUP());
            return false;
        }
        return true;
    }

    private boolean runStage(OsGeneratorStage stage) {
        m_currentStage = stage;
        boolean success = true;
        // &= rather than && makes every element run the stage even after one has failed, so all of
        // their errors are reported.
        for (IOsElementGenerator element : m_osModel.getAllElements()) {
            switch (stage) {
            case PRELINK:
                success &= element.preLink();
                break;
            case LINK:
                success &= element.link();
                break;
            // Only SETUP reaches this branch: runStage is never called with GENERATE.
            default:
                success &= element.setup();
                break;
            }
        }
        // A reported error fails the stage even when every element returned true.
        return success && !m_messageRouter.getIsError();
    }

    /**
     * Registers the templates common to all targets and the objects the templates read: "osModel" (the model),
     * "osConfig" (the OsOS configuration), "genManager" (this manager) and "context" (the generator context).
     */
    protected void setupOutputFileTemplates() {
        // This is called once per TemplateManager, so the SWCD pass gets the same context objects
        // as the code pass.
        m_templateManager.addToCommonContext("osModel", m_osModel);
        m_templateManager.addToCommonContext("osConfig", m_osModel.getOsConfig());
        m_templateManager.addToCommonContext("genManager", this);
        m_templateManager.addToCommonContext("context", m_context);
        if (OsGeneratorExtensionType.CODEGENERATOR.equals(m_genExtension)) {
            m_templateManager.addFile("common/Os_config.c.vm", "Os_config.c", TemplateManager.getGenSrcDir());
        } else if (OsGeneratorExtensionType.SWCDGENERATOR.equals(m_genExtension)) {
            m_templateManager.addFile("swcd/Os_swcd.arxml.vm", "Os_swcd.arxml", TemplateManager.getGenSwcdDir());
        }
    }
}
