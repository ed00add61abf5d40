package com.welnovik.asr.outputframework.generator;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.modelapi.ecuc.implementation.GConfModule;
import com.welnovik.asr.os.generator.Version;
import com.welnovik.asr.projecthandling.configproject.ConfigProject;
import com.welnovik.asr.projecthandling.configproject.IConfigProject;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;

/**
 * The context of the code generator.
 */
public class GeneratorContext {

    private String m_target = null;
    private String m_derivative = null;

    private IConfigProject m_configProject = null;

    private Boolean m_unixTypeLinefeeEnabled = Boolean.FALSE;
    private String m_outputDirectoryPath = null;
    private String m_projectPath = null;

    /* the top level configuration container of the os module */
    private IGConfModule m_moduleConfig = null;

    public GeneratorContext(CodeGeneratorContext cGenContext) {
        // These are null when the parameter is missing, and the cast fails if the value is not a
        // String.
        m_target = (String) cGenContext.getParameters().get("os_target");
        m_derivative = (String) cGenContext.getParameters().get("os_derivat");

        // A null parent marks this module as the top of the configuration tree.
        m_moduleConfig = new GConfModule(cGenContext.getDCtxtVariable(), null);
        // The project depends on the module configuration, so that configuration must be built
        // first.
        m_configProject = new ConfigProject(cGenContext, m_moduleConfig);

        // Auto-unboxing the returned Boolean throws if the context returns null.
        m_unixTypeLinefeeEnabled = cGenContext.isUnixLf();

        m_outputDirectoryPath = cGenContext.getOutputPath().getAbsolutePath();
        // Always empty; no project path is taken from the generator context.
        m_projectPath = "";

        // Target and derivative of the generator are those of this context.
        Version.setGeneratorContext(this);
    }

    public String getTarget() {
        return m_target;
    }

    public String getDerivative() {
        return m_derivative;
    }

    public String getCategory() {
        // Fixed at "generate", whatever the context's actual mode.
        return "generate";
    }

    public IConfigProject getProject() {
        return m_configProject;
    }

    public String getOutputDir() {
        return m_outputDirectoryPath;
    }

    public String getProjectPath() {
        return m_projectPath;
    }

    /**
     * Returns whether Unix style line feeds are enabled.
     *
     * @return unix type line feed enabled
     */
    public boolean isUnixStyleLineFeedEnabled() {
        return m_unixTypeLinefeeEnabled;
    }

    /**
     * Returns the OS model object.
     *
     * @return the OS model object
     */
    public IGConfModule getModuleConfiguration() {
        return m_moduleConfig;
    }

    /**
     * Returns the OS code generator configuration.
     *
     * @return the OS code generator configuration
     */
    public GeneratorConfig getGeneratorConfig() {
        return new GeneratorConfig();
    }
}
