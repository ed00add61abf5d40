/*
 * Checks each spinlock configuration container against the SpinLock the model holds for it and
 * reports problems through m_messageRouter into m_problemsCollector. validateCoreConstraints finds
 * the matching SpinLock and, only if one is found, runs the common checks, the lock-method check
 * and the two successor checks in that order. The successor checks read m_osModel's spinlock map
 * to follow OsSpinlockSuccessor references by name.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.SpinLock;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectValidator;

public class OsSpinlockValidator extends OsObjectValidator {

    @Override
    protected void validateCoreConstraints(IGBaseObject element) {

        // A container with no equivalent SpinLock in the model gets no checks at all.
        SpinLock spinLock = getOsSpinLock(element);
        if (spinLock != null) {
            IGConfContainer spinlockContainer = (IGConfContainer) element;
            validateCommonConstraints(spinlockContainer, spinLock);
            checkLockMethod(spinlockContainer, spinLock);
            checkSpinLockSuccessorSelfReference(spinlockContainer, spinLock);
            checkSpinLockSuccessor(spinlockContainer, spinLock);
        }
    }

    /**
     * Runs only when the lock method is available; any value other than the four accepted method
     * names is reported on the OsSpinlockLockMethod parameter.
     */
    private void checkLockMethod(IGConfContainer spinlockContainer, SpinLock spinLock) {
        if (spinLock.isSpinlockLockMethodAvailable()) {
            String lockMethod = spinLock.getConfigLockMethod();
            if (!lockMethod.equals("LOCK_NOTHING") && !lockMethod.equals("LOCK_CAT2_INTERRUPTS")
                    && !lockMethod.equals("LOCK_WITH_RES_SCHEDULER") && !lockMethod.equals("LOCK_ALL_INTERRUPTS")) {
                IGBaseObject spinLockMethodParameter = ModelUtils.getParameterWithName(spinlockContainer, "OsSpinlockLockMethod");
                m_messageRouter.addMessage(m_problemsCollector, spinLockMethodParameter,
                        OsGeneratorStatusMessages.SPINLOCK_UNKNOWN_LOCK_METHOD(spinLock.getName(), lockMethod));
            }

        }

    }

    /**
     * Follows the successor chain by name and reports when it leads back to the spinlock under
     * test, naming the link that closes the loop; for A with successor B and B with successor A,
     * the second step finds A and reports B.
     */
    private void checkSpinLockSuccessorSelfReference(IGConfContainer spinlockContainer, SpinLock spinLockUnderTest) {
        String spinlockSuccessorName = spinLockUnderTest.getConfigSuccessor();
        SpinLock current = spinLockUnderTest;
        if (spinlockSuccessorName != null) {
            SpinLock successor = m_osModel.getAllSpinlocks().get(spinlockSuccessorName);
            // The step count is bounded by the number of spinlocks, so a loop that never reaches
            // the spinlock under test, such as B to C to B, still stops.
            for (int count = 0; successor != null && count < m_osModel.getAllSpinlocks().size(); count++) {
                if (successor == spinLockUnderTest) {
                    IGBaseObject spinLockSuccessorRef = spinlockContainer.getReference("OsSpinlockSuccessor").get(0);
                    m_messageRouter.addMessage(m_problemsCollector, spinLockSuccessorRef,
                            OsGeneratorStatusMessages.SPINLOCK_INVALID_SELF_REFERENCE(spinLockUnderTest.getName(), current.getName()));
                    return;
                }
                current = successor;
                spinlockSuccessorName = successor.getConfigSuccessor();
                if (spinlockSuccessorName != null) {
                    successor = m_osModel.getAllSpinlocks().get(spinlockSuccessorName);
                } else {
                    successor = null;
                }
            }
        }
    }

    /**
     * An unresolved successor name and a microkernel build are checked on their own, so one
     * reference can get both messages.
     */
    private void checkSpinLockSuccessor(IGConfContainer spinlockContainer, SpinLock spinLock) {
        String spinlockSuccessorName = spinLock.getConfigSuccessor();
        if (spinlockSuccessorName != null) {
            SpinLock successor = m_osModel.getAllSpinlocks().get(spinlockSuccessorName);
            IGBaseObject spinLockSuccessorRef = ModelUtils.getReferenceTargetNode(spinlockContainer, "OsSpinlockSuccessor", spinlockSuccessorName);
            if (successor == null) {
                m_messageRouter.addMessage(m_problemsCollector, spinLockSuccessorRef,
                        OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(spinLock.getElementTypeName(), spinLock.getName(), "OsSpinlockSuccessor", spinlockSuccessorName));
            }
            if (m_osModel.isMicroKernel()) {
                m_messageRouter.addMessage(m_problemsCollector, spinLockSuccessorRef,
                        OsGeneratorStatusMessages.MK_UNSUPPORTED("OsSpinlockSuccessor", spinlockSuccessorName));
            }
        }
    }

    /**
     * Scans all spinlocks and returns the first one equivalent to the container, or null when none
     * matches.
     */
    private SpinLock getOsSpinLock(IGBaseObject element) {
        IGConfContainer spinLockCtr = (IGConfContainer) element;
        for (SpinLock spinLock : m_osModel.getAllSpinlocks()) {
            if (isEquivalentOsObject(spinLockCtr, spinLock)) {
                return spinLock;
            }
        }
        return null;
    }
}
