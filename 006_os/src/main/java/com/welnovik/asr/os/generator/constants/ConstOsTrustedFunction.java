/*
 * Holds trusted-function key strings, the section title and one int default, all as static final
 * constants with no logic. Because these are compile-time constants, classes that use them only
 * see an edit here once they are recompiled.
 */
package com.welnovik.asr.os.generator.constants;

public class ConstOsTrustedFunction {
	public static final String SECTION_NAME = "Trusted Functions";
	
    // Trusted function specific attributes
    public static final String  TF_MEMORYREGION         = "OsTfMkMemoryRegionRef";
    public static final String  TF_EXCLUDEAPPREGIONS    = "OsTfMkExcludeAppRegions";
    public static final String  TF_MKTHREADMODE         = "OsTfMkThreadModeOverride";
    public static final String  TF_TRUSTED_FUNCTION_NAME    = "OsTrustedFunctionName";
    public static final String	TF_TRUSTED_FUNCTION_STACKSIZE	= "OsTrustedFunctionStacksize";
    
    public static final String  TF_USE_HW_FP            = "OsTfUse_Hw_Fp";

    // Default stacksize when stacksize attribute is not set in trusted function
    public static final int TF_DEF_STACK_SIZE           = 32;
}
