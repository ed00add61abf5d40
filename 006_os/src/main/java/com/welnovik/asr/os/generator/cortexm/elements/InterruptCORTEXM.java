/*
 * Adds CortexM MPU data to interrupts. Each interrupt has a private data region size, DISABLED by
 * default, read from its CortexM memory regions container; it feeds the private region, the
 * generated id and getPrivateDataRegionSize. The class also MPU-aligns the stack size and uses the
 * vector number as the control register value. When timer interrupts are common, it finds its
 * hardware timer by looking for the one whose timer interrupt is this object.
 */
package com.welnovik.asr.os.generator.cortexm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.cortexm.ArchPropertiesCORTEXM;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;

/**
 * This class represents an interrupt for all CortexM architectures.
 */
public class InterruptCORTEXM extends Interrupt {

    private String m_mpuSizeData = ArchPropertiesCORTEXM.OS_CORTEXM_MPU_SIZE_DISABLED;

    @Override
    public String getGenId() throws NotInitializedException {
        StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        b.append(m_mpuSizeData);
        return b.toString();
    }

    public InterruptCORTEXM(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(context, messages, archProperties);

        ArchPropertiesCORTEXM ap = (ArchPropertiesCORTEXM) archProperties;
        // Only the first memory regions container is read. Without one, MPUv8 parts get DONT_CARE
        // and others keep DISABLED. Interrupts built by the second constructor always keep
        // DISABLED.
        if (!m_config.getContainerByDef(ArchPropertiesCORTEXM.OS_CORTEXM_MEMORYREGIONS).isEmpty()) {
            IGConfContainer cortexmMemoryRegionsCtr = m_config.getContainerByDef(ArchPropertiesCORTEXM.OS_CORTEXM_MEMORYREGIONS).get(0);
            // If not enabled, SIZE_DISABLED is kept
            if (isConfEnabled(cortexmMemoryRegionsCtr, ArchPropertiesCORTEXM.OS_CORTEXM_PRIVATE_DATA_REGION_SIZE)) {
                m_mpuSizeData = getConfValueAsString(cortexmMemoryRegionsCtr, ArchPropertiesCORTEXM.OS_CORTEXM_PRIVATE_DATA_REGION_SIZE);
            }
        } else if (ap.hasMpuV8()) {
            m_mpuSizeData = ArchPropertiesCORTEXM.OS_CORTEXM_MPU_SIZE_DONT_CARE;
        }
    }

    public InterruptCORTEXM(MessageRouter messages, IArchProperties archProperties, Application owningApp, String name,
            String vector, InterruptType category, int priority, int stackSize, String isrFuncName, boolean enableOnStartup) {
        super(messages, archProperties, name, owningApp, vector, category, priority, stackSize, isrFuncName,
                enableOnStartup);
    }

    @Override
    protected MkMemoryRegion getPrivateDataRegion() {
        // No region is built for DISABLED or when m_createRegion is off. Otherwise the result is a
        // user read-write region named after the interrupt and sized from the size string.
        if ((!m_mpuSizeData.equals(ArchPropertiesCORTEXM.OS_CORTEXM_MPU_SIZE_DISABLED)) && m_createRegion) {
            return m_objectCreator.createMkMemoryRegion(m_messages, m_archProperties, getName(), this, null,
                    "MK_MPERM_U_RW", true, false,
                    ((ArchPropertiesCORTEXM) m_archProperties).getSectionSizeByMpuSize(m_mpuSizeData));

        }
        return null;
    }

    @Override
    public String getMkControlReg() {
        return String.valueOf(getVectorNumber());
    }

    @Override
    public final long getStackSize() throws NotInitializedException {
        long stack = super.getStackSize();
        // The base stack size is rounded by the MPU alignment rule, so the result can be larger
        // than the configured size.
        return ((ArchPropertiesCORTEXM) m_archProperties).getAlignedSizeForMpu(stack);
    }

    @Override
    protected HwTimer getHwTimer() throws NotInitializedException {
        if (m_archProperties.isTimerInterruptCommon()) {
            // Compares by identity: the first timer whose interrupt is this exact object is
            // returned. If there is none, or timer interrupts are not common, the base lookup is
            // used.
            for (HwTimer hwt : m_osModel.getAllHwTimers()) {
                if (hwt.getTimerInterrupt() == this) {
                    return hwt;
                }
            }
        }
        return super.getHwTimer();
    }

    public String getPrivateDataRegionSize() {
        return m_mpuSizeData;
    }
}
