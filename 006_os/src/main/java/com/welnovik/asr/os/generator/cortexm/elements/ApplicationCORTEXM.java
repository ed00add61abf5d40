/*
 * Adds CortexM MPU handling to the OS application model: each configured application carries a
 * private data region size string read from its CortexM memory regions container. The first
 * constructor reads that size through initMpuSizeData, while the second builds only the NULL or
 * SYSTEM application and never sets it. initMkMemoryPartition rereads the size and adds a user
 * read-write region for ordinary applications. setupMkMemoryPartitionSysApp fills the system
 * application's partition with IO regions and, for a microkernel, a per-core OS RAM region.
 */
package com.welnovik.asr.os.generator.cortexm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.cortexm.ArchPropertiesCORTEXM;
import com.welnovik.asr.os.generator.elements.AlarmList;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.model.cortexm.ObjectCreatorCORTEXM;

/**
 * The model element for the application for all CORTEXM architectures.
 */
public class ApplicationCORTEXM extends Application {

    /**
     * Holds either a configured size string or one of the DISABLED or DONT_CARE markers from
     * ArchPropertiesCORTEXM, and is returned as is by getPrivateDataRegionSize.
     */
    private String m_mpuSizeData;

    @Override
    public String getGenId() throws NotInitializedException {
        StringBuilder b = new StringBuilder();
        // Appending the size makes two applications whose base ids match but whose region sizes
        // differ give different strings. For an application built by the second constructor the
        // field is null, and append writes the text null.
        b.append(super.getGenId());
        b.append(m_mpuSizeData);
        return b.toString();
    }

    public ApplicationCORTEXM(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(context, messages, archProperties);
        initMpuSizeData();
    }

    public ApplicationCORTEXM(MessageRouter messages, IArchProperties archProperties, String name, TaskList tasks,
            InterruptList interrupts, ResourceList resources, AlarmList alarms, CounterList counters,
            ScheduleTableList scheduleTables, Task restartTask, boolean trusted, int phyCore, int logCore) {
        super(messages, archProperties, name, tasks, interrupts, resources, alarms, counters, scheduleTables,
                restartTask, trusted, phyCore, logCore);
        // Any other application must come from a configuration container. The check runs after the
        // base constructor, so a wrong call still fails with a CtxtException.
        if (isAPP_NULL() || isAPP_SYSTEM()) {
            // only the NULL and SYSTEM applications may use this constructor
        } else {
            throw new CtxtException("C'tor for NULL/SYSTEM application called for different application.");
        }
    }

    /**
     * Picks the size in this order. If a memory regions container exists, the first one decides:
     * its size when enabled, otherwise DISABLED. Without that container, an ARM MPU gives DISABLED
     * and any other MPU type gives DONT_CARE.
     */
    private void initMpuSizeData() {
        ArchPropertiesCORTEXM ap = (ArchPropertiesCORTEXM) m_archProperties;
        // Default Memory Region
        if (!m_config.getContainerByDef(ArchPropertiesCORTEXM.OS_CORTEXM_MEMORYREGIONS).isEmpty()) {
            IGConfContainer cortexmMemoryRegionsCtr = m_config.getContainerByDef(ArchPropertiesCORTEXM.OS_CORTEXM_MEMORYREGIONS).get(0);
            // If not enabled, enforce SIZE_DISABLED
            if (isConfEnabled(cortexmMemoryRegionsCtr, ArchPropertiesCORTEXM.OS_CORTEXM_PRIVATE_DATA_REGION_SIZE)) {
                m_mpuSizeData = getConfValueAsString(cortexmMemoryRegionsCtr, ArchPropertiesCORTEXM.OS_CORTEXM_PRIVATE_DATA_REGION_SIZE);
            } else {
                m_mpuSizeData = ArchPropertiesCORTEXM.OS_CORTEXM_MPU_SIZE_DISABLED;
            }
        } else if (ap.getMpuType().equals(ArchPropertiesCORTEXM.MpuType.ARM)) {
            m_mpuSizeData = ArchPropertiesCORTEXM.OS_CORTEXM_MPU_SIZE_DISABLED;
        } else {
            m_mpuSizeData = ArchPropertiesCORTEXM.OS_CORTEXM_MPU_SIZE_DONT_CARE;
        }
    }

    @Override
    protected void initMkMemoryPartition() {
        if (isAPP_SYSTEM()) {
            // The system application's partition is built by setupMkMemoryPartitionSysApp instead.
            throw new CtxtException("initMkMemoryPartition() called for system application.");
        }
        if (m_config != null) {
            // Re-read m_mpuSizeData from the configuration
            initMpuSizeData();
            // A region is built only when the size is not DISABLED and createMemoryRegion agrees.
            // DONT_CARE passes this test and is handed to getSectionSizeByMpuSize like a real
            // size.
            if ((!m_mpuSizeData.equals(ArchPropertiesCORTEXM.OS_CORTEXM_MPU_SIZE_DISABLED)) && createMemoryRegion()) {
                m_mkMemoryPartition.add(m_objectCreator.createMkMemoryRegion(m_messages, m_archProperties, getName(),
                        this, null, "MK_MPERM_U_RW", true, false,
                        ((ArchPropertiesCORTEXM) m_archProperties).getSectionSizeByMpuSize(m_mpuSizeData)));
            }
        }
    }

    @Override
    protected void setupMkMemoryPartitionSysApp() {
        if (!isAPP_SYSTEM()) {
            throw new CtxtException("setupMkMemoryPartitionSysApp() called for non-system application.");
        }
        // MK_OsIo regions
        for (int i = 0; i < ((ArchPropertiesCORTEXM) m_archProperties).getMkOsNumIoRegions(); i++) {
            String prefix = "MK_MPU_" + m_archProperties.getCtrSubPrefix() + "_IO";
            String osIoName = "MK_OsIo" + i;
            String mpuSymbol = prefix + i + "_SIZE";
            String mpuPermissions = prefix + i + "_PERM";
            MkMemoryRegionCORTEXM r = (MkMemoryRegionCORTEXM) ((ObjectCreatorCORTEXM) m_objectCreator)
                    .createMkMemoryRegion(m_messages, m_archProperties, osIoName, null, mpuPermissions, null, false,
                            false, mpuSymbol, MkMemoryRegionCORTEXM.MkMemoryRegionTypeCORTEXM.REGION_TYPE_IO);
            m_mkMemoryPartition.add(r);
        }
        // MK_OsRam
        if (m_osModel.isMicroKernel()) {
            MicroKernelCORTEXM mkCortexmCfg = (MicroKernelCORTEXM) m_osModel.getMkConfig();
            // The RAM region is named per physical core, so core 1 gives MK_OsRam_C1. Its size is
            // that core's configured MPU size string mapped to a section size.
            int targetCore = getPhyCoreAssignment();
            String rs = mkCortexmCfg.getMkOsRamMpuSizeDataCore(targetCore);
            MkMemoryRegion osRam = m_objectCreator.createMkMemoryRegion(m_messages, m_archProperties,
                    "MK_OsRam_C" + targetCore, null, null, "MK_MPERM_U_RW", true, false,
                    ((ArchPropertiesCORTEXM) m_archProperties).getSectionSizeByMpuSize(rs));
            m_mkMemoryPartition.add(osRam);
        }
    }

    public String getPrivateDataRegionSize() {
        return m_mpuSizeData;
    }
}
