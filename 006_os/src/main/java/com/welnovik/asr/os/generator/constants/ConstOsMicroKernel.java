/*
 * Holds fixed string names in Mk-prefixed groups for functions, stacks, memory protection and
 * thread modes, plus one static method whose result depends on a ModuleSoftwareVersion. No state
 * is kept: every field is a static final String with a literal value, so Java inlines these values
 * into classes that use them, and a change here only reaches those classes once they are
 * recompiled. MK_CFG_MASTERCOREINDEX is the only member that decides anything, and it leaves the
 * version test to Helpers.
 */
package com.welnovik.asr.os.generator.constants;

import com.welnovik.asr.os.generator.ModuleSoftwareVersion;
import com.welnovik.asr.os.generator.utils.Helpers;

public class ConstOsMicroKernel {
    public static final String  MK_INITDATASECTIONS     = "MkInitializeDataSections";
    public static final String  MK_FUNCTION             = "MkFunction";
    public static final String  MK_INITFUNCTION         = "MkInitFunction";
    public static final String  MK_IDLEFUNCTION         = "MkIdleFunction";
    public static final String  MK_SHUTDOWNFUNCTION     = "MkShutdownFunction";
    public static final String  MK_PANICSTOPFUNCTION    = "MkPanicStopFunction";
    public static final String  MK_MAIN = "main";
    public static final String  MK_IDLE = "MK_Idle";
    
    /**
     * Every stack name here has a distinct value, so a lookup by value maps back to exactly one
     * constant.
     */
    public static final String  MK_STACK                    = "MkStack";
    public static final String  MK_INITIALIZESTACKS         = "MkInitializeStacks";
    public static final String  MK_IDLESTACK                = "MkIdleStack";
    public static final String  MK_KERNSTACK                = "MkKernStack";
    public static final String  MK_OSSTACK                  = "MkOsStack";
    public static final String  MK_ERRORHOOKSTACK           = "MkErrorHookStack";
    public static final String  MK_PROTECTIONHOOKSTACK      = "MkProtectionHookStack";
    public static final String  MK_SHUTDOWNHOOKSTACK        = "MkShutdownHookStack";
    
    public static final String  MK_MEMORYPROTECTION         = "MkMemoryProtection";
    public static final String  MK_MEMORYREGION             = "MkMemoryRegion";
    
    public static final String  MK_THREADCUSTOMIZATION      = "MkThreadCustomization";
    public static final String  MK_INITTHREADMODE           = "MkInitThreadMode";
    public static final String  MK_IDLETHREADMODE           = "MkIdleThreadMode";
    public static final String  MK_SHUTDOWNTHREADMODE       = "MkShutdownThreadMode";
    public static final String  MK_OSTHREADMODE             = "MkOsThreadMode";
    public static final String  MK_ERRORHOOKMODE            = "MkErrorHookMode";
    public static final String  MK_PROTECTIONHOOKMODE       = "MkProtectionHookMode";
    public static final String  MK_SHUTDOWNHOOKMODE        = "MkShutdownHookMode";

    public static final String  MK_NONPREEMPRIVEISRS        = "MkNonPreemptiveISRs";
    
	/** return name of configuration variable with master core index */
	public static final String MK_CFG_MASTERCOREINDEX(ModuleSoftwareVersion mkVersion) {
        // When Helpers.isMkVersionOlderThan21 returns true for mkVersion, the older spelling
        // MK_CFG_HWMASTERCOREINDEX is returned, otherwise MK_CFG_MASTERCOREINDEX. The result is
        // computed on each call, so unlike the fields it is not a compile-time constant and is not
        // inlined into callers.
        if (Helpers.isMkVersionOlderThan21(mkVersion))
            return "MK_CFG_HWMASTERCOREINDEX";
		return "MK_CFG_MASTERCOREINDEX";
	}
}
