/*
 * Validates one OS application configuration container against the OS model held by the base
 * validator. validateCoreConstraints finds the model Application that matches the container. If
 * one is found, it runs a fixed sequence of checks. Each check only reports problems through
 * m_messageRouter into m_problemsCollector and does not stop the sequence, so one application can
 * produce many messages. The checks compare the application's configured reference name lists with
 * model collections such as tasks, interrupts, resources and memory regions, and also with
 * architecture limits from IArchProperties and OS-wide settings. Each message is attached to the
 * most specific node available: the offending reference, a named parameter, or the application
 * container itself.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfReferenceValue;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.OsOptimize;
import com.welnovik.asr.os.generator.elements.Resource;
import com.welnovik.asr.os.generator.elements.TrustedFunction;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectValidator;
import com.welnovik.asr.os.validator.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OsApplicationValidator extends OsObjectValidator
{
    @Override
    protected void validateCoreConstraints(IGBaseObject element)
    {
        // The cast happens before the null check, so the element must be an IGConfContainer. A
        // container with no matching model application produces no messages at all.
        Application osApplication = getOsApplication((IGConfContainer) element);

        if (osApplication == null)
        {
            return;
        }

        IGConfContainer applicationContainer = (IGConfContainer) element;

        checkName(applicationContainer, osApplication);
        checkForDuplicateReferences(applicationContainer, osApplication);
        checkForMemoryProtection(applicationContainer, osApplication);
        checkforEmptyApplication(applicationContainer, osApplication);
        checkScalabilityClass(applicationContainer, osApplication);
        checkRestartTask(applicationContainer, osApplication);
        checkInterrupts(applicationContainer, osApplication);
        checkResources(applicationContainer, osApplication);
        checkHookStackSize(applicationContainer, osApplication);
        checkTrustedFunctions(applicationContainer, osApplication);
        checkErrorHook(applicationContainer, osApplication);
        checkApplicationCoreAssignment(applicationContainer, osApplication);
        validateReferences(applicationContainer, osApplication);
    }

    /**
     * Runs the duplicate check once per reference kind. The first label names the element type in
     * the message, and the second is the reference definition used to locate the node the message
     * is attached to.
     */
    private void checkForDuplicateReferences(IGConfContainer applicationContainer, Application osApplication)
    {
        checkForDuplicates(applicationContainer, osApplication, osApplication.getConfigTaskRefs(),
                "OsTask", "OsAppTaskRef");
        checkForDuplicates(applicationContainer, osApplication, osApplication.getConfigInterruptRefs(),
                "OsIsr", "OsAppIsrRef");
        checkForDuplicates(applicationContainer, osApplication, osApplication.getConfigAlarmRefs(),
                "OsAlarm", "OsAppAlarmRef");
        checkForDuplicates(applicationContainer, osApplication, osApplication.getConfigScheduleTableRefs(),
                "OsScheduleTable", "OsAppScheduleTableRef");
        checkForDuplicates(applicationContainer, osApplication, osApplication.getConfigResourceRefs(),
                "OsResource", "OsAppResourceRef");
        checkForDuplicates(applicationContainer, osApplication, osApplication.getConfigCounterRefs(),
                "OsCounter", "OsAppCounterRef");
        checkForDuplicates(applicationContainer, osApplication, osApplication.getConfigMemoryRegionRefs(),
                "MkMemoryRegion", "OsAppMkMemoryRegionRef");

    }

    /**
     * Reports each name that appears more than once in references, once per name however often it
     * repeats. For example, [T1, T2, T1, T1] leaves uniqueReferences as {T1, T2} and
     * duplicateReferences as {T1}, which gives a single message for T1. A null or empty list is
     * skipped.
     */
    private void checkForDuplicates(final IGConfContainer applicationContainer, final Application osApplication,
            List<String> references, final String referenceTypeName, final String refDefinitionName)
    {
        if (references == null || references.isEmpty())
        {
            return;
        }

        Set<String> uniqueReferences = new HashSet<String>();
        Set<String> duplicateReferences = new HashSet<String>();

        for (String referenceName : references)
        {
            // Set.add returns false when the name is already present, which is how a second or
            // later occurrence is detected.
            if (!uniqueReferences.add(referenceName))
            {
                duplicateReferences.add(referenceName);
            }
        }

        if (!duplicateReferences.isEmpty())
        {
            for (String duplicateReference : duplicateReferences)
            {
                // Looks up the reference node for the duplicated name so the message points at the
                // reference instead of the whole application.
                IGBaseObject reference = ModelUtils.getReferenceTargetNode(applicationContainer, refDefinitionName,
                        duplicateReference);
                m_messageRouter.addMessage(m_problemsCollector, reference,
                        OsGeneratorStatusMessages.GENERAL_DUPLICATE_REFERENCE(
                                "Application", osApplication.getName(), referenceTypeName,
                                duplicateReference));
            }
        }
    }

    /**
     * Reports a non-trusted application when the architecture has memory protection and the OS
     * configuration does not use trapping. All three conditions must hold.
     */
    private void checkForMemoryProtection(final IGConfContainer applicationContainer, final Application osApplication)
    {
        if (m_osModel.getArchProperties().hasMemoryProtection() && !osApplication.isTrusted()
                && !m_osModel.getOsConfig().isTrapping())
        {
            m_messageRouter.addMessage(m_problemsCollector, applicationContainer,
                    OsGeneratorStatusMessages.APP_MEMPROT_NONTRUSTED(osApplication.getName()));
        }
    }

    /**
     * The system application is exempt. Any other application with no resources, tasks, ISRs,
     * alarms, counters, schedule tables or trusted functions is reported.
     */
    private void checkforEmptyApplication(final IGConfContainer applicationContainer, final Application osApplication)
    {
        if (!osApplication.isAPP_SYSTEM() && isApplicationEmpty(osApplication))
        {
            m_messageRouter.addMessage(m_problemsCollector, applicationContainer,
                    OsGeneratorStatusMessages.APP_EMPTY_APPLICATION(osApplication.getName()));
        }
    }

    /**
     * A scalability class below 3 is reported for every application except the system application.
     * With more than one used core, the _WARN message variant is chosen; otherwise APP_INVALID_SC
     * is used. For example, SC 2 on two used cores yields APP_INVALID_SC_WARN(2).
     */
    private void checkScalabilityClass(final IGConfContainer applicationContainer, final Application osApplication)
    {
        int scalabilityClass = ValidationUtils.calculateSCFromOsConfig(m_osModel);

        if (scalabilityClass < 3 && !osApplication.isAPP_SYSTEM())
        {
            if (m_osModel.getNumUsedCores() > 1)
            {
                m_messageRouter.addMessage(m_problemsCollector, applicationContainer,
                        OsGeneratorStatusMessages.APP_INVALID_SC_WARN(scalabilityClass));
            }
            else
            {
                m_messageRouter.addMessage(m_problemsCollector, applicationContainer,
                        OsGeneratorStatusMessages.APP_INVALID_SC(scalabilityClass));
            }
        }
    }

    /**
     * The restart task has to be one of the application's own tasks. For example, task refs [T1,
     * T2] with restart task T3 reports T3 at the OsRestartTask reference. Nothing is checked when
     * either the restart reference or the task list is null.
     */
    private void checkRestartTask(final IGConfContainer applicationContainer, final Application osApplication)
    {
        if (osApplication.hasRestartTask())
        {
            String restartTaskRef = osApplication.getConfigRestartTaskRef();

            if (restartTaskRef != null && osApplication.getConfigTaskRefs() != null
                    && !osApplication.getConfigTaskRefs().contains(restartTaskRef))
            {
                IGBaseObject restartTaskReference = ModelUtils.getReferenceTargetNode(applicationContainer,
                        "OsRestartTask", restartTaskRef);
                m_messageRouter.addMessage(m_problemsCollector, restartTaskReference,
                        OsGeneratorStatusMessages.APP_CLAIMS_UNOWNED_TASK(osApplication.getName(), restartTaskRef));
            }
        }
    }

    /**
     * Only non-trusted applications are affected. Each of their ISR references that resolves to a
     * category 1 interrupt is reported at its OsAppIsrRef node. Interrupts without a category are
     * skipped, and names that match no known interrupt are reported by validateReferences instead.
     */
    private void checkInterrupts(final IGConfContainer applicationContainer, final Application osApplication)
    {
        if (osApplication.getConfigInterruptRefs() != null)
        {
            for (String isrRef : osApplication.getConfigInterruptRefs())
            {
                Interrupt interrupt = m_osModel.getAllInterrupts().get(isrRef);
                if (interrupt != null && interrupt.getCategory() != null
                        && interrupt.getCategory().equals(Interrupt.InterruptType.CAT1) && !osApplication.isTrusted())
                {
                    IGBaseObject referenceContainer = ModelUtils.getReferenceTargetNode(applicationContainer,
                            "OsAppIsrRef", isrRef);

                    m_messageRouter.addMessage(m_problemsCollector, referenceContainer, OsGeneratorStatusMessages
                            .APP_CLAIMS_CAT1(osApplication.getName(), interrupt.getName()));

                }
            }
        }
    }

    /**
     * A scheduler resource (isRES_SCHEDULER) is accepted only for the system application. Each
     * such reference in any other application is reported at its OsAppResourceRef node.
     */
    private void checkResources(final IGConfContainer applicationContainer, final Application osApplication)
    {
        if (osApplication.getConfigResourceRefs() != null && !osApplication.getConfigResourceRefs().isEmpty())
        {
            for (String resourceRef : osApplication.getConfigResourceRefs())
            {
                Resource resource = m_osModel.getAllResources().get(resourceRef);
                if (resource != null && resource.isRES_SCHEDULER() && !osApplication.isAPP_SYSTEM())
                {
                    IGBaseObject referenceContainer = ModelUtils.getReferenceTargetNode(applicationContainer,
                            "OsAppResourceRef", resourceRef);
                    m_messageRouter.addMessage(m_problemsCollector, referenceContainer, OsGeneratorStatusMessages
                            .APP_CLAIMS_RESSCHEDULER(osApplication.getName()));
                }
            }
        }
    }

    /**
     * Runs only when the application has hooks. The error, startup and shutdown hook stacks are
     * each range-checked only if their availability test on the hooks container passes.
     */
    private void checkHookStackSize(final IGConfContainer applicationContainer, final Application osApplication)
    {
        if (osApplication.isAppHookAvailable())
        {
            // Takes the first OsApplicationHooks container, so get(0) requires at least one such
            // container whenever isAppHookAvailable is true.
            IGConfContainer appHooksCtr = applicationContainer
                    .getContainerByDef("OsApplicationHooks").get(0);

            if (osApplication.isErrorHookStackAvailable(appHooksCtr))
            {
                checkStackSize(
                        applicationContainer,
                        osApplication,
                        osApplication.getConfigErrorHookStack(),
                        "OsAppErrorHookStack");
            }

            if (osApplication.isStartupHookStackAvailable(appHooksCtr))
            {
                checkStackSize(applicationContainer, osApplication, osApplication.getConfigStartupHookStack(),
                        "OsAppStartupHookStack");
            }

            if (osApplication.isShutdownHookStackAvailable(appHooksCtr))
            {
                checkStackSize(applicationContainer, osApplication, osApplication.getConfigShutdownHookStack(),
                        "OsAppShutdownHookStack");
            }
        }
    }

    /**
     * Accepts sizes in the inclusive range [min, max] given by the architecture. A size outside it
     * produces a message that names the hook stack type and both limits; the message is attached
     * to the application container, not to the parameter.
     */
    private void checkStackSize(final IGConfContainer applicationContainer, final Application osApplication,
            final int stackSize, final String hookStackType)
    {
        IArchProperties archProperties = m_osModel.getArchProperties();

        if (stackSize < archProperties.getMinStackSize() || stackSize > archProperties.getMaxStackSize())
        {
            m_messageRouter.addMessage(m_problemsCollector, applicationContainer,
                    OsGeneratorStatusMessages.APP_HOOK_INVALID_STACK(hookStackType, osApplication.getName(),
                            archProperties.getMinStackSize(), archProperties.getMaxStackSize()));
        }
    }

    /**
     * Checks each trusted function's name, stack size and memory region references against the
     * trusted function's own configuration container.
     */
    private void checkTrustedFunctions(final IGConfContainer applicationContainer, final Application osApplication)
    {

        for (TrustedFunction trustedFunction : osApplication.getTrustedFunctions())
        {
            IGConfContainer trustedFunctionContainer = trustedFunction.getConfig();

            checkName(trustedFunctionContainer, trustedFunction, trustedFunction.getName());
            checkTrustedFunctionStackSize(trustedFunctionContainer, trustedFunction);
            checkTrustedFunctionMemoryRegionReference(trustedFunctionContainer, trustedFunction);
        }
    }

    /**
     * With no configured stack size, the function is reported as using the default, and 32 is
     * passed as the size in the message. Otherwise the valid range is min < size <= max, which
     * excludes the minimum itself, unlike checkStackSize. For example, with min 64 and max 4096, a
     * size of 64 is rejected while 65 and 4096 are accepted.
     */
    private void checkTrustedFunctionStackSize(final IGConfContainer trustedFunctionContainer,
            final TrustedFunction trustedFunction)
    {
        if (trustedFunction.getConfigStackSize().isEmpty())
        {
            m_messageRouter
                    .addMessage(
                            m_problemsCollector,
                            trustedFunctionContainer,
                            OsGeneratorStatusMessages.APP_TF_DEFAULT_STACK_USED(trustedFunction.getName(),
                                    trustedFunction.getOwningApplication().getName(), 32));
        }
        else
        {
            int stackSize = trustedFunction.getStackSize();
            // The limits are read as long, and the int stackSize is widened to long for both
            // comparisons.
            long minStackSize = m_osModel.getArchProperties().getMinStackSize();
            long maxStackSize = m_osModel.getArchProperties().getMaxStackSize();

            if (stackSize <= minStackSize || stackSize > maxStackSize)
            {
                // Attaches the message to the OsTrustedFunctionStacksize parameter rather than to
                // the whole trusted function container.
                IGBaseObject stackSizeParameter = ModelUtils.getParameterWithName(trustedFunctionContainer,
                        "OsTrustedFunctionStacksize");
                m_messageRouter.addMessage(m_problemsCollector, stackSizeParameter,
                        OsGeneratorStatusMessages.APP_TF_INVALID_STACK(trustedFunction.getName(),
                                trustedFunction.getOwningApplication().getName(), minStackSize, maxStackSize));
            }
        }
    }

    /**
     * Applies only to microkernel configurations. Every memory region name the trusted function
     * references must exist in the microkernel configuration, and each unknown name yields one
     * message on the trusted function container. A null reference list is skipped.
     */
    private void checkTrustedFunctionMemoryRegionReference(final IGConfContainer trustedFunctionContainer,
            final TrustedFunction trustedFunction)
    {
        if (m_osModel.isMicroKernel())
        {
            List<String> memoryRegionReferences = trustedFunction.getConfigMemoryRegionRef();
            
            if (memoryRegionReferences != null)
            {
                for (String memoryRegionName : memoryRegionReferences)
                {
                    MkMemoryRegion memoryRegion = m_osModel.getMkConfig().getMemoryRegion(memoryRegionName);

                    if (memoryRegion == null)
                    {
                        m_messageRouter.addMessage(m_problemsCollector, trustedFunctionContainer,
                                OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(trustedFunction
                                        .getElementTypeName(), trustedFunction.getName(), "Memory region",
                                        memoryRegionName));
                    }
                }
            }
        }
    }

    /**
     * An application error hook combined with MINIMAL error handling in OsOptimize is reported.
     * The message is attached to the OsAppErrorHook parameter of the first OsApplicationHooks
     * container.
     */
    private void checkErrorHook(final IGConfContainer applicationContainer, final Application osApplication)
    {
        if (osApplication.hasErrorHook()
                && m_osModel.getOsOptimize().getErrorHandling() == OsOptimize.ErrorHandling.MINIMAL)
        {
            IGConfContainer appHookContainer = applicationContainer
                    .getContainerByDef("OsApplicationHooks").get(0);
            IGBaseObject errorHookParameter = ModelUtils.getParameterWithName(appHookContainer,
                    "OsAppErrorHook");

            m_messageRouter.addMessage(m_problemsCollector, errorHookParameter,
                    OsGeneratorStatusMessages.APP_MINIMAL_ERRORHANDLING(osApplication.getName()));
        }
    }

    /**
     * Valid core assignments run from 0 to getNumCPUCoresMax() inclusive. With a maximum of 4, the
     * values -1 and 5 are reported and 4 is accepted. The message carries the value as text and is
     * attached to the OsApplicationCoreAssignment parameter.
     */
    private void checkApplicationCoreAssignment(final IGConfContainer applicationContainer,
            final Application osApplication)
    {
        int appCoreAssignment = osApplication.getLogCoreAssignmentUnchecked();

        if ((appCoreAssignment < 0) || (appCoreAssignment > m_osModel.getOsConfig().getNumCPUCoresMax()))
        {
            IGBaseObject coreParameter = ModelUtils.getParameterWithName(applicationContainer,
                    "OsApplicationCoreAssignment");
            m_messageRouter.addMessage(m_problemsCollector, coreParameter, OsGeneratorStatusMessages
                    .GENERAL_INVALID_PARAMETER("OsApplicationCoreAssignment",
                            Integer.toString(appCoreAssignment)));
        }
    }

    /**
     * Collects every reference value under these eight definitions from the container and resolves
     * each one through checkReferences. Unresolvable references of any listed kind are therefore
     * reported one by one.
     */
    private void validateReferences(final IGConfContainer applicationContainer, final Application osApplication)
    {
        List<String> referencesToBeValidated = new ArrayList<String>();
        referencesToBeValidated.add("OsAppTaskRef");
        referencesToBeValidated.add("OsAppAlarmRef");
        referencesToBeValidated.add("OsAppCounterRef");
        referencesToBeValidated.add("OsAppIsrRef");
        referencesToBeValidated.add("OsAppScheduleTableRef");
        referencesToBeValidated.add("OsAppResourceRef");
        // OsRestartTask is resolved here against all tasks, not only the application's own.
        // Ownership of the restart task is checked separately in checkRestartTask.
        referencesToBeValidated.add("OsRestartTask");
        referencesToBeValidated.add("OsAppMkMemoryRegionRef");

        referencesToBeValidated.forEach(referenceName -> 
                applicationContainer.getReference(referenceName)
                .forEach(reference -> checkReferences(reference, osApplication)));
    }

    /**
     * Resolves one reference's target short name in the model collection that matches its
     * definition. The value stays empty when the reference has no target. A name not found in that
     * collection, or a definition outside the handled ones, leaves osElement null and produces an
     * invalid-reference message.
     */
    private void checkReferences(final IGBaseObject element, final Application osApplication)
    {
        IGConfReferenceValue reference = (IGConfReferenceValue) element;
        String referenceValue = "";

        if (reference.getValue() != null)
        {
            referenceValue = reference.getValue().getShortName();
        }

        if (referenceValue.isEmpty())
        {

        }

        String referenceType = ModelUtils.getReferenceType(reference);

        AbstractOsElement osElement = null;
        if (referenceType.equals("OsAppTaskRef"))
        {
            osElement = m_osModel.getAllTasks().get(referenceValue);
        }

        else if (referenceType.equals("OsAppIsrRef"))
        {
            osElement = m_osModel.getAllInterrupts().get(referenceValue);
        }

        else if (referenceType.equals("OsAppAlarmRef"))
        {
            osElement = m_osModel.getAllAlarms().get(referenceValue);
        }

        else if (referenceType.equals("OsAppScheduleTableRef"))
        {
            osElement = m_osModel.getAllScheduleTables().get(referenceValue);
        }

        else if (referenceType.equals("OsAppCounterRef"))
        {
            osElement = m_osModel.getAllCounters().get(referenceValue);
        }

        else if (referenceType.equals("OsAppResourceRef"))
        {
            osElement = m_osModel.getAllResources().get(referenceValue);
        }

        else if (referenceType.equals("OsRestartTask"))
        {
            osElement = m_osModel.getAllTasks().get(referenceValue);
        }
        
        else if (referenceType.equals("OsAppMkMemoryRegionRef") 
                && m_osModel.getMkConfig() != null)
        {
            osElement = m_osModel.getMkConfig().getMemoryRegion(referenceValue);
        }

        if (osElement == null)
        {
            m_messageRouter.addMessage(
                    m_problemsCollector,
                    reference,
                    OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE("OsApplication",
                            osApplication.getName(), referenceType, referenceValue));
        }
    }

    /**
     * Checks the identifier syntax first. Then, for elements that are not internal, it reports
     * names that start with OS_ in any letter case; for example, os_Func is upper-cased to OS_FUNC
     * and reported.
     */
    private void checkName(final IGBaseObject element, final AbstractOsElement osElement, final String shortName)
    {
        String elementTypeName = osElement.getElementTypeName();

        checkValidIdentifier(element, shortName, elementTypeName);

        if (shortName.toUpperCase().startsWith("OS_") && !osElement.isInternal())
        {
            m_messageRouter.addMessage(m_problemsCollector, element,
                    OsGeneratorStatusMessages.GENERAL_INVALID_IDENTIFIER_OS(elementTypeName, shortName));
        }
    }

    /**
     * Searches the applications linearly and returns the first one equivalent to the container, or
     * null when none matches.
     */
    protected Application getOsApplication(IGConfContainer applicationContainer)
    {
        for (Application app : m_osModel.getAllApplications())
        {
            if (isEquivalentOsObject(applicationContainer, app))
            {
                return app;
            }
        }
        return null;
    }

    /**
     * True only when all seven listed collections are null or empty. Memory region references are
     * not considered.
     */
    private boolean isApplicationEmpty(Application osApplication)
    {
        return (osApplication.getConfigResourceRefs() == null || osApplication.getConfigResourceRefs().isEmpty())
                && (osApplication.getConfigTaskRefs() == null || osApplication.getConfigTaskRefs().isEmpty())
                && (osApplication.getConfigInterruptRefs() == null || osApplication.getConfigInterruptRefs().isEmpty())
                && (osApplication.getConfigAlarmRefs() == null || osApplication.getConfigAlarmRefs().isEmpty())
                && (osApplication.getConfigCounterRefs() == null || osApplication.getConfigCounterRefs().isEmpty())
                && (osApplication.getConfigScheduleTableRefs() == null || osApplication.getConfigScheduleTableRefs()
                        .isEmpty())
                && (osApplication.getTrustedFunctions() == null || osApplication.getTrustedFunctions().isEmpty());
    }
}
