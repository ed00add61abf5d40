package com.welnovik.asr.os.generator.cortexm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.cortexm.ArchPropertiesCORTEXM;
import com.welnovik.asr.os.generator.elements.MicroKernel;
import com.welnovik.asr.os.generator.utils.FlagList;

/**
 * Holds the CORTEXM specific microkernel configuration.
 *
 */
public class MicroKernelCORTEXM extends MicroKernel {

    private static final String MK_EXCEPTION_HANDLING = "MkExceptionHandling";
    private static final String MK_RESET_VECTOR = "MkResetVector";
    private static final String MK_CORTEXM_MEMORY_REGIONS = "MkCORTEXMMemoryRegions";
    private static final String MK_CORTEXM_RAMGLOBALDATASIZE = "MkCORTEXMRamGlobalDataSize";
    private static final String MK_CORTEXM_RAMGLOBALDATATYPE = "MkCORTEXMRamGlobalDataType";
    private static final String MK_CORTEXM_ROMGLOBALDATASIZE = "MkCORTEXMRomGlobalDataSize";
    private static final String MK_CORTEXM_ROMGLOBALDATATYPE = "MkCORTEXMRomGlobalDataType";
    private static final String MK_CORTEXM_MKDATAREGIONSIZE = "MkCORTEXMMicrokernelDataSize";
    private static final String MK_CORTEXM_MKDATAREGIONTYPE = "MkCORTEXMMicrokernelDataType";
    private static final String MK_CORTEXM_MKQMOSDATASIZE = "MkCORTEXMQmOsDataSize";
    private static final String MK_CORTEXM_MKQMOSDATASTYPE = "MkCORTEXMQmOsDataType";
    private static final String MK_CORTEXM_STACKTYPE = "MkCORTEXMStackType";
    private static final String MK_CORTEXM_DATACACHEENABLE = "MkCORTEXMDataCache/MkCORTEXMDataCacheEnable";
    private static final String MK_CORTEXM_DEFAULTMEMORYTYPE = "MkCORTEXMDefaultMemoryType";

    private String m_mpuSizeGlobalRam;
    private MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM m_mpuTypeGlobalRam;
    private String m_mpuSizeGlobalRom;
    private MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM m_mpuTypeGlobalRom;
    private String m_mpuSizeDataMKData;
    private MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM m_mpuTypeMKData;
    private String[] m_mpuSizeDataMKDataCore;
    private String[] m_mkOsRamMpuSizeDataCore;
    private MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM m_mpuOsRamType;
    private MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM m_mpuStackType;
    private MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM m_MkCORTEXMDefaultMemoryType;
    private boolean m_dataCacheEnabled;

    /**
     * Partition names shared with generator code that lays out the kernel and startup partitions.
     */
    public static final String MK_PARTITION_KERNEL = "P_Kernel";
    public static final String MK_PARTITION_STARTUP = "P_Startup";

    private IGConfContainer m_exceptionHandlingCtr = null;
    private IGConfContainer m_mkCortexmMemoryRegionsCtr = null;

