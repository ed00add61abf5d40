/*
 * Holds two kinds of static final constants: string keys with their value strings, and long bit
 * masks named VARIANT_. Each mask other than VARIANT_EH_FULL is a single bit distinct from every
 * other, so masks can be combined with | into one long and tested with &. The error-handling level
 * instead takes two bits, and FULL means neither of them is set. No state or logic lives here, and
 * every constant is inlined at compile time into the classes that use it.
 */
package com.welnovik.asr.os.generator.constants;

public class ConstOsOsOptimize {
    public static final String  OS_EXCEPTIONHANDLING                = "OsExceptionHandling";
    public static final String  OS_CAT1DIRECTCALL                   = "OsCat1DirectCall";
    public static final String  OS_ERROR_HANDLING                   = "OsErrorHandling";
    /**
     * These three error-handling strings match the VARIANT_EH_ masks below by name, and "FULL" is
     * the same text as OS_PREEMPTIVE in ConstOsOsConfig.
     */
    public static final String  OS_EHANDLING_FULL                   = "FULL";
    public static final String  OS_EHANDLING_AUTOSAR                = "AUTOSAR";
    public static final String  OS_EHANDLING_MINIMAL                = "MINIMAL";
    public static final String  OS_STRICT_SERVICE_PROTECTION        = "OsStrictServiceProtection";
    public static final String  OS_INTERRUPT_ENABLED_CHECK          = "OsInterruptLockingChecks";
	/**
	 * OS_IEC_MINIMAL and OS_IEC_AUTOSAR hold the same text as OS_EHANDLING_MINIMAL and
	 * OS_EHANDLING_AUTOSAR, so string comparison alone cannot tell which key a value belongs to.
	 */
	public static final String	OS_IEC_MINIMAL						= "MINIMAL";
    public static final String  OS_IEC_EXTRACHECK               	= "EXTRACHECK";
	public static final String	OS_IEC_AUTOSAR						= "AUTOSAR";
    public static final String  OS_CALL_ISR         	        	= "OsCallIsr";
    public static final String  OS_CALL_APP_EHOOK        	        = "OsCallAppErrorHook";
    public static final String  OS_CALL_APP_SHOOK        	        = "OsCallAppStartupShutdownHook";
    /**
     * OS_CALL_DIRECTLY and OS_CALL_VIA_WRAPPER follow the three call keys OS_CALL_ISR,
     * OS_CALL_APP_EHOOK and OS_CALL_APP_SHOOK.
     */
    public static final String  OS_CALL_DIRECTLY         	        = "DIRECTLY";
    public static final String  OS_CALL_VIA_WRAPPER      	        = "VIA_WRAPPER";
    public static final String  OS_SYSTEM_OBJECTS                   = "OsPermitSystemObjects";
    public static final String  OS_USERTASKRETURN                   = "OsUserTaskReturn";
    public static final String  OS_UTR_LOOP                         = "LOOP";
    public static final String  OS_UTR_TERMINATE                    = "KILL_TASK";
    public static final String  OS_USE_FAST_LOCKING                 = "OsFastInterruptLocking";

