package com.welnovik.asr.os.generator.pa.constants;

/**
 * Region and cache-inhibit identifiers used when building PA memory regions, such as in
 * ArchPropertiesPA.
 */
public class ConstMkMemoryRegionPA {

    /**
     * configuration for PA part of memory region usage
     */
    // CHECKSTYLE: stop VisibilityModifier check
    public static final String MKREGION_GLOBAL = "MK_MPURD_GLOBAL";

    public static final String MKREGION_KERNEL = "MK_MPURD_KERNEL";

    /**
     * MKREGION_THREAD is not used by the system partitions in ArchPropertiesPA.
     */
    public static final String MKREGION_THREAD = "MK_MPURD_THREAD";
    public static final String MKREGION_MPERM_CACHEINHIBIT = "MK_MPERM_CACHEINHIBIT";
    public static final String MKREGION_MPERM_CACHEINHIBIT_OVERRIDE = "MK_MPERM_CACHEINHIBIT_OVERRIDE";

    public static final String MK_MEMORYREGIONCACHEINHIBIT = "MkMemoryRegionCacheInhibit";
    public static final String MK_MEMORYREGIONCACHEINHIBITOVERRIDE = "MkMemoryRegionCacheInhibitOvr";

    // CHECKSTYLE: resume VisibilityModifier check

}
