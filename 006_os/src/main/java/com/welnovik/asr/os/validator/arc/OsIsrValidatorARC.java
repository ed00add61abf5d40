package com.welnovik.asr.os.validator.arc;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.arc.elements.InterruptARC;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.elements.OsIsrValidator;

/**
 * Architecture specific ISR Validation class for ARC. Validates ISR settings for ARC. Part of OS Validator.
 */
public class OsIsrValidatorARC extends OsIsrValidator {

    @Override
    protected void validateArchitectureConstraints(IGBaseObject osIsrContainer) {
        // A null interrupt means no OS interrupt model belongs to this container, so no ARC check
        // runs for it.
        Interrupt interrupt = getOsInterrupt(osIsrContainer);

        if (interrupt != null) {
            // The cast assumes this validator only sees interrupts built by the ARC generator; any
            // other Interrupt subtype would throw ClassCastException.
            InterruptARC interruptArc = (InterruptARC) interrupt;
            checkIfTriggerModeIsValid((IGConfContainer) osIsrContainer, interruptArc);
        }
    }

    /**
     * Checks the ARC-specific Interrupt Trigger mode setting
     *
     * @param interruptContainer ISR configContainer to be checked.
     * @param interruptArc ARC Interrupt
     */
    private void checkIfTriggerModeIsValid(IGConfContainer interruptContainer, InterruptARC interruptArc) {
        String triggerMode = interruptArc.getConfigTriggerMode();

        // Only these two exact strings pass; the comparison is case-sensitive. A null trigger mode
        // would throw here, since equals is called on it.
        if (!triggerMode.equals("LEVEL_SENSITIVE") && !triggerMode.equals("PULSE_SENSITIVE")) {
            // The message is attached to the trigger mode parameter, not to the whole ISR
            // container.
            IGBaseObject tM = ModelUtils.getParameterWithName(interruptContainer, "OsARCIrqTriggerMode");
            m_messageRouter.addMessage(m_problemsCollector, tM,
                    OsGeneratorStatusMessages.ISR_ARC_INVALID_TRIGGER_MODE(interruptArc.getName(), triggerMode));
        }

    }

}
