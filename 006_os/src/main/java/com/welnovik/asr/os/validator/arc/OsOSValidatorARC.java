package com.welnovik.asr.os.validator.arc;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

/**
 * Architecture specific OS Validation class for ARC. Validates OS settings for ARC. Part of OS Validator.
 */
public class OsOSValidatorARC extends OsOSValidator {

    @Override
    protected void validateArchitectureConstraints(IGBaseObject osContainer) {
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
        // Without accounting on any task or interrupt, an execution timer is never flagged, even
        // on an unused core.
        if (!(m_osModel.getAllTasks().hasAccounting() || m_osModel.getAllInterrupts().hasAccounting())) {
            return;
        }

        for (OsConfig.CoreConfig coreConfig : osConfig.getAllCoreConfig()) {
            int physicalCoreId = coreConfig.getPhysicalCoreId();
            // Only cores not in use are reported; a timer on a used core raises no message.
            if (!m_osModel.isCoreInUse(physicalCoreId)) {
                String configExecutionTimerName = coreConfig.getConfigExecutionTimerName();
                // A null name means no execution timer is configured for that core.
                if (configExecutionTimerName != null) {
                    IGConfContainer config = coreConfig.getConfig();
                    // The message is anchored on the ARC execution timer parameter of that core's
                    // container.
                    IGBaseObject tM = ModelUtils.getParameterWithName(config, "OsARCExecutionTimer");
                    m_messageRouter.addMessage(
                            m_problemsCollector,
                            tM,
                            OsGeneratorStatusMessages.OS_IGNORED_UNUSED_CORE_CONFIG_ITEM("execution timer",
                                    configExecutionTimerName, physicalCoreId));
                }
            }
        }
    }

}
