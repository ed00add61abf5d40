/*
 * Extends the generic OS application with ARM MPU data. It derives the application's private data
 * region size from the OsARMMemoryRegions container, or from the MMU/MPU capabilities when that
 * container is absent. It then uses that size to add memory regions to the microkernel memory
 * partition. The system application instead receives IO regions and a per-core OS RAM region. The
 * size string also feeds the generation id and is exposed to templates through
 * getPrivateDataRegionSize.
 */
package com.welnovik.asr.os.generator.arm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.arm.ArchPropertiesARM;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.AlarmList;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.model.arm.ObjectCreatorARM;

public class ApplicationARM extends Application
{
    /**
     * Holds an MPU size key, a configured value or SIZE_DISABLED or SIZE_DONT_CARE.
     * getSectionSizeByMpuSize turns it into a section size.
     */
    private String m_mpuSizeData;

    @Override
    public String getGenId() throws NotInitializedException
    {
        // The size key is appended so that applications differing only in their private region
        // size get different ids.
        return new StringBuilder().append(super.getGenId()).append(m_mpuSizeData).toString();
    }

    public ApplicationARM(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) throws CtxtException
    {
        super(context, messages, archProperties);
        initMpuSizeData();
    }

    public ApplicationARM(MessageRouter messages, IArchProperties archProperties, String name, TaskList tasks, InterruptList interrupts, ResourceList resources, AlarmList alarms, CounterList counters,
            ScheduleTableList scheduleTables, Task restartTask, boolean trusted, int phyCore, int logCore)
    {
        super(messages, archProperties, name, tasks, interrupts, resources, alarms, counters, scheduleTables, restartTask, trusted, phyCore, logCore);

        // This constructor builds only the NULL or SYSTEM application, so any other kind is
        // rejected at once.
        if (!isAPP_NULL() && !isAPP_SYSTEM())
        {
            throw new CtxtException("C'tor for NULL/SYSTEM application called for different application.");
        }
    }

    private void initMpuSizeData()
    {
        ArchPropertiesARM ap = (ArchPropertiesARM) m_archProperties;

        // Only the first OsARMMemoryRegions container is read. An enabled size parameter gives its
        // value, and a present but disabled parameter gives SIZE_DISABLED. Without the container,
        // an MMU or MPUv8 gives SIZE_DONT_CARE and anything else gives SIZE_DISABLED.
        if (!m_config.getContainerByDef("OsARMMemoryRegions").isEmpty())
        {
            IGConfContainer armMemoryRegionsCtr = m_config.getContainerByDef("OsARMMemoryRegions").get(0);
            if (isConfEnabled(armMemoryRegionsCtr, "OsARMPrivateDataRegionSize"))
            {
                m_mpuSizeData = getConfValueAsString(armMemoryRegionsCtr, "OsARMPrivateDataRegionSize");
            } else
            {
                m_mpuSizeData = "SIZE_DISABLED";
            }
        } else if (ap.hasMmu() || ap.hasMpuV8())
        {
            m_mpuSizeData = "SIZE_DONT_CARE";
        } else
        {
            m_mpuSizeData = "SIZE_DISABLED";
        }
    }

    @Override
    protected void initMkMemoryPartition()
    {
        if (isAPP_SYSTEM())
        {
            throw new CtxtException("initMkMemoryPartition() called for system application.");
        }

        // The size data is re-read here so the partition reflects the current configuration. The
        // region is created only if the size is not SIZE_DISABLED and createMemoryRegion() agrees.
        if (m_config != null)
        {
            initMpuSizeData();

            if (!m_mpuSizeData.equals("SIZE_DISABLED") && createMemoryRegion())
            {
                // The region is user read-write, is owned by this application, and takes its
                // section size from the MPU size key.
                m_mkMemoryPartition.add(m_objectCreator.createMkMemoryRegion(m_messages, m_archProperties, getName(), this, null, "MK_MPERM_U_RW", true, false,
                        ((ArchPropertiesARM) m_archProperties).getSectionSizeByMpuSize(m_mpuSizeData)));
            }
        }
    }

