/*
 * Lists the configuration keys of an application: its trust setting, references to the tasks,
 * ISRs, resources, counters, alarms and schedule tables it owns, memory regions, restart task,
 * core assignment, shutdown permissions, accessing applications, hooks with their stacks, and
 * trusted functions. SECTION_NAME is a readable heading, and MAX_APPLICATIONS is the one numeric
 * limit kept here.
 */
package com.welnovik.asr.os.generator.constants;

/** Definition ids for application definitions. */

public class ConstOsApplication {
    public static final String SECTION_NAME             = "Applications";
    
    public static final String APP_TRUSTED              = "OsTrusted";
    
    // References to the objects that belong to an application
    public static final String APP_TASK                 = "OsAppTaskRef";
    public static final String APP_ISR                  = "OsAppIsrRef";
    public static final String APP_RESOURCE             = "OsAppResourceRef";
    public static final String APP_COUNTER              = "OsAppCounterRef";
    public static final String APP_ALARM                = "OsAppAlarmRef";
    public static final String APP_SCHEDULETABLE        = "OsAppScheduleTableRef";

    // Memory region configuration of an application
    public static final String APP_CREATEREGION         = "OsAppMkCreateMemoryRegion";
    public static final String APP_MEMORYREGION         = "OsAppMkMemoryRegionRef";

    // Information about OsRestartTask
    public static final String APP_RESTARTTASK          = "OsRestartTask";
    
    // Information about Multicore Application
    public static final String APP_COREASSIGNMENT       = "OsApplicationCoreAssignment";
    
    // Access to Shutdown function
    public static final String APP_PERMITSHUTDOWN       = "OsAppMkPermitShutdownOS";
    /**
     * Shutdown permission is split into two separate keys, one for the OS and one for all cores.
     */
    public static final String APP_PERMITSHUTDOWNALL    = "OsAppMkPermitShutdownAllCores";
    
    // Access to other Applications
    public static final String APP_ACCESSINGAPPS        = "OsAppAccessingApplication";
    
    // Hook definition categories
    public static final String APP_HOOKS                = "OsApplicationHooks";
    /**
     * Each hook kind has a matching stack key further down, in the same order: error, startup,
     * shutdown.
     */
    public static final String APP_ERRORHOOK            = "OsAppErrorHook";
    public static final String APP_STARTUPHOOK          = "OsAppStartupHook";
    public static final String APP_SHUTDOWNHOOK         = "OsAppShutdownHook";

    // Hook stack definitions
    public static final String APP_ERRORHOOKSTACK       = "OsAppErrorHookStack";
    public static final String APP_STARTUPHOOKSTACK     = "OsAppStartupHookStack";
    public static final String APP_SHUTDOWNHOOKSTACK    = "OsAppShutdownHookStack";
    
    // Trusted Functions
    public static final String APP_TRUSTED_FUNCTION     = "OsApplicationTrustedFunction";
    public static final String APP_CPUMODE              = "OsAppCpuMode";
    /**
     * OS_SYSTEM is a value string, not a key, unlike the Os-prefixed entries around it.
     */
    public static final String APP_SYSTEM               = "OS_SYSTEM";
    
    /**
     * The only non-String constant in this class, held as a plain int.
     */
    public final static int    MAX_APPLICATIONS         = 32;           // Maximum number of applications

}
