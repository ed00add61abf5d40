/*
 * Adds the Cortex-M reset vector check to microkernel validation: an empty value, or one that
 * fails ValidationUtils.checkC, is reported. validateArchitectureConstraints takes the microkernel
 * config from the shared model and, when one exists, calls checkFunctionName with the validated
 * element. checkFunctionName locates the MkResetVector parameter so the problem points at that
 * model object.
 */
package com.welnovik.asr.os.validator.cortexm;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.cortexm.elements.MicroKernelCORTEXM;
import com.welnovik.asr.os.generator.elements.MicroKernel;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.elements.OsMicrokernelValidator;
import com.welnovik.asr.os.validator.utils.ValidationUtils;

public class OsMicrokernelValidatorCORTEXM extends OsMicrokernelValidator {

    @Override
    protected void validateArchitectureConstraints(IGBaseObject element) {
        // A null configuration skips every check for this element.
        MicroKernel microkernel = m_osModel.getMkConfig();
        if (microkernel != null) {
            // This cast only succeeds when the model holds a MicroKernelCORTEXM; another subtype
            // throws ClassCastException.
            MicroKernelCORTEXM microkernelArm = (MicroKernelCORTEXM) microkernel;

            checkFunctionName(element, microkernelArm);
        }
    }

    private void checkFunctionName(IGBaseObject element, MicroKernelCORTEXM microkernelArm) {
        String resetVector = microkernelArm.getConfigResetVector();
        // A null reset vector (no MkExceptionHandling container) is not checked; an empty string
        // is always reported.
        if (resetVector != null && (resetVector.isEmpty() || !ValidationUtils.checkC(resetVector))) {
            // Here the element is treated as an IGConfContainer and the first MkExceptionHandling
            // child is used.
            IGConfContainer mkExceptionHandlingCtr = ((IGConfContainer) element)
                    .getContainerByDef("MkExceptionHandling").get(0);
            IGBaseObject resetVectorParameter = ModelUtils.getParameterWithName(mkExceptionHandlingCtr, "MkResetVector");

            // Reports MK_NO_FUNC_NAME for the parameter, quoting the offending reset vector value
            // in the message.
            m_messageRouter.addMessage(m_problemsCollector, resetVectorParameter,
                    OsGeneratorStatusMessages.MK_NO_FUNC_NAME("MkResetVector", resetVector));
        }
    }

}
