/*
 * Adds two ARC settings to the generic interrupt: the trigger mode from OsARCIrqTriggerMode and,
 * under MPUv2, the private data region size from the ARC memory-region sub-container. The
 * configuration constructor reads both after the base constructor has run. The explicit
 * constructor keeps the level-sensitive and disabled defaults and leaves the raw trigger string
 * null. getGenId appends the size and the trigger symbol to the base id, and getTriggerModeForVtl
 * returns that same symbol.
 */
package com.welnovik.asr.os.generator.arc.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.arc.ArchPropertiesARC;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;

public class InterruptARC extends Interrupt {

    private static final String ISR_TRIGGER_MODE = "OsARCIrqTriggerMode"; // $NON-NLS-1$
    private static final String ISR_TRIGGER_MODE_LEVEL = "LEVEL_SENSITIVE"; // $NON-NLS-1$
    private static final String ISR_TRIGGER_MODE_PULSE = "PULSE_SENSITIVE"; // $NON-NLS-1$

    /**
     * Each mode's toString yields a symbol name rather than the constant name; for example,
     * PULSE_SENSITIVE gives OS_ARC_INTV2_TRIGGER_PULSE.
     */
    private static enum InterruptTriggerMode {
        LEVEL_SENSITIVE, PULSE_SENSITIVE;
        @Override
        public String toString() {
            String ret = null;

            switch (this) {
            case LEVEL_SENSITIVE:
                ret = "OS_ARC_INTV2_TRIGGER_LEVEL"; // $NON-NLS-1$
                break;

            case PULSE_SENSITIVE:
                ret = "OS_ARC_INTV2_TRIGGER_PULSE"; // $NON-NLS-1$
                break;
            default:
                ret = super.toString();
                break;
            }

            return ret;
        }
    };

    /**
     * Level-sensitive unless the configured trigger string exactly equals PULSE_SENSITIVE; any
     * unknown string keeps this default.
     */
    private InterruptTriggerMode m_triggerMode = InterruptTriggerMode.LEVEL_SENSITIVE;
    private String m_mpuSizeData = ArchPropertiesARC.OS_ARC_MPU_SIZE_DISABLED;

    /**
     * Holds the raw configured string as read, even when it matches neither mode, and is null for
     * interrupts built by the explicit constructor.
     */
    private String m_configTriggerMode = null;

    @Override
    public String getGenId() throws NotInitializedException {
        StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        b.append(m_mpuSizeData);
        // Appends the toString symbol, so the id of a pulse interrupt ends with
        // OS_ARC_INTV2_TRIGGER_PULSE.
        b.append(m_triggerMode);
        return b.toString();
    }

    public InterruptARC(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(context, messages, archProperties);

        m_configTriggerMode = getConfValueAsString(ISR_TRIGGER_MODE);

        // The comparison is exact and case-sensitive, so a value such as pulse_sensitive in lower
        // case keeps the level default.
        if (m_configTriggerMode.equals(ISR_TRIGGER_MODE_LEVEL)) {
            m_triggerMode = InterruptTriggerMode.LEVEL_SENSITIVE;
        } else if (m_configTriggerMode.equals(ISR_TRIGGER_MODE_PULSE)) {
            m_triggerMode = InterruptTriggerMode.PULSE_SENSITIVE;
        }

        initMpuSizeData();
    }

    /**
     * Builds an interrupt from explicit values rather than from configuration, so trigger mode,
     * MPU size and raw trigger string keep their field defaults.
     */
    public InterruptARC(MessageRouter messages, IArchProperties archProperties, 
            Application owningApp, String name, String vector, InterruptType category, int priority,
                int stackSize, String isrFuncName, boolean enableOnStartup) {
        super(messages, archProperties, name, owningApp, vector, category, priority, 
                stackSize, isrFuncName, enableOnStartup);
    }

    private void initMpuSizeData() {
        // extract MPU data size
        ArchPropertiesARC ap = (ArchPropertiesARC) m_archProperties;
        // The cast needs ARC architecture properties. The size is read only under MPUv2 with at
        // least one memory-region container, and only the first container counts.
        if (ap.getMemoryProtectionImplementation() == ArchPropertiesARC.MemoryProtectionScheme.MPUv2
                && !m_config.getContainerByDef(ArchPropertiesARC.OS_ARC_MEMORY_REGIONS).isEmpty()) {

            IGConfContainer arcMemoryRegionsCtr = m_config.getContainerByDef(ArchPropertiesARC.OS_ARC_MEMORY_REGIONS).get(0);

            if (isConfEnabled(arcMemoryRegionsCtr, ArchPropertiesARC.OS_ARC_PRIVATE_DATA_REGION_SIZE)) {
                // Reached only when the size entry is enabled; otherwise the disabled marker
                // stays.
                m_mpuSizeData = getConfValueAsString(arcMemoryRegionsCtr, ArchPropertiesARC.OS_ARC_PRIVATE_DATA_REGION_SIZE);
            }
        }
    }

    public String getConfigTriggerMode() {
        return m_configTriggerMode;
    }

    public String getTriggerModeForVtl() {
        return m_triggerMode.toString();
    }

    public String getMpuSizeData() {
        return m_mpuSizeData;
    }

    /**
     * Returns no region object for ARC interrupts; the private data size is exposed as the string
     * from getMpuSizeData instead.
     */
    @Override
    protected MkMemoryRegion getPrivateDataRegion() {
        return null;
    }

    @Override
    public String getMkControlReg() {
        return null;
    }
}