    @Override
    protected void setupMkMemoryPartitionSysApp()
    {
        if (!isAPP_SYSTEM())
        {
            throw new CtxtException("setupMkMemoryPartitionSysApp() called for non-system application.");
        }

        ArchPropertiesARM archProperties = (ArchPropertiesARM) m_archProperties;

        // Each IO region takes a size symbol built from this prefix plus a running index.
        String prefix = "MK_MPU_" + m_archProperties.getCtrSubPrefix() + "_IO_SIZE_";

        // The read-write IO regions come first: with getMkOsNumIoRegions() = 2 they are MK_OsIo0
        // and MK_OsIo1 with suffixes 0 and 1.
        for (int i = 0; i < archProperties.getMkOsNumIoRegions(); i++)
        {
            String osIoName = "MK_OsIo" + i;
            String mpuSymbol = prefix + i;
            MkMemoryRegionARM r = (MkMemoryRegionARM) ((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(m_messages, archProperties, osIoName, null, null, "MK_MPERM_U_RW", false, false,
                    mpuSymbol, MkMemoryRegionARM.MkMemoryRegionTypeARM.REGION_TYPE_IO);
            m_mkMemoryPartition.add(r);
        }

        // Continuing the example above, with one read-only region it is MK_OsIoRo0, with suffix 2
        // and user read-only permission.
        for (int i = 0; i < archProperties.getMkOsNumIoRegionsReadOnly(); i++)
        {
            String osIoRoName = "MK_OsIoRo" + i;
            // Read-only regions are numbered on after the read-write regions, so each has a size symbol of its own.
            String mpuSymbol = prefix + (archProperties.getMkOsNumIoRegions() + i);
            MkMemoryRegionARM r = (MkMemoryRegionARM) ((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(m_messages, archProperties, osIoRoName, null, null, "MK_MPERM_U_R", false,
                    false, mpuSymbol, MkMemoryRegionARM.MkMemoryRegionTypeARM.REGION_TYPE_IO);
            m_mkMemoryPartition.add(r);
        }

        // Only a microkernel receives the per-core OS RAM region, named after the physical core,
        // for example MK_OsRam_C0.
        if (m_osModel.isMicroKernel())
        {
            MicroKernelARM mkArmCfg = (MicroKernelARM) m_osModel.getMkConfig();
            String rs = mkArmCfg.getMkOsRamMpuSizeData();

            MkMemoryRegion osCoreRam;

            // On MPUv8 the raw size data and an explicit RAM memory type are passed to the ARM
            // creator. Other architectures convert the size through getSectionSizeByMpuSize and
            // use the generic creator.
            if (archProperties.hasMpuV8()) // external MPU availability and type
            {
                if (archProperties.getMkCtrSubRegionsCacheable()) // Cache availability
                {
                    // OsRam is cacheable, write-through
                    osCoreRam = ((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(m_messages, archProperties, "MK_OsRam_C" + getPhyCoreAssignment(), null, null, "MK_MPERM_U_RW", true,
                            false, rs, MkMemoryRegionARM.MkMemoryRegionTypeARM.REGION_TYPE_RAM_write_through);
                } else
                {
                    // OsRam is non-cacheable
                    osCoreRam = ((ObjectCreatorARM) m_objectCreator).createMkMemoryRegion(m_messages, archProperties, "MK_OsRam_C" + getPhyCoreAssignment(), null, null, "MK_MPERM_U_RW", true,
                            false, rs, MkMemoryRegionARM.MkMemoryRegionTypeARM.REGION_TYPE_RAM_non_cached);
                }
            } else
            {
                osCoreRam = m_objectCreator.createMkMemoryRegion(m_messages, archProperties, "MK_OsRam_C" + getPhyCoreAssignment(), null, null, "MK_MPERM_U_RW", true, false,
                        archProperties.getSectionSizeByMpuSize(rs));
            }

            m_mkMemoryPartition.add(osCoreRam);
        }
    }

    /**
     * Returns the size key chosen by initMpuSizeData, for use by templates.
     */
    public String getPrivateDataRegionSize()
    {
        return m_mpuSizeData;
    }
}
