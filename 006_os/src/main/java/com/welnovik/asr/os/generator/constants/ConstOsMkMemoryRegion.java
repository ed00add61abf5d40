/*
 * Holds memory-region names, permission strings, section names and access flags as static final
 * String constants, with no logic or state. The MKREGION_ permission values are built by joining
 * REGION_PREFIX to a suffix, while the defaults, section names and access flags are plain
 * literals. Because every value is a compile-time constant, Java inlines it into classes that use
 * it, so an edit here only takes effect once those classes are recompiled.
 */
package com.welnovik.asr.os.generator.constants;

public class ConstOsMkMemoryRegion {
    public static final String MK_MEMORYREGIONINITIALIZE        = "MkMemoryRegionInitialize";
    public static final String MK_MEMORYREGIONINITIALIZEPERCORE = "MkMemoryRegionInitializePerCore";
    public static final String MK_MEMORYREGIONGLOBAL            = "MkMemoryRegionGlobal";
    public static final String MK_MEMORYREGIONKERNACCESS        = "MkMemoryRegionKernelAccess";
    public static final String MK_MEMORYREGIONINITACCESS        = "MkMemoryRegionInitThreadAccess";
    public static final String MK_MEMORYREGIONIDLEACCESS        = "MkMemoryRegionIdleThreadAccess";
    public static final String MK_MEMORYREGIONOSACCESS          = "MkMemoryRegionOsThreadAccess";
    public static final String MK_MEMORYREGIONEHOOKACCESS       = "MkMemoryRegionErrorHookAccess";
    public static final String MK_MEMORYREGIONPHOOKACCESS       = "MkMemoryRegionProtHookAccess";
    public static final String MK_MEMORYREGIONSDHOOKACCESS      = "MkMemoryRegionShutdownHookAccess";
    public static final String MK_MEMORYREGIONSDACCESS          = "MkMemoryRegionShutdownAccess";
    public static final String MK_MEMORYREGIONPREPEND           = "MkMemoryRegionPrepend";
    /**
     * REGION_PREFIX is joined to each suffix at compile time, so MKREGION_S_RW is "MK_MPERM_S_RW"
     * and MKREGION_U_X is "MK_MPERM_U_X". Editing the prefix changes all eight MKREGION_
     * permission values together.
     */
    public static final String REGION_PREFIX = "MK_MPERM_";
    public static final String MKREGION_S_RW = REGION_PREFIX + "S_RW";
    public static final String MKREGION_S_RX = REGION_PREFIX + "S_RX";
    public static final String MKREGION_S_U  = REGION_PREFIX + "S_U";
    public static final String MKREGION_U_R  = REGION_PREFIX + "U_R";
    public static final String MKREGION_U_RX = REGION_PREFIX + "U_RX";
    public static final String MKREGION_U_RW = REGION_PREFIX + "U_RW";
    public static final String MKREGION_U_X  = REGION_PREFIX + "U_X";
    
    public static final String MKREGION_NOACCESS_NOEXECUTE = REGION_PREFIX + "NOACCESS_NOEXECUTE";
    
    /**
     * MKREGION_DEFVALUE does not use REGION_PREFIX, so it never starts with "MK_MPERM_", and a
     * test for that prefix tells it apart from the eight permission values.
     */
    public static final String MKREGION_DEFVALUE  = "MK_NULL";

    // UserMode Memory Region section names
    public static final String MKREGION_INIT            = "MK_MR_INIT";
    /**
     * These four section names share the "MK_MR_" start, which differs from REGION_PREFIX.
     */
    public static final String MKREGION_INITBSS         = "MK_MR_INITBSS";
    public static final String MKREGION_STACK           = "MK_MR_STACK";
    public static final String MKREGION_NOINIT          = "MK_MR_NOINIT";

    public static final String MK_MEMORYREGIONFLAGS = "MkMemoryRegionFlags";

    // Memory Region access flags (NOT all of it, but only the ones we generate)
    public static final String MK_READ                  = "READ";
    public static final String MK_READEXECUTE           = "READ_EXECUTE";
    public static final String MK_READWRITE             = "READ_WRITE";
    public static final String MK_EXECUTE               = "EXECUTE";
    /**
     * REGION_PREFIX + MK_NOACCESS_NOEXECUTE gives the same text as MKREGION_NOACCESS_NOEXECUTE,
     * but the two are declared separately, so editing one leaves the other unchanged.
     */
    public static final String MK_NOACCESS_NOEXECUTE    = "NOACCESS_NOEXECUTE";
}
