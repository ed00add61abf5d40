/*
 * Validates one ISR configuration container. validateCoreConstraints finds the matching Interrupt
 * in m_osModel and, when one exists, runs the inherited runnable-element checks first and then a
 * fixed series of ISR-specific checks. Each check posts messages through m_messageRouter into
 * m_problemsCollector and returns nothing, so all of them run regardless of earlier findings. The
 * base class's stack size check is overridden to leave out internal interrupts.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.Resource;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.utils.ValidationUtils;

/**
 * Validator for Isr definitions.
 */
public class OsIsrValidator extends OsRunnableElementValidator {

    @Override
    protected void validateCoreConstraints(IGBaseObject element) {
        Interrupt osInterrupt = getOsInterrupt(element);

        if (osInterrupt != null) {
            validateRunnableElementConstraints(element, osInterrupt);

            IGConfContainer interruptContainer = (IGConfContainer) element;

            checkIsrCategory(interruptContainer, osInterrupt);
            checkIfCat1IsrHasResources(interruptContainer, osInterrupt);
            checkifIsrUsesInternalResources(interruptContainer, osInterrupt);
            checkOwningApplication(interruptContainer, osInterrupt);
            checkForUnlimitedBudget(interruptContainer, osInterrupt);
            checkIsrVector(interruptContainer, osInterrupt);
            checkIsrBankedVector(interruptContainer, osInterrupt);
        }
    }

    /**
     * INTERNAL interrupts skip the inherited stack size check entirely. Every other category,
     * including unknown ones, still gets it.
     */
    @Override
    protected void checkStackSize(IGBaseObject element, AbstractOsRunnableElement runnableElement) {
        String interruptType = ((Interrupt) runnableElement).getConfigCategory();
        if (!interruptType.equals("INTERNAL")) {
            super.checkStackSize(element, runnableElement);
        }
    }

    /**
     * The category must be exactly CATEGORY_1, CATEGORY_2 or INTERNAL. Any other value is reported
     * on the OsIsrCategory parameter.
     */
    private void checkIsrCategory(IGConfContainer interruptContainer, Interrupt osInterrupt) {
        String interruptType = osInterrupt.getConfigCategory();

        if (!interruptType.equals("CATEGORY_1") && !interruptType.equals("CATEGORY_2")
                && !interruptType.equals("INTERNAL")) {
            IGBaseObject categoryParameter = ModelUtils.getParameterWithName(interruptContainer, "OsIsrCategory");

            m_messageRouter.addMessage(m_problemsCollector, categoryParameter,
                    OsGeneratorStatusMessages.ISR_INVALID_CATEGORY(osInterrupt.getName(), interruptType));
        }
    }

    /**
     * A category 1 ISR may reference no resources. Each referenced resource name gets its own
     * message on the matching OsIsrResourceRef node, so two references produce two messages.
     */
    private void checkIfCat1IsrHasResources(IGConfContainer interruptContainer, Interrupt osInterrupt) {
        if (osInterrupt.getCategory() == Interrupt.InterruptType.CAT1 && osInterrupt.getConfigResources() != null) {
            for (String resourceName : osInterrupt.getConfigResources()) {
                IGBaseObject resourceRef = ModelUtils.getReferenceTargetNode(interruptContainer, "OsIsrResourceRef",
                        resourceName);

                m_messageRouter.addMessage(m_problemsCollector, resourceRef,
                        OsGeneratorStatusMessages.ISR_INVALID_CAT1_RESOURCE(osInterrupt.getName()));
            }
        }
    }

    /**
     * Every internal resource whose name appears in the ISR's resource list is reported, whatever
     * the category. A category 1 ISR that references an internal resource therefore gets messages
     * from both this check and the previous one.
     */
    private void checkifIsrUsesInternalResources(IGConfContainer interruptContainer, Interrupt osInterrupt) {
        ResourceList internalResources = m_osModel.getAllResources().getInternalResources();

        if (internalResources != null && osInterrupt.getConfigResources() != null) {
            for (Resource resource : internalResources) {
                if (osInterrupt.getConfigResources().contains(resource.getName())) {
                    IGBaseObject resourceRef = ModelUtils.getReferenceTargetNode(interruptContainer,
                            "OsIsrResourceRef", resource.getName());

                    m_messageRouter.addMessage(m_problemsCollector, resourceRef,
                            OsGeneratorStatusMessages.ISR_INTERNAL_RESOURCE(osInterrupt.getName()));
                }
            }
        }
    }

