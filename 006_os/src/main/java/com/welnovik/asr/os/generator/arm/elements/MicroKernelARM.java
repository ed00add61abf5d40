/*
 * Reads the ARM-specific micro kernel settings on top of the generic MicroKernel configuration.
 * The constructor first finds the optional exception-handling and memory-regions sub-containers.
 * It then replaces the MPU size defaults with any enabled values from the memory-regions
 * container. Finally it maps the default cache attribute to a region type and throws CtxtException
 * for any other value. Getters hand these values to the generator. Memory regions built without an
 * explicit type read getMkARMDefaultCacheAttributes in their setup, so this object must exist
 * before those regions are set up.
 */
package com.welnovik.asr.os.generator.arm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MicroKernel;

public class MicroKernelARM extends MicroKernel {
    // exceptions - begin
    private final static String MK_EXCEPTION_HANDLING = "MkExceptionHandling";
    private static final String MK_RESET_VECTOR = "MkResetVector";
    // exceptions - end

    // memory configuration - begin
    protected final static String MK_ARM_MEMORY_REGIONS = "MkARMMemoryRegions";
    private final static String MK_ARM_ROMGLOBALDATASIZE = "MkARMRomGlobalDataSize";
    private final static String MK_ARM_RAMGLOBALDATASIZE = "MkARMRamGlobalDataSize";
    private final static String MK_ARM_MKDATAREGIONSIZE = "MkARMMicrokernelDataSize";
    private static final String MK_ARM_MKCTRSUBDATASIZE = "MkARMQmOsDataSize";
    private static final String MK_ARM_DEFAULTCACHEATTRIBUTES = "MkARMDefaultCacheAttributes";
    // memory configuration - end

    protected String m_mpuSizeRomGlobalData = "SIZE_64K";
    protected String m_mpuSizeRamGlobalData = "SIZE_64K";
    protected String m_mpuSizeDataMKData = "SIZE_8K";
    protected String m_mkOsRamMpuSizeData = "SIZE_128";

    /**
     * Set only by the constructor: REGION_TYPE_RAM for WRITE_BACK, REGION_TYPE_RAM_write_through
     * for WRITE_THROUGH.
     */
    private MkMemoryRegionARM.MkMemoryRegionTypeARM m_MkARMDefaultCacheAttributes;

    public static final String MK_PARTITION_KERNEL = "P_Kernel";

    private static final String MK_ARM_DUALREDUNDANCYSCHEME = "MkTTCDualRedundancyScheme";

    /**
     * Null when no MkExceptionHandling container is configured; getConfigResetVector checks this
     * before reading from it.
     */
    private IGConfContainer m_exceptionHandlingCtr = null;

    private IGConfContainer m_mkArmMemoryRegionsCtr = null;

    public MicroKernelARM(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
        throws CtxtException {
        super(context, messages, archProperties);

        // Must run before the reads below, because they use m_mkArmMemoryRegionsCtr.
        populateSubContainers();

        // get TMPL params from configuration
        if (isConfEnabled(m_mkArmMemoryRegionsCtr, MK_ARM_ROMGLOBALDATASIZE)) {
            m_mpuSizeRomGlobalData = getConfValueAsString(m_mkArmMemoryRegionsCtr, MK_ARM_ROMGLOBALDATASIZE);
        }
        if (isConfEnabled(m_mkArmMemoryRegionsCtr, MK_ARM_RAMGLOBALDATASIZE)) {
            m_mpuSizeRamGlobalData = getConfValueAsString(m_mkArmMemoryRegionsCtr, MK_ARM_RAMGLOBALDATASIZE);
        }
        if (isConfEnabled(m_mkArmMemoryRegionsCtr, MK_ARM_MKDATAREGIONSIZE)) {
            m_mpuSizeDataMKData = getConfValueAsString(m_mkArmMemoryRegionsCtr, MK_ARM_MKDATAREGIONSIZE);
        }
        if (isConfEnabled(m_mkArmMemoryRegionsCtr, MK_ARM_MKCTRSUBDATASIZE)) {
            m_mkOsRamMpuSizeData = getConfValueAsString(m_mkArmMemoryRegionsCtr, MK_ARM_MKCTRSUBDATASIZE);
        }

        // default cache attributes for memory regions without an explicit type
        String mkARMDefaultCacheAttributes = getConfValueAsString(m_mkArmMemoryRegionsCtr,
            MK_ARM_DEFAULTCACHEATTRIBUTES);
        // Any value other than the two accepted strings aborts construction, so an object that was
        // built successfully always has a non-null default cache attribute.
        if (mkARMDefaultCacheAttributes.equals("WRITE_BACK")) {
            m_MkARMDefaultCacheAttributes = MkMemoryRegionARM.MkMemoryRegionTypeARM.REGION_TYPE_RAM;
        } else if (mkARMDefaultCacheAttributes.equals("WRITE_THROUGH")) {
            m_MkARMDefaultCacheAttributes = MkMemoryRegionARM.MkMemoryRegionTypeARM.REGION_TYPE_RAM_write_through;
        } else {
            throw new CtxtException("Unsupported value for " + MK_ARM_DEFAULTCACHEATTRIBUTES);
        }
    }

    public String getMpuSizeRomGlobalData() {
        return m_mpuSizeRomGlobalData;
    }

    public String getMpuSizeRamGlobalData() {
        return m_mpuSizeRamGlobalData;
    }

    public String getMpuSizeDataMKData() {
        return m_mpuSizeDataMKData;
    }

    public String getMkOsRamMpuSizeData() {
        return m_mkOsRamMpuSizeData;
    }

    public final MkMemoryRegionARM.MkMemoryRegionTypeARM getMkARMDefaultCacheAttributes() {
        return m_MkARMDefaultCacheAttributes;
    }

    /**
     * Only the first container of each definition is taken when several exist. A definition with
     * no containers leaves its field null.
     */
    private void populateSubContainers() {
        if (!m_config.getContainerByDef(MK_EXCEPTION_HANDLING).isEmpty()) {
            m_exceptionHandlingCtr = m_config.getContainerByDef(MK_EXCEPTION_HANDLING).get(0);
        }

        if (!m_config.getContainerByDef(MK_ARM_MEMORY_REGIONS).isEmpty()) {
            m_mkArmMemoryRegionsCtr = m_config.getContainerByDef(MK_ARM_MEMORY_REGIONS).get(0);
        }
    }

    /**
     * Reads the flag from this element's own configuration, not from either sub-container.
     */
    public boolean hasDualRedundancyScheme() {
        return getConfValueAsBoolean(MK_ARM_DUALREDUNDANCYSCHEME);
    }

    /**
     * Returns the configured reset vector function of the MkExceptionHandling container, or null if that
     * container is not configured.
     */
    public String getConfigResetVector() {
        if (m_exceptionHandlingCtr == null) {
            return null;
        }
        return getConfValueAsString(m_exceptionHandlingCtr, MK_RESET_VECTOR);
    }
}
