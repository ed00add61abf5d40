/*
 * Holds PA configuration parameter names: the interrupt vector mode with its two values, software
 * or hardware INTC, and the cache-management disable flag.
 */
package com.welnovik.asr.os.generator.pa.constants;

/**
 * Arch PA specific configuration options
 */
public class ConstOsConfigPA {
    public static final String OS_INTERRUPTVECTORING = "OsPAInterruptVectorMode";
    public static final String OS_IV_INTC_SOFTWARE = "INTC_SOFTWARE";
    public static final String OS_IV_INTC_HARDWARE = "INTC_HARDWARE";

    public static final String OS_DISABLECACHEMANAGEMENT = "OsDisableCacheManagement";
}
