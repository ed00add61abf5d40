/*
 * Holds the ISR keys, the values the ISR category can take, and text pieces for generated
 * interrupt code such as a section heading, a name prefix, suffixes and banked vector markers.
 */
package com.welnovik.asr.os.generator.constants;

/** Interrupt identifiers and specific configuration elements for interrupt handling. */
public class ConstOsInterrupt {
    
    /**
     * Same string as ConstOsGenerator.OS_ISR, kept here as a separate constant.
     */
    public final static String OS_ISR                        = "OsIsr";
    public final static String ISR_CATEGORY                  = "OsIsrCategory";
    /**
     * CATEGORY_1, CATEGORY_2 and INTERNAL are values of the category key, not keys.
     */
    public final static String ISR_CAT1                      = "CATEGORY_1";
    public final static String ISR_CAT2                      = "CATEGORY_2";
    public final static String ISR_INTERNAL                  = "INTERNAL";

    public final static String ISR_ENABLE_ON_STARTUP         = "OsEnable_On_Startup";
    public final static String ISR_USE_HW_FP                 = "OsIsrUse_Hw_Fp";
    public final static String ISR_RESOURCE_REF              = "OsIsrResourceRef";

    // Text constants
    public final static String SECTION_NAME             = "Interrupts";
    /**
     * Suffixes, not full names; IrqLevel matches the counter level suffix.
     */
    public static final String ISR_LEVEL_SUFFIX         = "IrqLevel";
    public static final String ISR_VECTOR_SUFFIX        = "Vector";
    public static final String ISR_PREFIX               = "OS_ISR_";
    public static final String ISR_HAS_BANKED_VECTOR    = "HAS_BANKED_VECTORS";
    public static final String ISR_BANKED_VECTOR_START  = "BANKED_VECTOR_START";
    public static final String ISR_BANKED_VECTOR_END    = "BANKED_VECTOR_END";
}