    public MicroKernelCORTEXM(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(context, messages, archProperties);
        // Must run before any read below, since every memory-region parameter is looked up in the
        // sub-container this call sets.
        populateSubContainers();

        // get global memory conf
        m_mpuSizeGlobalRam = getConfValueAsString(m_mkCortexmMemoryRegionsCtr, MK_CORTEXM_RAMGLOBALDATASIZE);
        // Sizes are kept as the configured strings; only region types are converted to the enum.
        m_mpuTypeGlobalRam = MkMemoryRegionCORTEXM.getRegionTypeFromConfig(getConfValueAsString(
                m_mkCortexmMemoryRegionsCtr, MK_CORTEXM_RAMGLOBALDATATYPE));

        m_mpuSizeGlobalRom = getConfValueAsString(m_mkCortexmMemoryRegionsCtr, MK_CORTEXM_ROMGLOBALDATASIZE);
        m_mpuTypeGlobalRom = MkMemoryRegionCORTEXM.getRegionTypeFromConfig(getConfValueAsString(
                m_mkCortexmMemoryRegionsCtr, MK_CORTEXM_ROMGLOBALDATATYPE));

        // get microkernel partition conf
        m_mpuSizeDataMKData = getConfValueAsString(m_mkCortexmMemoryRegionsCtr, MK_CORTEXM_MKDATAREGIONSIZE);
        m_mpuTypeMKData = MkMemoryRegionCORTEXM.getRegionTypeFromConfig(getConfValueAsString(
                m_mkCortexmMemoryRegionsCtr, MK_CORTEXM_MKDATAREGIONTYPE));

        m_mpuOsRamType = MkMemoryRegionCORTEXM.getRegionTypeFromConfig(getConfValueAsString(
                m_mkCortexmMemoryRegionsCtr, MK_CORTEXM_MKQMOSDATASTYPE));

        m_mpuStackType = MkMemoryRegionCORTEXM.getRegionTypeFromConfig(getConfValueAsString(
                m_mkCortexmMemoryRegionsCtr, MK_CORTEXM_STACKTYPE));

        // The arrays are sized by the maximum hardware core count, not by the cores used in the
        // configuration, so every valid hardware core index has a slot.
        int hwCoreCount = ((ArchPropertiesCORTEXM) archProperties).getNumCPUCoresMax();

        m_mpuSizeDataMKDataCore = new String[hwCoreCount];
        m_mkOsRamMpuSizeDataCore = new String[hwCoreCount];
        for (int i = 0; i < hwCoreCount; i++) {

            // Keys are the base parameter name plus "Core" and the zero-based index, e.g. core 2
            // reads "MkCORTEXMMicrokernelDataSizeCore2" and "MkCORTEXMQmOsDataSizeCore2".
            String coreMkDataConf = MK_CORTEXM_MKDATAREGIONSIZE + "Core" + i;
            String coreCtrSubDataConf = MK_CORTEXM_MKQMOSDATASIZE + "Core" + i;

            // per-core microkernel data sizes are only read on multi-core derivatives
            if (hwCoreCount > 1) {
                m_mpuSizeDataMKDataCore[i] = getConfValueAsString(m_mkCortexmMemoryRegionsCtr, coreMkDataConf);
            }

            // Unlike the microkernel data size, the QM-OS data size is read per core even when
            // only one core exists, e.g. "MkCORTEXMQmOsDataSizeCore0".
            m_mkOsRamMpuSizeDataCore[i] = getConfValueAsString(m_mkCortexmMemoryRegionsCtr, coreCtrSubDataConf);
        }

        String defaultMemType = getConfValueAsString(m_mkCortexmMemoryRegionsCtr, MK_CORTEXM_DEFAULTMEMORYTYPE);
        m_MkCORTEXMDefaultMemoryType = MkMemoryRegionCORTEXM.getRegionTypeFromConfig(defaultMemType);

        // Read by path from the main configuration rather than from the memory-regions container,
        // since the key names a nested container and its parameter.
        m_dataCacheEnabled = getConfValueAsBoolean(MK_CORTEXM_DATACACHEENABLE);

    }

    /**
     * Returns the size specified for the global RAM memory region.
     *
     * @return Size of MPU region
     */
    public String getMpuSizeGlobalRam() {
        return m_mpuSizeGlobalRam;
    }

    /**
     * Returns the size specified for the global ROM memory region.
     *
     * @return Size of global FLASH/ROM memory region
     */
    public String getMpuSizeGlobalRom() {
        return m_mpuSizeGlobalRom;
    }

    /**
     * Returns the size specified for the RAM section of the microkernel partition.
     *
     * @return Size of microkernel RAM region
     */
    public String getMpuSizeDataMKData() {
        return m_mpuSizeDataMKData;
    }


    /**
     * Returns the configured default MPU memory type.
     *
     * @return Default memory type
     */
    public final MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM getMkCORTEXMDefaultMemoryType() {
        return m_MkCORTEXMDefaultMemoryType;
    }

