/*
 * Checks a task or ISR configuration container against its generator-side runnable element and
 * reports each violation through m_messageRouter into m_problemsCollector, going on after a failed
 * check so one run lists every problem found. validateRunnableElementConstraints is the protected
 * entry point: it runs the reference, stack, budget, accounting, rate-monitor and lock-name checks
 * in turn, and the timing-protection checks only when the element has timing protection. Each
 * check reads the shared m_osModel for resources, interrupts, memory regions and OS settings.
 * Parameter names are built from the prefix OsTask or OsIsr, and some messages attach to a single
 * parameter rather than to the container.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValue;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement.ResourceLock;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.Resource;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectValidator;
import com.welnovik.asr.os.validator.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class OsRunnableElementValidator extends OsObjectValidator {

    /**
     * Common constraints run first, then the element-specific checks; each check only adds
     * messages, so the order decides the order of reported problems, not which ones appear.
     */
    protected void validateRunnableElementConstraints(IGBaseObject element, AbstractOsRunnableElement runnableElement) {
        validateCommonConstraints(element, runnableElement);

        checkReferences(element, runnableElement);
        checkStackSize(element, runnableElement);
        checkResourceLockTimeExceedsExecutionBudget(element, runnableElement);

        // Only these five checks depend on timing protection; the checks after this block run for
        // every task and ISR.
        if (runnableElement.hasTimingProtection()) {
            checkTaskIsrSCTimingProtection(element, runnableElement);
            checkTimingProtWithCAT1Interrupts(element, runnableElement);
            checkInterruptLockBudget(element, runnableElement);
            checkTaskIsrResRefMultipleTimes(element, runnableElement);
            checkExecutionBudget(element, runnableElement);
        }
        checkTaskIsrNoExecutionTimer(element, runnableElement);
        checkResourceLockResourceReference(element, runnableElement);
        checkIfRateMonitorIsEnabledAndHasTimeStamps(element, runnableElement);
        checkResourceLockName(element, runnableElement);
    }

    /**
     * Reports each name in the resource list or the memory-region list that does not resolve in
     * the model; a null list is skipped, and each unresolved name gives its own message.
     */
    private void checkReferences(IGBaseObject element, AbstractOsRunnableElement runnableElement) {

        List<String> configRes = runnableElement.getConfigResources();
        if (configRes != null) {
            for (String resName : configRes) {
                Resource res = m_osModel.getAllResources().get(resName);
                if (res == null) {
                    m_messageRouter.addMessage(m_problemsCollector, element,
                            OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(getRunnableElementType(runnableElement),
                                    runnableElement.getName(), "Resource", resName));
                }
            }
        }

        List<String> memRegions = runnableElement.getConfigMemoryRegionRefs();
        if (memRegions != null) {
            for (String memRegName : memRegions) {
                MkMemoryRegion memReg = m_osModel.getMkConfig().getMemoryRegion(memRegName);
                if (memReg == null) {
                    m_messageRouter.addMessage(m_problemsCollector, element,
                            OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(getRunnableElementType(runnableElement),
                                    runnableElement.getName(), "Memory region", memRegName));
                }
            }
        }
    }

    /**
     * Reports a stack size of zero as missing and any other size outside the architecture's
     * inclusive minimum and maximum as invalid; with limits 128 and 8192, a size of 64 or 9000 is
     * reported, while 128 and 8192 pass.
     */
    protected void checkStackSize(IGBaseObject element, AbstractOsRunnableElement runnableElement) {

        long stackSize = runnableElement.getConfigStackSize();
        IArchProperties archProperties = m_osModel.getArchProperties();
        long minStackSize = archProperties.getMinStackSize();
        long maxStackSize = archProperties.getMaxStackSize();
        String name = runnableElement.getName();
        // The element is replaced by its OsStacksize parameter, so both messages point at that
        // parameter rather than the container; this needs the element to be a configuration
        // container.
        element = ModelUtils.getParameterWithName((IGConfContainer) element, "OsStacksize");

        // Zero gets its own message and is never also reported as out of range, because the range
        // test is in the else branch.
        if (stackSize == 0) {
            m_messageRouter.addMessage(m_problemsCollector, element,
                    OsGeneratorStatusMessages.TASKISR_NO_STACK(name));
        } else if (stackSize < minStackSize || stackSize > maxStackSize) {
            m_messageRouter.addMessage(m_problemsCollector, element,
                    OsGeneratorStatusMessages.TASKISR_INVALID_STACK(name, minStackSize, maxStackSize));
        }
    }

    /**
     * An execution budget of zero or less turns this check off; with a budget of 100, a lock with
     * budget 150 is reported and one with budget 100 is not.
     */
    private void checkResourceLockTimeExceedsExecutionBudget(IGBaseObject element, AbstractOsRunnableElement runnableElement) {
        // Check: LockTime <= ExecutionBudget
        long executionBudget = runnableElement.getExecutionBudget();
        for (ResourceLock rls : runnableElement.getResourceLocks()) {
            if ((executionBudget > 0) && (rls.getLockBudget() > executionBudget)) {
                // The message goes on the ResourceLockBudget parameter of that lock's own
                // configuration, so each offending lock is marked separately.
                IGBaseObject resourceLockBudgetParameter = ModelUtils.getParameterWithName(rls.getConfig(), getRunnableElementType(runnableElement) + "ResourceLockBudget");
                m_messageRouter.addMessage(m_problemsCollector, resourceLockBudgetParameter,
                        OsGeneratorStatusMessages.TASKISR_EXCEED_EXEC_TIME(runnableElement.getName()));
            }
        }
    }

    /* helper method for TIMINGPROTECTION */
    private void checkTaskIsrSCTimingProtection(IGBaseObject element, AbstractOsRunnableElement runnableElement) {

        // Timing protection is accepted only when the scalability class worked out from the OS
        // configuration is 2 or 4; any other class is reported with its value.
        int sc = ValidationUtils.calculateSCFromOsConfig(m_osModel);
        if (sc != 2 && sc != 4) {
            m_messageRouter.addMessage(m_problemsCollector, element,
                    OsGeneratorStatusMessages.TASKISR_INVALID_SC_TIMINGPROTECTION(sc));
        }
    }

    /* helper method for TIMINGPROTECTION */
    private void checkTimingProtWithCAT1Interrupts(IGBaseObject element, AbstractOsRunnableElement runnableElement) {

        // Any category 1 interrupt anywhere in the model is reported against this element,
        // whatever interrupt it is.
        if (m_osModel.getAllInterrupts().getNumCat1() > 0) {
            m_messageRouter.addMessage(m_problemsCollector, element,
                    OsGeneratorStatusMessages.TASKISR_CAT1_TIMINGPROTECTION());
        }
    }

    private void checkInterruptLockBudget(IGBaseObject element, AbstractOsRunnableElement runnableElement) {
        // AllInterruptLockBudget <= OsInterruptLockBudget (if both are set)
        long osInterruptLockBudget = runnableElement.getOsInterruptLockBudget();
        long allInterruptLockBudget = runnableElement.getAllInterruptLockBudget();

        // Takes the first TimingProtection container without checking that there is one; the
        // method is reached only inside the hasTimingProtection branch.
        IGConfContainer timingProtectionContainer = ((IGConfContainer) element).getContainerByDef(
                getRunnableElementType(runnableElement) + "TimingProtection").get(0);
        IGBaseObject lockBudgetParameter = ModelUtils.getParameterWithName(timingProtectionContainer, getRunnableElementType(runnableElement) + "OsInterruptLockBudget");

        // Skipped when the OS interrupt lock budget is zero or less; with an OS lock budget of 40,
        // an all-interrupt lock budget of 50 is reported on the OsInterruptLockBudget parameter.
        if (osInterruptLockBudget > 0 && allInterruptLockBudget > osInterruptLockBudget) {
            m_messageRouter.addMessage(m_problemsCollector, lockBudgetParameter,
                    OsGeneratorStatusMessages.TASKISR_ALLLOCK_EXCEEDS_OSLOCK(getRunnableElementType(runnableElement), runnableElement.getName(), allInterruptLockBudget, osInterruptLockBudget));
        }

        // LockTime <= ExecutionBudget
        long executionBudget = runnableElement.getExecutionBudget();
        // Either lock budget above a positive execution budget is reported once on the container,
        // even when both exceed it.
        if (executionBudget > 0 && (allInterruptLockBudget > executionBudget || osInterruptLockBudget > executionBudget)) {
            m_messageRouter.addMessage(m_problemsCollector, element,
                    OsGeneratorStatusMessages.TASKISR_EXCEED_EXEC_TIME(runnableElement.getName()));
        }
    }

    /**
     * Reports a resource that several resource locks of the same element refer to, comparing
     * resolved Resource objects by list membership; three locks on one resource give two messages,
     * one for each repeat.
     */
    private void checkTaskIsrResRefMultipleTimes(IGBaseObject element, AbstractOsRunnableElement runnableElement) {

        List<Resource> lockedRes = new ArrayList<>();

        for (ResourceLock resLock : runnableElement.getResourceLocks()) {
            String resourceRef = resLock.getTpResourceLockResourceRef();
            Resource res = m_osModel.getAllResources().get(resourceRef);

            // skip unresolved resources
            if (res != null) {
                // res already locked by the runnable element
                if (lockedRes.contains(res)) {
                    m_messageRouter.addMessage(m_problemsCollector, element,
                            OsGeneratorStatusMessages.TASKISR_MULTIPLE_RES(getRunnableElementType(runnableElement), runnableElement.getName(), res.getName()));
                }
                else {
                    lockedRes.add(res);
                }
            }
        }
    }

    /**
     * Reports an ExecutionBudget value outside 0 to 86400 on that parameter; a missing container,
     * missing parameter or null value is skipped.
     */
    private void checkExecutionBudget(IGBaseObject element, AbstractOsRunnableElement runnableElement) {
        List<IGConfContainer> tpContainer = ((IGConfContainer) element).getContainerByDef(getRunnableElementType(runnableElement) + "TimingProtection");
        if (!tpContainer.isEmpty()) {
            List<IGConfParameterValue<?>> executionBudget = tpContainer.get(0).getParameter(getRunnableElementType(runnableElement) + "ExecutionBudget");

            if (!executionBudget.isEmpty() && executionBudget.get(0).getValue() != null) {
                // The value is read through its text form, so a value such as 90000 parses to
                // 90000.0 and is reported, while 86400.0 passes.
                Float budgetValue = Float.parseFloat(executionBudget.get(0).getValue().toString());
                if (budgetValue < 0 || budgetValue > 86400) {
                    m_messageRouter.addMessage(m_problemsCollector, executionBudget.get(0),
                            OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER(getRunnableElementType(runnableElement) + "ExecutionBudget", Float.toString(budgetValue)));
                }

            }
        }
    }

    /* helper method for EXECUTIONTIMER */
    private void checkTaskIsrNoExecutionTimer(IGBaseObject element, AbstractOsRunnableElement runnableElement) {
        // A microkernel build is exempt; otherwise an element with accounting needs an execution
        // timer in the OS configuration.
        if (runnableElement.hasAccounting() && !m_osModel.isMicroKernel() && !m_osModel.getOsConfig().hasExecutionTimer()) {
        	m_messageRouter.addMessage(m_problemsCollector, element,
        			OsGeneratorStatusMessages.TASKISR_NO_EXECUTION_TIMER(getRunnableElementType(runnableElement), runnableElement.getName()));
        }
    }

    /**
     * The resource named by a lock's timing-protection reference replaces the lock's own resource
     * when it resolves; when it does not resolve, the invalid reference is reported and the lock's
     * own resource is still checked.
     */
    private void checkResourceLockResourceReference(IGBaseObject element, AbstractOsRunnableElement runnableElement) {

        for (ResourceLock resourceLock : runnableElement.getResourceLocks()) {
            Resource lockResource = resourceLock.getLockResource();
            String tpResourceLockResourceRef = resourceLock.getTpResourceLockResourceRef();
            if (tpResourceLockResourceRef != null) {
                Resource newResource = m_osModel.getAllResources().get(tpResourceLockResourceRef);
                if (newResource == null) {
                    m_messageRouter.addMessage(m_problemsCollector, element,
                            OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(runnableElement.getElementTypeName(),
                                    runnableElement.getName(), "lock resource", tpResourceLockResourceRef));
                } else {
                    lockResource = newResource;
                }
            }
            // The locked resource must also be listed among the element's configured resources by
            // name; a null list makes every locked resource count as unlisted.
            if (lockResource != null) {
                List<String> configResources = runnableElement.getConfigResources();
                if ((configResources == null) || !configResources.contains(lockResource.getName())) {
                    m_messageRouter.addMessage(m_problemsCollector, element,
                            OsGeneratorStatusMessages.TASKISR_RES_NOT_LISTED(resourceLock.getOwningElement().getName(), lockResource.getName()));
                }
            }
        }
    }

    /**
     * Null entries in the lock list are skipped, so only present locks get a name check.
     */
    private void checkResourceLockName(IGBaseObject element, AbstractOsRunnableElement runnableElement) {
        for (ResourceLock rls : runnableElement.getResourceLocks()) {
            if (rls != null) {
                checkName(runnableElement, element, rls.getName());
            }
        }
    }

    /**
     * The OS_ prefix test ignores case, so a name such as os_Lock is reported unless the element
     * is internal; the identifier check runs first and can add its own message.
     */
    private void checkName(AbstractOsRunnableElement runnableElement, IGBaseObject element, String shortName) {
        String elementTypeName = runnableElement.getElementTypeName();
        checkValidIdentifier(element, shortName, elementTypeName);
        if (shortName.toUpperCase().startsWith("OS_") && !runnableElement.isInternal()) {
            m_messageRouter.addMessage(m_problemsCollector, element,
                    OsGeneratorStatusMessages.GENERAL_INVALID_IDENTIFIER_OS(elementTypeName, shortName));
        }
    }

    private void checkIfRateMonitorIsEnabledAndHasTimeStamps(IGBaseObject element, AbstractOsRunnableElement runnableElement) {

        // A rate monitor counts as enabled only when both the time frame and the count limit are
        // positive, and then the OS configuration must provide timestamps.
        if (runnableElement.getTimeFrame() > 0 && runnableElement.getCountLimit() > 0 && !m_osModel.getOsConfig().hasTimestamps()) {
            m_messageRouter.addMessage(m_problemsCollector, element,
                    OsGeneratorStatusMessages.TASKISR_RATEMON_NO_TIMESTAMP(runnableElement.getElementTypeName(),
                    runnableElement.getName()));
        }
    }

    /**
     * Returns OsTask for a task, OsIsr for an interrupt and null for any other element.
     */
    private String getRunnableElementType(AbstractOsRunnableElement runnableElement) {
        if (runnableElement instanceof Task) {
            return "OsTask";
        }
        else if (runnableElement instanceof Interrupt) {
            return "OsIsr";
        }
        return null;
    }
}
