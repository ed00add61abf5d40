package com.welnovik.asr.os.generator.rh850.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.rh850.ArchPropertiesRH850;

import java.util.ArrayList;

/**
 * The specialized generator for a memory partition list for the RH850 architecture.<br>
 * Adds text regions for execution protection to the partitions of the microkernel threads.
 */
@SuppressWarnings("all")
public class MkPartitionListRH850 extends MkPartitionList {

    private static final long serialVersionUID = 1L;

    /** List of generated text regions */
    private ArrayList<MkMemoryRegion> m_textRegions = new ArrayList<MkMemoryRegion>();

    public MkPartitionListRH850(MessageRouter messages, IArchProperties archProperties, Integer coreId) {
        super(messages, archProperties, coreId);
    }

    @Override
    public boolean link() {
        // The base partitions must be linked first, because the text regions below are added to
        // partitions that super.link() sets up.
        boolean retVal = super.link();
        MicroKernelRH850 mkConfig = (MicroKernelRH850) m_osModel.getMkConfig();

        // Combine all marked threads in their partition to one section.
        // These sections will be put in their own memory region (text region) with executable enabled
        // If the flag is not set, the ROM region is used instead
        retVal &= addTextRegion(m_idlePartition, mkConfig.isIdleThreadExecProt(), "MK_IdleText");
        // The OS thread reuses a shared OS text region from the architecture properties rather
        // than getting a new named region.
        retVal &= addOsTextRegion(m_osPartition, mkConfig.isOsThreadExecProt());
        retVal &= addTextRegion(m_mainPartition, mkConfig.isInitThreadExecProt(), "MK_InitText");
        // Hook partitions get a region only when the hook is configured, so absent hooks never
        // receive a text or ROM region.
        if (m_osModel.getOsConfig().hasErrorHook())
            retVal &= addTextRegion(m_eHookPartition, mkConfig.isErrorHookExecProt(), "MK_ErrorHookText");
        if (m_osModel.getOsConfig().hasProtectionHook())
            retVal &= addTextRegion(m_pHookPartition, mkConfig.isProtectionHookExecProt(), "MK_ProtectionHookText");
        if (m_osModel.getOsConfig().hasShutdownHook())
            retVal &= addTextRegion(m_shutdownHookPartition, mkConfig.isShutdownHookExecProt(), "MK_ShutdownHookText");

        return retVal;
    }

    /**
     * @param partition partition to add the new text region
     * @param execProt flag, that indicates if the text region should have the execute permission or not
     * @param name name of the new text region
     * @return True if linking the region succeed, else false
     */
    private boolean addTextRegion(MkMemoryPartition partition, boolean execProt, String name) {
        boolean retVal = true;

        // When execution protection is off, the partition is left untouched and true is returned.
        if (((MicroKernelRH850) m_osModel.getMkConfig()).isEnableExecutionProtection()) {
            ArrayList<MkMemoryRegion> regions = new ArrayList<MkMemoryRegion>();
            // if the execution protection is enabled for the specific partition
            // Add the new region to the text regions list
            if (execProt) {
                // The created region has no supervisor flags and only U_X, so getFlags() mirrors
                // it to S_X and U_X.
                MkMemoryRegion region = m_osModel.getObjectCreator().createMkMemoryRegion(
                        m_osModel.getMessageRouter(), m_archProperties, name, null, null, "MK_MPERM_U_X",
                        false, false, null);
                // Only newly created regions are recorded in m_textRegions; the shared ROM region
                // is never added to it.
                m_textRegions.add(region);
                regions.add(region);
            } else
                // Otherwise use the ROM region instead
                regions.add(((ArchPropertiesRH850) m_archProperties).getMkRomRegion());
            // Add the regions to the partition
            partition.addAll(regions);

            for (MkMemoryRegion region : regions)
                retVal &= region.link();
        }
        return retVal;
    }

    /**
     * Adds a OS text region.
     *
     * @param partition partition to add the new text region
     * @param execProt flag, that indicates if the text region should have the execute permission or not
     * @return True if linking the region succeed, else false
     */
    private boolean addOsTextRegion(MkMemoryPartition partition, boolean execProt) {
        boolean retVal = true;

        if (((MicroKernelRH850) m_osModel.getMkConfig()).isEnableExecutionProtection()) {
            ArrayList<MkMemoryRegion> regions = new ArrayList<MkMemoryRegion>();
            // if the execution protection is enabled for the specific partition
            if (execProt)
                // Use the text region provided for the OS
                regions.add(((ArchPropertiesRH850) m_archProperties).getMkOsTextRegion());
            else
                // Otherwise use the ROM region instead
                regions.add(((ArchPropertiesRH850) m_archProperties).getMkRomRegion());
            // Add the existing regions to the partition
            partition.addAll(regions);
            // The shared OS text or ROM region is linked again on each call; it is shared between
            // partitions.
            for (MkMemoryRegion region : regions)
                retVal &= region.link();
        }
        return retVal;
    }

    /**
     *
     * @return m_textRegions The list of all text regions, which are created specifically for the marked thread
     */
    public ArrayList<MkMemoryRegion> getTextRegions() {
        return m_textRegions;
    }

    /**
     * @see super for more details.
     * @return kernel partition
     */
    @Override
    public MkMemoryPartition getKernelPartition() {
        // On this architecture the global partition serves as the kernel partition.
        return getPartition("P_Global");
    }

}
