package com.welnovik.asr.os.validator.arm;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

/**
 * Architecture specific OS Validation class for ARM. Validation methods for ARM.
 */
public class OsOSValidatorARM extends OsOSValidator {

    @Override
    protected void validateArchitectureConstraints(IGBaseObject osConfigContainer) {
        OsConfig osConfig = m_osModel.getOsConfig();

        if (osConfig != null) {
            checkIgnoredCoreConfigItem(osConfig);
        }
    }

    /**
     * Checks whether a core-specific execution timer has been configured for a non-used core. If that is the case,
     * reports that the <code>OsExecutionTimer</code> will be ignored for that core.
     *
     * @param osConfig The OS configuration to be checked.
     */
    private void checkIgnoredCoreConfigItem(OsConfig osConfig) {
        // Timer checks apply only when tasks or interrupts use accounting; otherwise the whole
        // loop is skipped.
        if (m_osModel.getAllTasks().hasAccounting() || m_osModel.getAllInterrupts().hasAccounting()) {
            for (OsConfig.CoreConfig coreConfig : osConfig.getAllCoreConfig()) {
                // Only unused cores are reported, since a used core's timer is not ignored.
                if (!m_osModel.isCoreInUse(coreConfig.getPhysicalCoreId())) {
                    String configExecutionTimerName = coreConfig.getConfigExecutionTimerName();
                    if (configExecutionTimerName != null) {
                        IGConfContainer osConfigContainer = coreConfig
                                .getConfig();
                        // The message is anchored on the ARM execution timer parameter of the
                        // core's container.
                        IGBaseObject tM = ModelUtils.getParameterWithName(osConfigContainer,
                                "OsARMExecutionTimer");

                        m_messageRouter.addMessage(
                                m_problemsCollector,
                                tM,
                                OsGeneratorStatusMessages.OS_IGNORED_UNUSED_CORE_CONFIG_ITEM("execution timer",
                                        configExecutionTimerName, coreConfig.getPhysicalCoreId()));
                    }
                }
            }
        }
    }

}
