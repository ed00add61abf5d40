package com.welnovik.asr.os.generator.base;

/**
 * Elements run in order: preLink, then link, then setup. isSetupFinished should only report true
 * after setup.
 */
public interface IOsElementGenerator {
    /*
     * generator framework
     */
    public static final String OS_ELEMENTS_PACKAGE = "elements";


    // predefined resource names used by system scheduler
    public static final String RES_SCHEDULER = "RES_SCHEDULER";
    public static final String MK_RESCAT1 = "MK_RESCAT1";
    public static final String MK_RESCAT2 = "MK_RESCAT2";

    // predefined application mode and application names
    public static final String DEFAULTAPPMODE = "OSDEFAULTAPPMODE";
    public static final String APP_SYSTEM = "OS_SYSTEM";
    public static final String APP_NULL = "OS_NULLAPP";

    /**
     * Preprocess the element from XML and check for consistency while the
     * complete model is not yet available. Creates internal data structures for proper omla dump.
     * @return if preprocessing was successful
     */
    public boolean preLink();

    /**
     * Take over all the information and build up the hierarchy of the complete
     * model, so that the setup stage is able to generate all relevant data.
     * <br/>!!! Note: Some generators may not have any postprocessing steps, but at least status messages have to be printed
     *
     * @return if postprocessing was successful
     */
    public boolean link();

    /**
     * After postprocessing the element generator has checked all relationships
     * and is able to setup the needed components.
     */
    public boolean setup();

    /**
     * get the label if origin is created and suffix if there are more than one
     */
    public String getGenId() throws NotInitializedException;

    /**
     * tells if the setup method already called
     */
    public boolean isSetupFinished();
    
}
