package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.elements.MicroKernel;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectValidator;
import com.welnovik.asr.os.validator.utils.ValidationUtils;

import java.util.List;

/**
 * Checks the validity of message required for all microkernel containers, which are:
 * <ul>
 * <li>MkConfig</li>
 * </ul>
 * 
 */
public class OsMicrokernelValidator extends OsObjectValidator {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void validateCoreConstraints(final IGBaseObject element) {

        // only do validation if we have a microkernel
        if (m_osModel.isMicroKernel()) {

            // The model may flag a microkernel yet hold no MK configuration; in that case nothing
            // is checked.
            MicroKernel microkernel = m_osModel.getMkConfig();

            if (microkernel != null) {

                // The element is assumed to be a configuration container; any other type fails
                // this cast.
                IGConfContainer mkContainer = ((IGConfContainer) element);

                checkName(mkContainer, microkernel);
                checkMkStackSizes(mkContainer, microkernel);
                checkFunction(mkContainer, microkernel);
                // This runs for every valid MK configuration and only reports the StartupHook
                // limitation, independent of the stack and function checks.
                checkStartUpHookStack(mkContainer);

            }
        }

    }

    /**
     * Check if all MK stack sizes are in a valid range.
     * 
     * @param mkContainer
     *            the MK container which holds the mk stack size parameter
     * @param microkernel
     *            containing the stack config
     */
    private void checkMkStackSizes(final IGConfContainer mkContainer, final MicroKernel microkernel) {

        // Every stack size is checked against the same architecture limits, and each failure
        // yields its own message.
        IGConfContainer mkStackContainer = getMkSubContainer(mkContainer, "MkStack");
        checkStackSize(mkStackContainer, microkernel.getKernStackSize(), "MkKernStack");
        checkStackSize(mkStackContainer, microkernel.getIdleStackSize(), "MkIdleStack");
        checkStackSize(mkStackContainer, microkernel.getShutdownHookStackSize(), "MkShutdownHookStack");
        checkStackSize(mkStackContainer, microkernel.getErrorHookStackSize(), "MkErrorHookStack");
        checkStackSize(mkStackContainer, microkernel.getProtectionHookStackSize(), "MkProtectionHookStack");
        checkStackSize(mkStackContainer, microkernel.getOsStackSize(), "MkOsStack");

    }

    /**
     * Check a single MK stack size range.
     * 
     * @param mkStackContainer
     *            the MK container which holds the mk stack size parameter
     * @param stackSize
     *            the value of the MK stack size
     * @param stackType
     *            the stack type
     */
    private void checkStackSize(final IGConfContainer mkStackContainer, final int stackSize, final String stackType) {

        IArchProperties archProperties = m_osModel.getArchProperties();
        // Both bounds are inclusive: a size equal to the minimum or maximum passes. With a range
        // of 256 to 4096, 255 and 4097 are reported, 256 and 4096 are not.
        if ((stackSize < archProperties.getMinStackSize()) || (stackSize > archProperties.getMaxStackSize())) {
            // The message is attached to the named parameter so it points at the offending value
            // rather than the whole container.
            IGBaseObject stackSizeParameter = ModelUtils.getParameterWithName(mkStackContainer, stackType);
            m_messageRouter.addMessage(m_problemsCollector, stackSizeParameter,
                    OsGeneratorStatusMessages.MK_INVALID_STACK(stackType, archProperties.getMinStackSize(),
                            archProperties.getMaxStackSize()));
        }

    }

    /**
     * Check if the function names are valid.
     * 
     * @param mkContainer
     *            the MK container which holds the mk function parameters
     * @param microkernel
     *            containing the function config
     */
    private void checkFunction(final IGConfContainer mkContainer, final MicroKernel microkernel) {

        IGConfContainer mkFunctionContainer = getMkSubContainer(mkContainer, "MkFunction");
        checkFunctionName(mkFunctionContainer, microkernel.getInitFunction(), "MkInitFunction");
        checkFunctionName(mkFunctionContainer, microkernel.getIdleFunction(), "MkIdleFunction");
        checkFunctionName(mkFunctionContainer, microkernel.getShutdownFunction(), "MkShutdownFunction");

        // only check, if we have a panic stop function
        if (microkernel.isPanicStopFunctionAvailable(mkFunctionContainer)) {
            checkFunctionName(mkFunctionContainer, microkernel.getPanicStopFunction(),
                    "MkPanicStopFunction");
        }

    }

    /**
     * Check a single MK function name.
     * 
     * @param mkFunctionContainer
     *            the MK container which holds the mk function parameter
     * @param functionName
     *            the value of the MK function
     * @param functionType
     *            the function type
     */
    private void checkFunctionName(final IGConfContainer mkFunctionContainer, final String functionName,
            final String functionType) {

        // An empty name is reported directly; null is left to checkC, so a null name is reported
        // only if checkC rejects it. The message carries the name as given, possibly null or
        // empty.
        if ((((functionName != null) && functionName.isEmpty()) || ValidationUtils.checkC(functionName) == false)) {
            IGBaseObject functionNameParameter = ModelUtils.getParameterWithName(mkFunctionContainer, functionType);
            m_messageRouter.addMessage(m_problemsCollector, functionNameParameter,
                    OsGeneratorStatusMessages.MK_NO_FUNC_NAME(functionType, functionName));
        }

    }

    /**
     * Report the limited StartupHook support if a StartupHook is configured.
     * 
     * @param mkContainer
     *            the microkernel container
     */
    private void checkStartUpHookStack(final IGConfContainer mkContainer) {

        // only check if a startup hook is used
        if (m_osModel.getOsConfig().hasStartupHook()) {
            m_messageRouter.addMessage(m_problemsCollector, mkContainer,
                    OsGeneratorStatusMessages.MK_LIMITED_STARTUPHOOK());
        }
    }

    /**
     * Get MK sub container like MkStack or MkFunction.
     * 
     * @param mkContainer
     *            MK container
     * @param subContainerName
     *            sub container name (e.g. MkStack, MkFunction)
     * @return the sub container, or the MK container itself if none exists
     */
    private IGConfContainer getMkSubContainer(final IGConfContainer mkContainer, final String subContainerName) {

        List<IGConfContainer> mkSubContainerList = mkContainer.getContainerByDef(subContainerName);

        if (!mkSubContainerList.isEmpty()) {
            // Only the first matching sub container is used; any further ones with the same
            // definition are not checked.
            return mkSubContainerList.get(0);
        } else {
            // When the sub container is absent, parameters are looked up on the MK container
            // itself, so callers never receive null and a flat configuration still gets messages
            // attached.
            return mkContainer;
        }
    }
}
