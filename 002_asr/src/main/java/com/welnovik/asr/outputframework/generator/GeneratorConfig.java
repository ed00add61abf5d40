package com.welnovik.asr.outputframework.generator;

/**
 * Configuration for the AbstractGenerator.
 */
public class GeneratorConfig {

    /* the unique identifier of the os generator */
    private static final String CODE_GENERATOR_ID = "os.generators.codegenerator";

    /**
     * Holds no state; every call to getGeneratorConfig returns a new instance.
     */
    public GeneratorConfig() {
    }

    /**
     * Returns the id of the os abstract generator.
     *
     * @return id of the os abstract generator.
     */
    public String getId() {
        return CODE_GENERATOR_ID;
    }

}