    // variant switches
    public static final long VARIANT_EXCLUDE_PREEMPTION   	= 0x00000001;
    /**
     * Masks take one bit each, starting at bit 0: VARIANT_EXCLUDE_PREEMPTION |
     * VARIANT_EXCLUDE_EXTENDED gives 0x3. No constant here is assigned 0x4 (bit 2) or 0x8000 (bit
     * 15).
     */
    public static final long VARIANT_EXCLUDE_EXTENDED     	= 0x00000002;
    public static final long VARIANT_EXCLUDE_EXTRA_CHECK 	= 0x00000008;
    public static final long VARIANT_EXCLUDE_STACKCHECK   	= 0x00000010;
    public static final long VARIANT_EXCLUDE_PROTECTION   	= 0x00000020;
    public static final long VARIANT_EXCLUDE_ERRORHOOK    	= 0x00000040;
    public static final long VARIANT_EXCLUDE_PRETASKHOOK   	= 0x00000080;
    public static final long VARIANT_EXCLUDE_POSTTASKHOOK 	= 0x00000100;
    public static final long VARIANT_EXCLUDE_STARTUPHOOK   	= 0x00000200;
    public static final long VARIANT_EXCLUDE_SHUTDOWNHOOK 	= 0x00000400;
    public static final long VARIANT_EXCLUDE_PREISRHOOK    	= 0x00000800;
    public static final long VARIANT_EXCLUDE_POSTISRHOOK   	= 0x00001000;
    public static final long VARIANT_EXCLUDE_PROTECTIONHOOK = 0x00002000;
    public static final long VARIANT_EXCLUDE_TIMINGPROTECTION = 0x00004000;
    public static final long VARIANT_EXCLUDE_RATEMONITORS     = 0x00010000;
    public static final long VARIANT_EXCLUDE_RESOURCEONISR    = 0x00020000;
    public static final long VARIANT_EXCLUDE_PARAMETERACCESS  = 0x00040000;
    public static final long VARIANT_EXCLUDE_ERRORHOOK_APP    = 0x00080000;
    public static final long VARIANT_EXCLUDE_CAT2ISR          = 0x00100000;
    public static final long VARIANT_EXCLUDE_MULTIPLE_ACTIVATIONS = 0x00200000;
    public static final long VARIANT_EXCLUDE_EVENTS           = 0x00400000;
    public static final long VARIANT_USE_SYSCALL              = 0x00800000;
    public static final long VARIANT_EXCLUDE_USE_HW_FP        = 0x01000000;
    /**
     * Because VARIANT_EH_FULL is zero, (mask & VARIANT_EH_FULL) is always 0, so FULL is read as
     * neither bit 25 (0x02000000) nor bit 26 (0x04000000) being set. A mask with only bit 25 set
     * reads as AUTOSAR.
     */
    public static final long VARIANT_EH_FULL                  = 0x00000000;
    public static final long VARIANT_EH_AUTOSAR               = 0x02000000;
    public static final long VARIANT_EH_MINIMAL               = 0x04000000;
    public static final long VARIANT_EXCLUDE_CALLINGCONTEXTCHECK = 0x08000000;
    public static final long VARIANT_EXCLUDE_INTSENABLEDCHECK     = 0x10000000;
    public static final long VARIANT_EXCLUDE_KILLABLE_ISR         = 0x20000000;
    public static final long VARIANT_EXCLUDE_KILLABLE_APP_EHOOK   = 0x40000000;
    /**
     * The l suffix makes this the positive long 2147483648, which is bit 31. Written as the int
     * literal 0x80000000 it would be negative and widen to 0xFFFFFFFF80000000, setting bits 31 to
     * 63.
     */
    public static final long VARIANT_EXCLUDE_KILLABLE_APP_SHOOK   = 0x80000000l;
    /**
     * From here on the values exceed the int range, so the l suffix is needed to compile. This
     * mask is bit 32, and the next three take bits 33 to 35.
     */
    public static final long VARIANT_EXCLUDE_KILLTASK             = 0x100000000l;
    public static final long VARIANT_EXCLUDE_KILLALARM            = 0x200000000l;
    public static final long VARIANT_EXCLUDE_EXCEPTIONS           = 0x400000000l;
    public static final long VARIANT_EXCLUDE_USERTASKRETURN       = 0x800000000l;
    /**
     * The next three masks use bits 36, 37 and 38, and no constant here takes bit 39.
     */
    public static final long VARIANT_EXCLUDE_HWCOUNTER = 0x01000000000l;
    public static final long VARIANT_EXCLUDE_SWCOUNTER = 0x02000000000l;
    public static final long VARIANT_EXCLUDE_USE_TRACER = 0x04000000000l;
    // some other parameter-dependent settings
    public static final long VARIANT_LCFG_TASKQUEUE_SMALL   = 0x010000000000l;
    /**
     * The two LCFG masks sit at bits 40 and 41, above every VARIANT_EXCLUDE_ bit.
     */
    public static final long VARIANT_LCFG_TASKQUEUE_CC1     = 0x020000000000l;
}