    /**
     * Returns the size specified for the RAM section of the microkernel partition per core.
     *
     * @param coreIndex
     *            Core for which the size should be returned
     * @return Size of microkernel RAM region of the core
     */
    public String getMpuSizeDataMKDataCore(int coreIndex) {
        // Throws ArrayIndexOutOfBoundsException for an index at or above the maximum hardware core
        // count.
        return m_mpuSizeDataMKDataCore[coreIndex];
    }

    /**
     * Returns the size specified for the QM-OS data section per core.
     *
     * @param coreIndex
     *            Core for which the OSRAM should be returned
     * @return Size of QM-OS OSRAM region
     */
    public String getMkOsRamMpuSizeDataCore(int coreIndex) {
        // Same bounds as getMpuSizeDataMKDataCore; the entry is read for every core, so it is set
        // on single-core derivatives too.
        return m_mkOsRamMpuSizeDataCore[coreIndex];
    }

    /**
     * Data bases MPU configuration of the global RAM.
     *
     * @return Microkernel global RAM region type
     */
    public MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM getMpuTypeGlobalRam() {
        return m_mpuTypeGlobalRam;
    }

    /**
     * Calculates and returns the corresponding Attributes of PrimaryGlobalRam section.
     *
     * @return Return key'ed attributes of PrimaryGlobalRam
     */
    public FlagList getAttributesGlobalRam() {
        // The attribute encoding depends on whether the derivative has an ARMv8-M style MPU, so
        // the same region type can yield different flags per derivative.
        return MkMemoryRegionCORTEXM.getAttributes(((ArchPropertiesCORTEXM) m_archProperties).hasMpuV8(),
                getMpuTypeGlobalRam(), "");
    }

    /**
     * Calculates and returns the corresponding Shareability flag of PrimaryGlobalRam section.
     *
     * @return Return key'ed shareability 'enable/disable' of PrimaryGlobalRam
     */
    public FlagList getShareabilityGlobalRam() {
        // Shareability likewise depends on the MPU version as well as the global RAM region type.
        return MkMemoryRegionCORTEXM.getShareability(((ArchPropertiesCORTEXM) m_archProperties).hasMpuV8(),
                getMpuTypeGlobalRam());
    }

    /**
     * Data bases MPU configuration of the global ROM.
     *
     * @return Microkernel global ROM region type
     */
    public MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM getMpuTypeGlobalRom() {
        return m_mpuTypeGlobalRom;
    }

    /**
     * Data bases MPU configuration of the microkernel partition data.
     *
     * @return Microkernel data region type
     */
    public MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM getMpuTypeMKData() {
        return m_mpuTypeMKData;
    }

    /**
     * Data bases MPU configuration of the QM-OS data.
     *
     * @return QM-OS data region type
     */
    public MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM getMpuOsRamType() {
        return m_mpuOsRamType;
    }

    /**
     * Data bases MPU configuration of the stacks.
     *
     * @return Stack region type
     */
    public MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM getMpuStackType() {
        return m_mpuStackType;
    }

    /**
     * Returns whether the DataCache is enabled (1u) or not (0u).
     * @return Usage of the Data Cache
     */
    public String getDataCacheEnabled() {
        // Emitted as C unsigned literals so the value can be placed directly into generated
        // source.
        return m_dataCacheEnabled ? "1u" : "0u";
    }

    /**
     * Populates sub-containers by searching in the main config container.
     */
    private void populateSubContainers() {
        // The lookup is repeated rather than stored, so the list is fetched twice per
        // sub-container.
        if (!this.m_config.getContainerByDef(MK_EXCEPTION_HANDLING).isEmpty()) {
            // Only the first exception-handling container is kept; later ones with the same
            // definition are ignored.
            this.m_exceptionHandlingCtr = this.m_config.getContainerByDef(MK_EXCEPTION_HANDLING).get(0);
        }
        if (!this.m_config.getContainerByDef(MK_CORTEXM_MEMORY_REGIONS).isEmpty()) {
            // Only the first container with this definition is used; if none exists the field
            // stays null and the reads in the constructor get a null container.
            this.m_mkCortexmMemoryRegionsCtr = this.m_config.getContainerByDef(MK_CORTEXM_MEMORY_REGIONS).get(0);
        }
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
