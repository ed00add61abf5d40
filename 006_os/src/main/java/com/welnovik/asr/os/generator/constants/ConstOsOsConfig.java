/*
 * Holds string keys and the value strings declared right after them as static final constants, for
 * example OS_SC1 to OS_SC4 after OS_SCALABILITYCLASS. There is no logic or state, and every value
 * is a compile-time String constant that Java inlines into classes that use it. Several values
 * repeat strings defined in other classes of this package, so code comparing raw text cannot tell
 * which constant a value came from.
 */
package com.welnovik.asr.os.generator.constants;

public class ConstOsOsConfig {
    public static final String  OS_SCALABILITYCLASS         = "OsScalabilityClass";
    public static final String  OS_SC1                      = "SC1";
    public static final String  OS_SC2                      = "SC2";
    public static final String  OS_SC3                      = "SC3";
    public static final String  OS_SC4                      = "SC4";
    public static final String  OS_CC                       = "OsCC";
    /**
     * After OS_CC come four class strings and OS_AUTO, giving five choices in all.
     */
    public static final String  OS_BCC1                     = "BCC1";
    public static final String  OS_BCC2                     = "BCC2";
    public static final String  OS_ECC1                     = "ECC1";
    public static final String  OS_ECC2                     = "ECC2";
    public static final String  OS_AUTO                     = "Auto";
    public static final String  OS_STATUS                   = "OsStatus";
    /**
     * OS_EXTENDED holds "EXTENDED", the same text as TASK_EXTENDED_TASK in ConstOsTask.
     */
    public static final String  OS_EXTENDED                 = "EXTENDED";
    public static final String  OS_STANDARD                 = "STANDARD";
    public static final String  OS_SCHEDULE                 = "OsSchedule";
    public static final String  OS_MIXED                    = "MIXED";
    /**
     * OS_NON_PREEMPTIVE ("NON") and OS_PREEMPTIVE ("FULL") equal TASK_NON_PREEMPTIVE and
     * TASK_PREEMPTIVE in ConstOsTask, and "FULL" is also OS_EHANDLING_FULL in ConstOsOsOptimize,
     * so equals on the text matches any of them.
     */
    public static final String  OS_NON_PREEMPTIVE           = "NON";
    public static final String  OS_PREEMPTIVE               = "FULL";
    public static final String  OS_NUM_CORES                = "OsNumberOfCores";
    public static final String  OS_MAX_NUM_CORES            = "OsMaxNumberOfCores";
    public static final String  OS_INIT_COREID              = "OsInitCoreId";
    public static final String  OS_USERESSCHEDULER          = "OsUseResScheduler";
    public static final String  OS_USEPARAMETERACCESS       = "OsUseParameterAccess";
    public static final String  OS_USEGETSERVICEID          = "OsUseGetServiceId";
    public static final String  OS_STACKMONITORING          = "OsStackMonitoring";
    public static final String  OS_HOOKS                    = "OsHooks";
    public static final String  OS_PROTECTIONHOOK          = "OsProtectionHook";
    public static final String  OS_SHUTDOWNHOOK          	= "OsShutdownHook";
    public static final String  OS_ERRORHOOK                = "OsErrorHook";
    public static final String  OS_STARTUPHOOK              = "OsStartupHook";
    public static final String  OS_POSTTASKHOOK             = "OsPostTaskHook";
    public static final String  OS_PRETASKHOOK              = "OsPreTaskHook";
    public static final String  OS_PREISRHOOK               = "OsPreISRHook";
    public static final String  OS_POSTISRHOOK              = "OsPostISRHook";
    public static final String  OS_TRACE                    = "OsTrace";
    public static final String  OS_TRACEBUFFER              = "OsTracebuffer";
    public static final String  OS_EXTRACHECK               = "OsExtra_Runtime_Checks";
    public static final String  OS_STARTUPCHECK             = "OsStartupChecks";

    // Service trace configuration
    public static final String	OS_SERVICETRACE				= "OsServiceTrace";
	
    public static final String  OS_USELASTERROR             = "OsUseLastError";
    public static final String  OS_PROTECTION               = "OsProtection";
    public static final String  OS_PROTECTION_OFF           = "OFF";
    public static final String  OS_PROTECTION_ON            = "ON";
    public static final String  OS_TRAPPING                 = "OsTrappingKernel";
    public static final String  OS_SOURCEOPTIMIZATION       = "OsSourceOptimization";
    public static final String  OS_GENERATESWCD             = "OsGenerateSWCD";
    public static final String  OS_STACKOPTIMIZATION        = "OsStackOptimization";
    /**
     * OS_NO holds "NO", equal to TASK_CALLSCHEDULER_FALSE in ConstOsTask, and is followed by
     * OS_WITHIN_APPLICATIONS and OS_GLOBAL, declared after OS_STACKOPTIMIZATION.
     */
    public static final String  OS_NO                       = "NO";
    public static final String  OS_WITHIN_APPLICATIONS      = "WITHIN_APPLICATIONS";
    public static final String  OS_GLOBAL                   = "GLOBAL";
    /**
     * The identifier OS_DERIVATE and its value "OsMicrocontroller" differ, so a text search for
     * the value will not turn up the identifier.
     */
    public static final String  OS_DERIVATE                 = "OsMicrocontroller";
    /**
     * OS_EXECUTION_TIMER_SUFFIX has no leading separator, so appending it joins the words
     * directly: "X" + OS_EXECUTION_TIMER_SUFFIX gives "XExecutionTimer".
     */
    public static final String  OS_EXECUTION_TIMER_SUFFIX   = "ExecutionTimer";
    public static final String  OS_NOTUSED                  = "NOT_USED";
    
    public static final String  OS_TIMESTAMPTIMER           = "OsTimestampTimer";

    public static final String  OS_TIMESTAMPTIMER_INTERNAL           = "INTERNAL";
    
    /**
     * These three function names use an OS_ prefix with underscores, unlike the camel-case Os keys
     * above.
     */
    public static final String  EXECTIMER_FUNC   			= "OS_ExecTimerInterrupt";
    public static final String  EXECTIMESTAMPTIMER_FUNC = "OS_ExecTimerTimestampInterrupt";
    public static final String  TIMESTAMPTIMER_FUNC 			= "OS_TimestampUpdate";
    
    // Multicore
    public static final String  OS_CORE_CONFIG              = "OsCoreConfig";
    /**
     * As with OS_DERIVATE, the identifier OS_USE_ALCI and its text "OsUseLogicalCoreIDs" differ,
     * so a search by value will not find the identifier.
     */
    public static final String  OS_USE_ALCI                 = "OsUseLogicalCoreIDs";
    public static final String  OS_CORE_ID                  = "OsCoreId";
}
