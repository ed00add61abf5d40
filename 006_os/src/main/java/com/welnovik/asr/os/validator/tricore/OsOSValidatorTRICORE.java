/*
 * Adds TriCore-specific checks to OS container validation, run only when the model has an OS
 * configuration. One check walks the configured core slots and, while task or interrupt accounting
 * is active, reports execution timers configured on cores the model does not use. The other
 * reports a disabled trapping kernel. Messages go through the inherited router into the problems
 * collector and are attached to parameter objects looked up by name.
 */
package com.welnovik.asr.os.validator.tricore;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

/**
 * Validation class for class OS on Infineon TRICORE architecture, performs additional architecture specific validation
 */
public class OsOSValidatorTRICORE extends OsOSValidator {

    @Override
    protected void validateArchitectureConstraints(final IGBaseObject element) {
        OsConfig osConfig = m_osModel.getOsConfig();

        if (osConfig != null) {
            checkExecutionTimer(element, osConfig);
            checkIfTrappingKernelEnabled(element, osConfig);
        }
    }

    private void checkExecutionTimer(IGBaseObject element, OsConfig osConfig) {
        // Core slots are scanned up to the configured maximum; slots without a core configuration
        // or without an execution timer are skipped.
        for (int coreId = 0; coreId < osConfig.getNumCPUCoresMax(); coreId++) {
            OsConfig.CoreConfig coreConfig = m_osModel.getOsConfig().getCoreConfig(coreId);
            if (coreConfig != null) {
                String executionTimerName = coreConfig.getConfigExecutionTimerName();

                if (executionTimerName == null) {
                    continue;
                }

                // The timer matters only when some task or interrupt uses accounting; without
                // accounting, nothing is reported even for an unused core.
                if (m_osModel.getAllTasks().hasAccounting() || m_osModel.getAllInterrupts().hasAccounting()) {
                    CounterList counters = m_osModel.getAllCounters().getHwCounters();

                    for (Counter counter : counters) {
                        // Invoked once per hardware counter, so with no hardware counters nothing
                        // is reported for this core.
                        checkCoreIdInUseByTimer(coreConfig, executionTimerName, counter);
                    }
                }
            }
        }
    }

    private void checkCoreIdInUseByTimer(OsConfig.CoreConfig coreConfig, String executionTimer, Counter counter) {
        if (!m_osModel.isCoreInUse(coreConfig.getPhysicalCoreId())) {
            IGConfContainer coreConfigContainer = coreConfig.getConfig();
            // The message is attached to the OsCoreId parameter of that core's container, pointing
            // the user at the core assignment.
            IGBaseObject coreIdParameter = ModelUtils.getParameterWithName(coreConfigContainer, "OsCoreId");
            m_messageRouter.addMessage(m_problemsCollector, coreIdParameter, OsGeneratorStatusMessages
                    .OS_IGNORED_UNUSED_CORE_CONFIG_ITEM("execution timer", executionTimer, coreConfig
                            .getPhysicalCoreId()));
        }
    }

    private void checkIfTrappingKernelEnabled(final IGBaseObject element, final OsConfig osConfig) {
        if (!osConfig.isTrapping()) {
            // element must be an IGConfContainer for this cast; the message lands on its
            // OsTrappingKernel parameter and names the configured architecture.
            IGBaseObject trappingKernelParameter =
                    ModelUtils.getParameterWithName((IGConfContainer) element, "OsTrappingKernel");
            m_messageRouter.addMessage(m_problemsCollector, trappingKernelParameter,
                    OsGeneratorStatusMessages
                            .OS_SYSTEM_CALL_NOT_ENABLED(m_osModel.getArchProperties().getConfArchName()));
        }
    }

}