    /**
     * A message results only when all of these hold: the ISR has an owning application, timing
     * protection is on, that application is not trusted, the ISR is not category 1, and its
     * execution budget is 0.
     */
    private void checkForUnlimitedBudget(IGConfContainer interruptContainer, Interrupt osInterrupt) {
        if (ValidationUtils.getOwningApplication(osInterrupt, m_osModel) != null && osInterrupt.hasTimingProtection()
                && !ValidationUtils.getOwningApplication(osInterrupt, m_osModel).isTrusted()
                && osInterrupt.getCategory() != Interrupt.InterruptType.CAT1 && osInterrupt.getExecutionBudget() == 0) {
            m_messageRouter.addMessage(m_problemsCollector, interruptContainer,
                    OsGeneratorStatusMessages.TASKISR_UNLIMITED_BUDGET("OsIsr", osInterrupt.getName()));
        }
    }

    /**
     * The vector name must exist in the architecture's configuration database. The message
     * attaches to a parameter named from the architecture name; for example, an architecture name
     * Xyz gives OsXyzVector.
     */
    private void checkIsrVector(IGConfContainer interruptContainer, Interrupt osInterrupt) {
        IArchProperties archProperties = m_osModel.getArchProperties();
        String interruptVector = osInterrupt.getVector();

        if (!archProperties.confDBhasInterrupt(interruptVector)) {
            IGBaseObject vectorParameter = ModelUtils.getParameterWithName(interruptContainer, "Os"
                    + archProperties.getConfArchName() + "Vector");

            m_messageRouter.addMessage(m_problemsCollector, vectorParameter,
                    OsGeneratorStatusMessages.ISR_VECTOR_NOT_PRESENT(osInterrupt.getName(), interruptVector,
                            archProperties.getConfDBCpu()));
        }
    }

    /**
     * This check applies only when the architecture sets HAS_BANKED_VECTORS and the vector number
     * lies within the inclusive banked range. In that case the core encoded in the vector name
     * must equal the ISR's assigned core, and a mismatch is reported with both core numbers.
     */
    private void checkIsrBankedVector(IGConfContainer interruptContainer, Interrupt osInterrupt) {
        IArchProperties archProperties = m_osModel.getArchProperties();

        if (archProperties.getConfDBParameterBoolean("HAS_BANKED_VECTORS")) {
            Integer vectorNumber = osInterrupt.getVectorNumber();

            if (vectorNumber >= osInterrupt.getBankedVectorStart()
                    && vectorNumber <= osInterrupt.getBankedVectorEnd()) {
                // Extract the core id from a vector name of the form "I<number>C<core>..."
                String interruptvector = osInterrupt.getVector();
                // The regular expression keeps only the digits after C, and the underscore before
                // C is optional. A vector named I12_C3X yields core 3, and I7C0 yields core 0.
                int coreFromIsrId = Integer.parseInt(interruptvector.replaceFirst("^I\\d+_?C(\\d+).*$", "$1"));
                int assignedCore = ValidationUtils.getCoreId(osInterrupt, m_osModel);
                if (assignedCore != coreFromIsrId) {
                    m_messageRouter.addMessage(m_problemsCollector, interruptContainer,
                            OsGeneratorStatusMessages.ISR_BANKED_VECTOR_CORE_MISMATCH(osInterrupt.getName(),
                                    interruptvector, assignedCore, coreFromIsrId));
                }
            }
        }
    }

    /**
     * A linear scan returns the first interrupt that isEquivalentOsObject pairs with the
     * container, or null. On null, validateCoreConstraints checks nothing.
     */
    protected Interrupt getOsInterrupt(IGBaseObject element) {
        IGConfContainer isrCtr = (IGConfContainer) element;

        for (Interrupt isr : m_osModel.getAllInterrupts()) {
            if (isEquivalentOsObject(isrCtr, isr)) {
                return isr;
            }
        }

        return null;
    }
}
