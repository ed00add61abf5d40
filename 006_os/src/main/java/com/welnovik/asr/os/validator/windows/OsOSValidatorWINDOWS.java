/*
 * Adds Windows-specific checks to OS container validation when an OS configuration exists: the
 * time warp factor must be at least one, and the trapping kernel must be enabled. Both problems
 * are routed into the shared problems collector.
 */
package com.welnovik.asr.os.validator.windows;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.windows.elements.OsConfigWINDOWS;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

/**
 * Validation class for class OS on WINDOWS architecture, performs additional architecture specific validation
 */
public class OsOSValidatorWINDOWS extends OsOSValidator {

    @Override
    protected void validateArchitectureConstraints(final IGBaseObject element) {
        final OsConfig osConfig = m_osModel.getOsConfig();

        if (osConfig != null) {
            checkTimeWarpFactor(element, osConfig);
            checkIfTrappingKernelEnabled(element, osConfig);
        }
    }

    private void checkTimeWarpFactor(final IGBaseObject element, final OsConfig osConfig) {
        // Only a Windows-specific configuration carries a time warp factor; other OsConfig types
        // skip this check without a message.
        if (osConfig instanceof OsConfigWINDOWS) {
            OsConfigWINDOWS osWindowsConfig = (OsConfigWINDOWS) osConfig;
            int timeWarpFactor = osWindowsConfig.getConfigTimeWarpFactor();

            // A factor of 1 passes, while 0 or any negative value is reported, with its value as
            // text, on the OS container itself.
            if (timeWarpFactor < 1) {
                m_messageRouter.addMessage(m_problemsCollector, element, OsGeneratorStatusMessages
                        .GENERAL_INVALID_PARAMETER("OsWindowsTimeWarpFactor", String.valueOf(timeWarpFactor)));
            }
        }
    }

    private void checkIfTrappingKernelEnabled(final IGBaseObject element, final OsConfig osConfig) {
        if (!osConfig.isTrapping()) {
            // Unlike the time warp message, this one is attached to the OsTrappingKernel
            // parameter, so element has to be an IGConfContainer.
            IGBaseObject trappingKernelParameter =
                    ModelUtils.getParameterWithName((IGConfContainer) element, "OsTrappingKernel");
            m_messageRouter.addMessage(m_problemsCollector, trappingKernelParameter,
                    OsGeneratorStatusMessages
                            .OS_SYSTEM_CALL_NOT_ENABLED(m_osModel.getArchProperties().getConfArchName()));
        }
    }

}
