package com.welnovik.asr.os.validator.arm64;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

/**
 * Architecture specific OS Validation class for ARM64. Validation methods for ARM64.
 */
public class OsOSValidatorARM64 extends OsOSValidator {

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
        // Returns early unless tasks or interrupts use accounting, so no timer is reported
        // otherwise.
        if (!(m_osModel.getAllTasks().hasAccounting() || m_osModel.getAllInterrupts().hasAccounting())) {
            return;
        }

        for (OsConfig.CoreConfig coreConfig : osConfig.getAllCoreConfig()) {
            // Timers configured on cores in use are left alone; only unused cores are flagged.
            if (!m_osModel.isCoreInUse(coreConfig.getPhysicalCoreId())) {
                String configExecutionTimerName = coreConfig.getConfigExecutionTimerName();
                if (configExecutionTimerName != null) {
                    IGConfContainer osConfigContainer = coreConfig
                            .getConfig();
                    // The message is anchored on the ARM64 execution timer parameter of that
                    // core's container.
                    IGBaseObject tM = ModelUtils.getParameterWithName(osConfigContainer,
                            "OsARM64ExecutionTimer");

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
