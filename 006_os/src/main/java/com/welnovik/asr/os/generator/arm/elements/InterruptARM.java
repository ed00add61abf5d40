/*
 * Extends the generic interrupt with ARM MPU data. The configuration constructor picks a private
 * data region size key, and getPrivateDataRegion turns that key into a microkernel memory region.
 * On some targets, the software vector number and control register are also derived from the
 * priority or from the vector.
 */
package com.welnovik.asr.os.generator.arm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.arm.ArchPropertiesARM;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;

public class InterruptARM extends Interrupt
{
    /**
     * Defaults to SIZE_DISABLED. Only the configuration constructor changes it, so interrupts
     * created by the generator never get a private data region.
     */
    private String m_mpuSizeData = "SIZE_DISABLED";

    @Override
    public String getGenId() throws NotInitializedException
    {
        // Appending the size key makes interrupts that differ only in their region size get
        // distinct ids.
        return new StringBuilder().append(super.getGenId()).append(m_mpuSizeData).toString();
    }

    public InterruptARM(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) throws CtxtException
    {
        super(context, messages, archProperties);

        ArchPropertiesARM ap = (ArchPropertiesARM) archProperties;

        // Only the first OsARMMemoryRegions container is read, and a disabled size parameter
        // leaves SIZE_DISABLED. Without the container, only an MMU selects SIZE_DONT_CARE.
        if (!context.getContainerByDef("OsARMMemoryRegions").isEmpty())
        {
            IGConfContainer armMemoryRegionsCtr = context.getContainerByDef("OsARMMemoryRegions").get(0);
            if (isConfEnabled(armMemoryRegionsCtr, "OsARMPrivateDataRegionSize"))
            {
                    m_mpuSizeData = getConfValueAsString(armMemoryRegionsCtr, "OsARMPrivateDataRegionSize");
            }
        } else if (ap.hasMmu())
        {
            m_mpuSizeData = "SIZE_DONT_CARE";
        }
    }

    public InterruptARM(MessageRouter messages, IArchProperties archProperties, Application owningApp, String name, String vector, InterruptType category, int priority, int stackSize,
            String isrFuncName, boolean enableOnStartup)
    {
        super(messages, archProperties, name, owningApp, vector, category, priority, stackSize, isrFuncName, enableOnStartup);
    }

    @Override
    protected MkMemoryRegion getPrivateDataRegion()
    {
        // Returns null when the size key is SIZE_DISABLED or region creation is switched off.
        // Otherwise the region is user read-write and owned by this interrupt.
        if (!m_mpuSizeData.equals("SIZE_DISABLED") && m_createRegion)
        {
            return m_objectCreator.createMkMemoryRegion(m_messages, m_archProperties, getName(), this, null, "MK_MPERM_U_RW", true, false,
                    ((ArchPropertiesARM) m_archProperties).getSectionSizeByMpuSize(m_mpuSizeData));
        }

        return null;
    }


    @Override
    public String getMkControlReg()
    {
        // The control register value is the vector number written as a decimal string.
        return String.valueOf(getVectorNumber());
    }

    @Override
    public int getSoftVectorNumber()
    {
        // When interrupts are mapped by priority, the calculated priority serves as the soft
        // vector number.
        if (((ArchPropertiesARM) m_archProperties).getIntMapByPrio())
        {
            return getCalcPriority();
        }

        return super.getSoftVectorNumber();
    }

    public String getPrivateDataRegionSize()
    {
        return m_mpuSizeData;
    }
}
