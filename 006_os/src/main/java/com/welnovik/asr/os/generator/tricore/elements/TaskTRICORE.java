/*
 * Adds TRICORE PSW settings to a task. The constructor reads call-depth counting from the task
 * config. setProcessorStatusMode, after the base class has set the mode, adjusts the TRICORE
 * status: USER1 for system-application tasks under debug memory protection, the safety identifier
 * on core versions 161 and 162, and the call-depth settings.
 */
package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.tricore.ArchPropertiesTRICORE;

public class TaskTRICORE extends Task {
    private boolean m_enableCDC = false;
    /**
     * Holds the configured OsPswCallDepthCounter when counting is on, otherwise -1.
     */
    private int m_CDC;

    public TaskTRICORE(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) throws CtxtException {
        super(context, messages, archProperties);

        m_enableCDC = getConfValueAsBoolean("OsPswCallDepthCounting");
        if (m_enableCDC) {
            m_CDC = getConfValueAsInt("OsPswCallDepthCounter");
        } else {
            m_CDC = -1;
        }
    }

    @Override
    public MkProcessorStatus createDefaultProcessorStatus() {
        return m_objectCreator.createMkProcessorStatus(1, true);
    }

    @Override
    public void setProcessorStatusMode() throws NotInitializedException {
        super.setProcessorStatusMode();

        MkProcessorStatusTRICORE ps = (MkProcessorStatusTRICORE) getProcessorStatus();
        if (m_osModel.getOsConfig().getDebugMemoryProtection() == OsConfig.OsDebugProtection.ON && getOwningApplication().isAPP_SYSTEM()) {
            // A configured override mode wins; only tasks without one are moved to USER1.
            if (getOverrideMode() == null) {
                ps.setProcessorMode(MkProcessorStatusTRICORE.PROCESSOR_MODE_USER1);
            }
        }

        String coreVersion = ((ArchPropertiesTRICORE) m_archProperties).getCoreVersion();
        if (ArchPropertiesTRICORE.CORE_VERSION_161.equals(coreVersion) || ArchPropertiesTRICORE.CORE_VERSION_162.equals(coreVersion)) {
            ps.setSafetyIdentifier(getSafetyIdentifier());
        }
        // Passed on every core version. With counting off, the status emits MK_PSW_CDC_DIS instead
        // of a counter value.
        ps.setEnableCDE(m_enableCDC);
        ps.setCallDepthCounter(m_CDC);
    }
}
