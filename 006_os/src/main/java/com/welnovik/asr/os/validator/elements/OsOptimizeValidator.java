/*
 * Checks the OsOptimize settings of the OS model against fixed sets of accepted string values and
 * reports each unknown value as an invalid parameter. validateCoreConstraints runs every check in
 * turn on the OsOptimize held by the inherited m_osModel, and uses the passed container only to
 * find the parameter node that each message is attached to. Messages go through the inherited
 * m_messageRouter into m_problemsCollector, and one bad value does not stop the remaining settings
 * from being checked.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.OsOptimize;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectValidator;

/**
 * Validation for core specific constraints of OsOptimize object
 *
 */
public class OsOptimizeValidator extends OsObjectValidator {

    /**
     * Following are checked (in this order):
     * <ul>
     * <li>{@linkplain #checkName checkName()}</li>
     * <li>{@linkplain #checkErrorhandling checkErrorhandling()}</li>
     * <li>{@linkplain #checkOsInterruptEnabled checkOsInterruptEnabled()}</li>
     * <li>{@linkplain #checkOsCall checkOsCall()}</li>
     * <li>{@linkplain #checkUserTaskReturn checkUserTaskReturn()}</li>
     * </ul>
     */
    @Override
    protected void validateCoreConstraints(IGBaseObject element) {
        // The settings come from the shared model rather than from element, so when the model has
        // no OsOptimize no check runs and no message is produced.
        OsOptimize osOptimize = m_osModel.getOsOptimize();

        if (osOptimize != null) {
            // The cast assumes element is a configuration container; it is needed only so the
            // checks can look up parameter nodes by name.
            IGConfContainer osOptimizeContainer = (IGConfContainer)element;

            checkName(osOptimizeContainer, osOptimize);
            checkErrorhandling(osOptimizeContainer, osOptimize);
            checkOsInterruptEnabled(osOptimizeContainer, osOptimize);
            checkOsCall(osOptimizeContainer, osOptimize);
            checkUserTaskReturn(osOptimizeContainer, osOptimize);
        }
    }

    private void checkErrorhandling(IGConfContainer osOptimizeContainer, OsOptimize osOptimize) {

        String errorHandling = osOptimize.getConfigErrorHandling();
        // The comparison is exact and case-sensitive, so a value of "full" is reported together
        // with that value, just like an unknown word.
        if (!errorHandling.equals("AUTOSAR") && !errorHandling.equals("FULL") && !errorHandling.equals("MINIMAL")) {
            // The message is attached to the OsErrorHandling parameter node rather than the
            // container, so it points at the offending setting.
            IGBaseObject errorHandlingParameter =
                    ModelUtils.getParameterWithName(osOptimizeContainer,"OsErrorHandling");
            m_messageRouter.addMessage(m_problemsCollector, errorHandlingParameter,
                    OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsErrorHandling", errorHandling));
        }
    }

    private void checkOsInterruptEnabled(IGConfContainer osOptimizeContainer, OsOptimize osOptimize) {

        String interruptEnabledLockingCheck = osOptimize.getConfigInterruptLockingCheck();
        // Accepted values are AUTOSAR, EXTRACHECK and MINIMAL; any other string is reported
        // against OsInterruptLockingChecks.
        if (!interruptEnabledLockingCheck.equals("AUTOSAR") && !interruptEnabledLockingCheck.equals("EXTRACHECK")
                && !interruptEnabledLockingCheck.equals("MINIMAL")) {
            IGBaseObject isrEnabledParameter =
                    ModelUtils.getParameterWithName(osOptimizeContainer,"OsInterruptLockingChecks");
            m_messageRouter.addMessage(m_problemsCollector, isrEnabledParameter,
                    OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsInterruptLockingChecks",
                            interruptEnabledLockingCheck));
        }
    }

    private void checkOsCall(IGConfContainer osOptimizeContainer, OsOptimize osOptimize) {

        // The three call settings share one accepted set and are checked independently, so three
        // wrong values give three separate messages.
        checkOsCallType(osOptimizeContainer, osOptimize.getConfigCallIsr(), "OsCallIsr");
        checkOsCallType(osOptimizeContainer, osOptimize.getConfigCallAppErrorHook(), "OsCallAppErrorHook");
        checkOsCallType(osOptimizeContainer, osOptimize.getConfigCallAppStartupShutdownHook(),
                "OsCallAppStartupShutdownHook");
    }

    /**
     * osCallType serves both as the parameter name used to find the node and as the name shown in
     * the message.
     */
    private void checkOsCallType(IGConfContainer osOptimizeContainer, String parameterValue, String osCallType) {

        if (!parameterValue.equals("DIRECTLY") && !parameterValue.equals("VIA_WRAPPER")) {
            IGBaseObject osCallParameter = ModelUtils.getParameterWithName(osOptimizeContainer,osCallType);
            m_messageRouter.addMessage(m_problemsCollector, osCallParameter,
                    OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER(osCallType, parameterValue));
        }
    }

    private void checkUserTaskReturn(IGConfContainer osOptimizeContainer, OsOptimize osOptimize) {

        String userTaskReturn = osOptimize.getConfigUserTaskReturn();
        // Only KILL_TASK and LOOP are accepted; the check is exact-match, like the others in this
        // class.
        if (!userTaskReturn.equals("KILL_TASK") && !userTaskReturn.equals("LOOP")) {
            IGBaseObject userTaskReturnParameter =
                    ModelUtils.getParameterWithName(osOptimizeContainer,"OsUserTaskReturn");
            m_messageRouter.addMessage(m_problemsCollector, userTaskReturnParameter,
                    OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsUserTaskReturn", userTaskReturn));
        }
    }
}
