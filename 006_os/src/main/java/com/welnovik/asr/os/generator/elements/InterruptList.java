package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElementList;
import com.welnovik.asr.os.generator.base.AbstractStack;
import com.welnovik.asr.os.generator.base.AbstractStack.StackOptimization;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Interrupt.InterruptType;
import com.welnovik.asr.os.generator.elements.OsConfig.CoreConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The list of all interrupts
 */
public class InterruptList extends AbstractOsRunnableElementList<Interrupt> {

    /**
     * The interrupt stacks associated with the cores. This is null until the list has been linked.
     */
    protected ArrayList<InterruptStack> m_stacks;

    private int m_cat2LockLevel = -1;
    private int m_catKLockLevel = -1;
    private int m_cat1LockLevel = -1;

    /**
     * The lock level for cross core interrupts. This is <code>-1</code> if there are no cross core interrupts.
     */
    private int m_xCoreLockLevel = -1;

    /**
     * The unlock level for cross core interrupts. This is <code>-1</code> if there are no cross core interrupts.
     */
    private int m_xCoreUnlockLevel = -1;

    /**
     * Constructor.
     *
     * @param messages messages to be displayed
     * @param archProperties architecture properties
     */
    public InterruptList(MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
        m_stacks = null;
        // The list accepts at most 65535 interrupts.
        m_maxEntries = 65535;
    }

    /**
     * Constructor. Will fill the list with the interrupts given in the configuration.
     *
     * @param interrupts configuration the interrupts are created from
     * @param messages messages to be displayed
     * @param archProperties architecture properties
     */
    public InterruptList(List<IGConfContainer> interrupts, MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
        m_stacks = null;
        m_maxEntries = 65535;

        for (IGConfContainer interruptCtr : interrupts) {
            Interrupt osInterrupt = m_objectCreator.createInterrupt(interruptCtr, messages, archProperties);
            m_osElements.add(osInterrupt);
        }
    }

    /**
     * Creates one interrupt stack per core id, from 0 up to but not including getEndOfCoreIds(),
     * and only on the first call. Later calls leave the existing stacks in place, so linking again
     * never adds a second set. The result is false if the superclass link or any stack link fails.
     */
    @Override
    public boolean link() {
        boolean retVal = super.link();
        if (null == m_stacks) {
            m_stacks = new ArrayList<InterruptStack>();
            for (Integer coreId = 0; coreId < m_osModel.getEndOfCoreIds(); ++coreId) {
                InterruptStack stack = m_objectCreator.createInterruptStack(m_archProperties, coreId);
                // The stack is inserted at its core id, so m_stacks.get(n) is the stack created
                // for core n.
                m_stacks.add(coreId, stack);
                retVal &= stack.link();
            }
        }
        return retVal;
    }

    @Override
    public boolean setup() {
        boolean retVal = super.setup();
        // This relies on link() having run first, because m_stacks stays null until then and the
        // loop would fail on it.
        for (InterruptStack stack : m_stacks) {
            retVal &= setupStacks(stack);
        }

        // The iterator's remove() takes each interrupt without an ISR out of the list, and addAll
        // appends them in the same order. Interrupts with an ISR stay at the front and keep their
        // relative order. For example, [A(no ISR), B, C(no ISR), D] becomes [B, D, A, C].
        if (m_osModel.isMicroKernel()) {
            // Move all interrupts without an ISR on the MicroKernel to the end of the list
            ArrayList<Interrupt> nonIsrs = new ArrayList<Interrupt>();
            Iterator<Interrupt> iter = this.iterator();
            while (iter.hasNext()) {
                Interrupt irq = iter.next();
                if (!irq.hasIsrOnMk()) {
                    nonIsrs.add(irq);
                    iter.remove();
                }
            }
            addAll(nonIsrs);
        }

        // Only Cat1 interrupts given a priority range (max differs from min) are checked. Each one
        // is compared with the highest configured Cat2 priority. A message is raised when
        // compareTo against that priority is not greater than zero.
        if (m_osElements.size() > 0 && getCat1().size() > 0 && getCat2().size() > 0) {
            int highestCat2Prio = getCat2().getHighestConfPriority();
            for (Interrupt isr : getCat1()) {
                if (isr.getMaxPriority() != isr.getMinPriority() && isr.compareTo(highestCat2Prio) <= 0) {
                    m_messages.addMessage(OsGeneratorStatusMessages.ISR_WRONG_CAT1_PRIORITY(isr.getName()));
                }
            }
        }

        // Here -1 stands for "no interrupt of this kind". The four levels read below are all -1
        // when their category is empty.
        try {
            // step 1: determine the minimum lock level - the lowest priority only masks itself
            final int minLevel = m_archProperties.getMinIntPriority();
            // step 2: determine the lock levels based on the assignment of priorities
            m_cat1LockLevel = getCat1().getHighestCalcPriority();
            m_cat2LockLevel = getCat2().getHighestCalcPriority();
            m_catKLockLevel = getKernelInterrupts().getHighestCalcPriority();
            m_xCoreLockLevel = getCrossCoreInterrupts().getHighestCalcPriority();

            // the priority of a execution time monitoring interrupt to mask all others (kernel interrupt level to
            // protect, if execution timers are used)
            int executionTimerLevel = -1;
            // The execution timer level is the highest timer interrupt priority over all cores.
            // Cores that have no core config or no execution timer are skipped.
            for (int coreId = 0; coreId != m_osModel.getEndOfCoreIds(); ++coreId) {
                final CoreConfig ccfg = m_osModel.getOsConfig().getCoreConfig(coreId);
                if (null == ccfg || null == ccfg.getExecutionTimer()) {
                    continue;
                }
                final int lvl = ccfg.getExecutionTimer().getTimerInterrupt().getCalcPriority();
                if (-1 == executionTimerLevel || Interrupt.isPriorityHigher(lvl, executionTimerLevel, m_archProperties)) {
                    executionTimerLevel = lvl;
                }
            }

            // Without a per-core execution timer, fall back to the configured level if accounting is used
            if (-1 == executionTimerLevel) {
                // The configured level is used only on the MicroKernel, and only when tasks or
                // interrupts use accounting. Otherwise the level stays -1, which means no
                // execution timer.
                if (m_osModel.isMicroKernel() && (m_osModel.getAllTasks().hasAccounting() //
                        || m_osModel.getAllInterrupts().hasAccounting())) {
                    executionTimerLevel = m_osModel.getOsConfig().getExecutionTimerConfLevel();
                }
            }

            // When cross core interrupts exist, this replaces the kernel level taken from the
            // kernel interrupts before the maximum is taken below.
            if (-1 != m_xCoreLockLevel) {
                // Kernel lock level must be at least the cross core lock level
                m_catKLockLevel = m_xCoreLockLevel;
            }
            // This stays -1 when there are no cross core interrupts, which skips the step to the
            // next lower level.
            m_xCoreUnlockLevel = getCrossCoreInterrupts().getLowestCalcPriority();
            if (-1 != m_xCoreUnlockLevel) {
                // The unlock level is the next lower level below the lowest cross core interrupt.
                m_xCoreUnlockLevel = m_archProperties.getNextLowerLockLevel(m_xCoreUnlockLevel);
            }
            // step 3: make sure all categories of interrupts mask ALL categories of interrupts of lower priority
            m_cat2LockLevel = m_archProperties.highestIntLevel(m_cat2LockLevel, minLevel);
            // Cat1 is raised to at least the Cat2 level after Cat2 has been raised to the minimum
            // level. This gives Cat1 >= Cat2 >= minimum.
            m_cat1LockLevel = m_archProperties.highestIntLevel(m_cat1LockLevel, m_cat2LockLevel);

            // kernel lock level must be at least cat2_lock_level
            m_catKLockLevel = m_archProperties.highestIntLevel(m_catKLockLevel, m_cat2LockLevel);
            // kernel lock level must be at least (if present) the execution timer level
            m_catKLockLevel = m_archProperties.highestIntLevel(m_catKLockLevel, executionTimerLevel);

            // step 4: kernel lock level must be at least all cross core interrupt levels
            m_catKLockLevel = m_archProperties.highestIntLevel(m_catKLockLevel, m_xCoreLockLevel);

            // Outside the MicroKernel, the Cat1 lock level must also mask the cross core interrupts
            if (!m_osModel.isMicroKernel()) {
                // On the MicroKernel the Cat1 lock level is not lifted to the cross core level.
                m_cat1LockLevel = m_archProperties.highestIntLevel(m_cat1LockLevel, m_xCoreLockLevel);
            }

            // check if cat1 isr priorities are allowed (execution budget monitoring)
            checkInterruptPriorities(executionTimerLevel);

            // Only the regular categories get their MK thread lock level written into the
            // processor status. CROSSCORE and MKINTERNAL interrupts are left untouched.
            for (Interrupt interrupt : m_osElements) {
                if (interrupt.getCategory() == InterruptType.CAT1 || interrupt.getCategory() == InterruptType.CAT2
                        || interrupt.getCategory() == InterruptType.CAT2K
                        || interrupt.getCategory() == InterruptType.KERNEL) {
                    MkProcessorStatus ps = interrupt.getProcessorStatus();
                    ps.setInterruptLevel(interrupt.getMkThreadLockLevel());
                }
            }

        } catch (NotInitializedException e) {
            m_osModel.catchException(e);
            retVal = false;
        }

        return retVal;
    }

    /**
     * checks the priorities of the categories of interrupts to avoid invalid configurations within the OS.
     *
     * - error if cat1 isr priority >= budget monitor priority - error if cat2 isr priority >= budget monitor priority -
     * error if internal isr priority >= budget manager priority - cat1 isr priority >= os kernel priority - internal
     * isr priority >= os kernel priority
     *
     * @param executionTimerLevel level of the execution timer. <code>-1</code> if no execution timer level is defined
     * @throws NotInitializedException if input model is not initialized properly.
     */
    private void checkInterruptPriorities(final int executionTimerLevel) throws NotInitializedException {
        // The kernel specific checks run first, then the common bounds checks. Either part may
        // throw a CtxtException.
        if (m_osModel.isMicroKernel()) {
            checkInterruptPrioritiesMK(executionTimerLevel);
        } else {
            checkInterruptPrioritiesAC(executionTimerLevel);
        }
        checkInterruptPrioritiesCommon(executionTimerLevel);
    }

    /**
     * For MicroKernel, checks the priorities. We check that C1 ISRs must NOT be able to interrupt the other cores due
     * to the missing global kernel state protection and that Cat1/Cat2 are not higher than the one core executing
     * kernel code. In contrast to Authorcore, we also handle the case where no interruptable ISR is present, since
     * there will always be at least one SOPO.
     *
     * @throws NotInitializedException if not initialized.
     */
    private void checkInterruptPrioritiesMK(final int executionTimerLevel) throws NotInitializedException {
        // No global kernel state; this means, C1 ISRs must NOT be able to interrupt the other cores!
        int highestCat1 = getCat1().getHighestCalcPriority();
        // A Cat1 at or above the execution timer level is reported by name, using the first
        // interrupt found at the highest Cat1 priority.
        if (-1 != executionTimerLevel && -1 != highestCat1 && !Interrupt.isPriorityHigher(executionTimerLevel,
                highestCat1, m_archProperties)) {
            final String name = ((AbstractOsRunnableElement) getCat1().getByCalcPriority(highestCat1).get(0)).getName();
            m_messages.addMessage(OsGeneratorStatusMessages.ISR_TOO_HIGH_CAT1_PRIORITY(name, //
                    Integer.valueOf(highestCat1), Integer.valueOf(executionTimerLevel)));
        }
        // Same for cross core priorities
        if (-1 != m_xCoreUnlockLevel && -1 != highestCat1 //
                && Interrupt.isPriorityHigher(highestCat1, m_xCoreUnlockLevel, m_archProperties)) {
            // Above CrossCore ISR => error
            final String name = ((AbstractOsRunnableElement) getCat1().getByCalcPriority(highestCat1).get(0)).getName();
            m_messages.addMessage(OsGeneratorStatusMessages.ISR_TOO_HIGH_CAT1_PRIORITY(name, //
                    Integer.valueOf(highestCat1), Integer.valueOf(m_xCoreUnlockLevel)));
        }

        // (C2)ISRs must NOT be able to interrupt OsKernel except we are doing execution time budget monitoring
        int highestCat2 = getCat2().getHighestCalcPriority();
        if (-1 != executionTimerLevel && -1 != highestCat2 && !Interrupt.isPriorityHigher(executionTimerLevel,
                highestCat2, m_archProperties)) {
            // (execution budget > cat2 isr level)
            final String name = ((AbstractOsRunnableElement) getCat2().getByCalcPriority(highestCat2).get(0)).getName();
            m_messages.addMessage(OsGeneratorStatusMessages.ISR_TOO_HIGH_CAT2_PRIORITY(name, //
                    Integer.valueOf(highestCat2), Integer.valueOf(executionTimerLevel)));
        }
        // Same for cross core priorities
        if (-1 != m_xCoreUnlockLevel && -1 != highestCat2 //
                && Interrupt.isPriorityHigher(highestCat2, m_xCoreUnlockLevel, m_archProperties)) {
            // Above CrossCore ISR => error
            final String name = ((AbstractOsRunnableElement) getCat2().getByCalcPriority(highestCat2).get(0)).getName();
            m_messages.addMessage(OsGeneratorStatusMessages.ISR_TOO_HIGH_CAT2_PRIORITY(name, //
                    Integer.valueOf(highestCat2), Integer.valueOf(m_xCoreUnlockLevel)));
        }

        // The kernel lock level above the architecture maximum means the levels were computed
        // inconsistently, so this throws instead of reporting a message.
        if (Interrupt.isPriorityHigher(m_catKLockLevel, m_archProperties.getMaxIntPriority(), m_archProperties)) {
            throw new CtxtException("Kernel lock level calculated incorrectly!");
        }

        // These Cat1 checks against the kernel lock level run only when there is neither an
        // execution timer nor a cross core unlock level.
        if (-1 == executionTimerLevel && -1 == m_xCoreUnlockLevel) {
            final int lowestCat1 = getCat1().getLowestCalcPriority();
            if (-1 != lowestCat1) {
                // Also, all Cat1 ISRs should be higher than the kernel level!
                if (!Interrupt.isPriorityHigher(lowestCat1, m_catKLockLevel, m_archProperties)) {
                    m_messages.addMessage(OsGeneratorStatusMessages.ISR_TOO_LOW_CAT1_PRIORITY());
                }
                // Fake MK_ThreadLock case:
                // Also, the "real" priority level should not be higher than max priority
                if (Interrupt.isPriorityHigher(highestCat1, m_archProperties.getMaxIntPriority(), m_archProperties)) {
                    m_messages.addMessage(OsGeneratorStatusMessages.ISR_TOO_LOW_CAT1_PRIORITY());
                }
            }
        }
    }

    /**
     * For Authorcore, checks if priority-levels match with some expectation. The order is: Budget > Cat1 >
     * CrossCore > Cat2.
     *
     * @throws NotInitializedException if not initialized.
     */
    private void checkInterruptPrioritiesAC(final int executionTimerLevel) throws NotInitializedException {
        final InterruptList cat1s = getCat1();
        final InterruptList cat2s = getCat2();
        final int highestCat1 = cat1s.getHighestCalcPriority();
        final int highestCat2 = cat2s.getHighestCalcPriority();

        final int crossCoreLevel = m_xCoreLockLevel;
        int cat1ExcLimit = -1;
        int cat2ExcLimit = -1;
        // The cross core limit is a text, because it also names which rule set it. Unlike the
        // other limits, it leads to an exception rather than a message.
        String crossCoreExcLimit = null; // special because the reason is a string

        // Make sure, that the calculated lock levels are as high as necessary.
        checkLockLevel(highestCat1, m_cat1LockLevel, "Cat1");
        checkLockLevel(highestCat2, m_cat2LockLevel, "Cat2");

        // Check that the execution time level is higher than all other levels
        if (-1 != executionTimerLevel) {
            // The limits are only recorded here; messages and exceptions are raised further down.
            // When several checks fail, the limit recorded last is the one reported.
            if (-1 != highestCat1 && !isPriorityHigher(executionTimerLevel, highestCat1)) {
                cat1ExcLimit = executionTimerLevel;
            }
            if (-1 != crossCoreLevel && !isPriorityHigher(executionTimerLevel, crossCoreLevel)) {
                crossCoreExcLimit = executionTimerLevel + " (execution budget monitoring)";
            }
            if (-1 != highestCat2 && !isPriorityHigher(executionTimerLevel, highestCat2)) {
                cat2ExcLimit = executionTimerLevel;
            }
        }

        // Check Cat1 level against the others
        if (-1 != highestCat1) {
            if (-1 != crossCoreLevel && !isPriorityHigher(highestCat1, crossCoreLevel)) {
                crossCoreExcLimit = highestCat1 + " (Cat1 ISRs)";
            }
            if (-1 != highestCat2 && !isPriorityHigher(highestCat1, highestCat2)) {
                cat2ExcLimit = highestCat1;
            }
        }

        // Check cross-core levels against the others
        if (-1 != crossCoreLevel) {
            // Cat2 ISRs must not be higher than cross-core ISRs
            if (-1 != highestCat2 && !isPriorityHigher(crossCoreLevel, highestCat2)) {
                cat2ExcLimit = crossCoreLevel;
            }
            // If there's a lock level for cross-core interrupts, there must be an unlock level for cross-core interrupts
            if (m_xCoreUnlockLevel < 0) {
                throw new CtxtException("Has a cross-core level, but no cross-core unlock level.");
            }
            // The lock level of cross-core interrupts must be higher than its unlock level
            if (!isPriorityHigher(crossCoreLevel, m_xCoreUnlockLevel)) {
                throw new CtxtException("Cross core level isn't higher than the cross core unlock level.");
            }
        }

        // Check that the kernel lock level is the one that's correct
        if (-1 != executionTimerLevel) {
            if (isPriorityHigher(executionTimerLevel, m_catKLockLevel)) {
                throw new CtxtException(
                        "Kernel lock level should be at least at execution timer level, but isn't: Got " + m_catKLockLevel
                                + ", expected " + executionTimerLevel);
            }
        } else {
            if (-1 != crossCoreLevel) {
                if (isPriorityHigher(crossCoreLevel, m_catKLockLevel)) {
                    throw new CtxtException(
                            "Kernel lock level should be at least at cross-core interrupt level, but isn't: Got " //
                                    + m_catKLockLevel + ", expected " + crossCoreLevel);
                }
            } else if (-1 != highestCat2 && m_catKLockLevel != highestCat2) {
                throw new CtxtException("Kernel lock level should be on highest Cat2 level, but isn't: Got "
                        + m_catKLockLevel + ", expected " + highestCat2);

            }
            // Cat1 interrupts must lie above the kernel lock level. This is checked only when
            // there is no execution timer.
            if (!cat1s.isEmpty()) {
                final int lowestCat1 = cat1s.getLowestCalcPriority();
                if (!isPriorityHigher(lowestCat1, m_catKLockLevel)) {
                    m_messages.addMessage(OsGeneratorStatusMessages.ISR_TOO_LOW_CAT1_PRIORITY());
                }
            }
        }

        // Generate error messages if levels are incorrect
        if (-1 != cat1ExcLimit) {
            final String name = ((AbstractOsRunnableElement) cat1s.getByCalcPriority(highestCat1).get(0)).getName();
            m_messages.addMessage(OsGeneratorStatusMessages.ISR_TOO_HIGH_CAT1_PRIORITY(name, //
                    Integer.valueOf(highestCat1), Integer.valueOf(cat1ExcLimit)));
        }
        if (-1 != cat2ExcLimit) {
            final String name = ((AbstractOsRunnableElement) cat2s.getByCalcPriority(highestCat2).get(0)).getName();
            m_messages.addMessage(OsGeneratorStatusMessages.ISR_TOO_HIGH_CAT2_PRIORITY(name, //
                    Integer.valueOf(highestCat2), Integer.valueOf(cat2ExcLimit)));
        }
        // This throws only after the Cat1 and Cat2 messages have been added, so those messages are
        // still recorded.
        if (null != crossCoreExcLimit) {
            throw new CtxtException(
                    "Generator failed to create a correct cross-core interrupt level: Is " + crossCoreLevel
                            + " but must be below " + crossCoreExcLimit);
        }

        // Make sure all cross-core levels are higher than Cat2 levels
        if (-1 != m_cat2LockLevel) {
            final int lowestXci = getCrossCoreInterrupts().getLowestCalcPriority();
            // Equal levels also fail. The Cat2 lock level must lie strictly below every cross core
            // interrupt.
            if ((-1 != lowestXci) && isPriorityHigherOrEqual(m_cat2LockLevel, lowestXci)) {
                // The Cat2 lock level must be below the lowest cross-core level
                throw new CtxtException(
                        "Generator failed to establish correct relation between cross-core and Cat2 lock levels: "
                                + "Lowest cross-core level: " + lowestXci + ". Cat2 lock level: " + m_cat2LockLevel
                                + ".");
            }
        }
    }

    /**
     * Generic checks for all architecture.
     *
     * @throws NotInitializedException if not initialized.
     */
    private void checkInterruptPrioritiesCommon(final int executionTimerLevel) throws NotInitializedException {
        checkLevelBounds(m_cat1LockLevel, "Cat1 lock level");
        checkLevelBounds(m_cat2LockLevel, "Cat2 lock level");

        checkLevelBounds(m_catKLockLevel, "Kernel lock level");
        checkLevelBounds(m_xCoreLockLevel, "Cross-core lock level");
    }

    /**
     * Checks, that the given lock level is larger or equal to the highest priority.
     *
     * @param highest the highest priority apart from the one to check, or <code>-1</code> if none exists.
     * @param locklevel the lock level for given interrupt level.
     * @param name name of the cat.
     */
    private void checkLockLevel(final int highest, final int locklevel, final String name) {
        // A highest priority of -1 means the category is empty, so no lock level is needed. A lock
        // level of -1 with interrupts present always throws.
        if ((-1 != highest) && ((-1 == locklevel) || isPriorityHigher(highest, locklevel))) {
            throw new CtxtException("Generator failed to determine lock level for " + name //
                    + " interrupts: Highest level: " + highest + ", lock level: " + locklevel);
        }
    }

    /**
     * Checks, that the level is within the bounds from our architecture.
     *
     * @param level level to be checked.
     * @param name name for error output.
     */
    private void checkLevelBounds(final int level, final String name) {
        // A level of -1 (not present) is skipped. Any other level must lie within the
        // architecture's minimum and maximum interrupt priority, inclusive.
        if (-1 != level) {
            final int max = m_archProperties.getMaxIntPriority();
            if (isPriorityHigher(level, max)) {
                throw new CtxtException(name + " is " + level + " which is higher than the maximum value of " + max);
            }
            final int min = m_archProperties.getMinIntPriority();
            if (isPriorityHigher(min, level)) {
                throw new CtxtException(name + " is " + level + " which is lower than the minimum value of " + min);
            }
        }
    }

    /**
     * A stack without a core cannot be matched to interrupts, so this throws instead of returning
     * a default core.
     */
    private final int getCoreIdOfStackDuringSetup(AbstractStack stack) {
        // The stack must already have a core assignment at this point
        if (!stack.hasCoreAssignment()) {
            throw new CtxtException("Interrupt stack without core assignment during setup phase");
        }
        return stack.getCoreAssignment();
    }

    /**
     * Fetches the interrupts belonging to a stack we want to assign to. The interrupts are selected by the core the
     * stack is assigned to.
     *
     * @param stack The stack we want to get the interrupts from.
     * @return InterruptList to be assigned to given stack.
     */
    protected final InterruptList getInterruptsForStack(AbstractStack stack) {
        InterruptList localInterrupts = null;
        int coreId = getCoreIdOfStackDuringSetup(stack);
        try {
            // A NotInitializedException at this point is turned into an unchecked CtxtException,
            // because setup runs only after linking.
            localInterrupts = getInterruptsOnCore(coreId);
        } catch (NotInitializedException e) {
            throw new CtxtException("Encountered uninitialized interrupt after link phase");
        }
        return localInterrupts;
    }

    /**
     * Sets up internal total interrupt stacks for MK. For this, we don't need to distinguish between shared or
     * non-shared cores.
     *
     * @return <code>true</code> on success, <code>false</code> otherwise.
     */
    protected boolean setupMkStacks(AbstractStack stack) {
        boolean retVal = true;

        int coreId = getCoreIdOfStackDuringSetup(stack);
        InterruptList localInterrupts = getInterruptsForStack(stack);

        // Add interrupts to MK stacks
        MkThreadStack mkStack = m_osModel.getMkStackOnCore(coreId);

        // A stack optimization value matching none of the three branches adds nothing to the MK
        // stack and still returns true.
        if (m_osModel.getOsConfig().getStackOptimization() == OsConfig.OsStackOptimization.NO) {
            retVal &= mkStack.add(localInterrupts, StackOptimization.NONE);
        } else if (m_osModel.getOsConfig().getStackOptimization() == OsConfig.OsStackOptimization.GLOBAL) {
            retVal &= mkStack.add(localInterrupts, StackOptimization.SHARED);
        } else if (m_osModel.getOsConfig().getStackOptimization() == OsConfig.OsStackOptimization.APPLICATION) {
            try {
                // With per-application optimization, each application on the core is added under
                // its own name, so interrupts are shared only within one application.
                for (Application app : m_osModel.getApplicationsOnCore(coreId)) {
                    retVal &= mkStack.add(app.getInterrupts(), StackOptimization.SHARED, app.getName());
                }
            } catch (NotInitializedException e) {
                m_osModel.catchException(e);
                retVal = false;
            }
        }
        return retVal;
    }

    protected boolean setupStacks(AbstractStack stack) {
        // Every stack gets its core's interrupts with shared optimization. On the MicroKernel they
        // are also added to that core's MK thread stack.
        boolean retVal = stack.setup();

        InterruptList localInterrupts = getInterruptsForStack(stack);
        retVal &= stack.add(localInterrupts, StackOptimization.SHARED);

        if (m_osModel.isMicroKernel()) {
            retVal &= setupMkStacks(stack);
        }

        return retVal;
    }

    /**
     * @return the number of Cat.1 interrupts used by application
     */
    public int getNumCat1() {
        int num = 0;
        for (Interrupt interrupt : m_osElements) {
            if (interrupt.getCategory() == InterruptType.CAT1) {
                num++;
            }
        }
        return num;
    }

    /**
     * @return the InterruptList of Cat.1 interrupts used by application
     */
    public InterruptList getCat1() {
        InterruptList interrupts = m_objectCreator.createInterruptList(m_messages, m_archProperties);
        for (Interrupt interrupt : m_osElements) {
            if (interrupt.getCategory() == InterruptType.CAT1) {
                interrupts.add(interrupt);
            }
        }
        return interrupts;
    }

    /**
     * @return the Cat.2 list of interrupts used by applications.
     */
    public InterruptList getCat2User() {
        InterruptList cat2List = m_objectCreator.createInterruptList(m_messages, m_archProperties);
        for (Interrupt interrupt : m_osElements) {
            if (interrupt.getCategory() == InterruptType.CAT2) {
                cat2List.add(interrupt);
            }
        }
        return cat2List;
    }

    /**
     * @return the number of Cat.2 interrupts used by application
     */
    public int getNumCat2() {
        int num = 0;
        for (Interrupt interrupt : m_osElements) {
            // Cat2 here counts both CAT2 and CAT2K. getCat2User returns only CAT2.
            if (interrupt.getCategory() == InterruptType.CAT2 || interrupt.getCategory() == InterruptType.CAT2K) {
                num++;
            }
        }
        return num;
    }

    /**
     * @return the InterruptList of Cat.2 interrupts used by application
     */
    public InterruptList getCat2() {
        InterruptList interrupts = m_objectCreator.createInterruptList(m_messages, m_archProperties);
        for (Interrupt interrupt : m_osElements) {
            if (interrupt.getCategory() == InterruptType.CAT2 || interrupt.getCategory() == InterruptType.CAT2K) {
                interrupts.add(interrupt);
            }
        }
        return interrupts;
    }

    /**
     * @return the NonCat2 interrupts used by application
     */
    public InterruptList getNonCat2() {
        InterruptList interrupts = m_objectCreator.createInterruptList(m_messages, m_archProperties);
        for (Interrupt interrupt : m_osElements) {
            // This is everything outside CAT2 and CAT2K, which includes Cat1, kernel, cross core
            // and MK internal interrupts.
            if (interrupt.getCategory() != InterruptType.CAT2 && interrupt.getCategory() != InterruptType.CAT2K) {
                interrupts.add(interrupt);
            }
        }
        return interrupts;
    }

    /**
     * @return the number of kernel interrupts
     */
    public int getNumKernelInterrupts() {
        int num = 0;
        for (Interrupt interrupt : m_osElements) {
            if (interrupt.getCategory() == InterruptType.KERNEL) {
                num++;
            }
        }
        return num;
    }

    /**
     * @return the interrupts used by the Os for internal purposes.
     */
    public InterruptList getKernelInterrupts() {
        InterruptList interrupts = m_objectCreator.createInterruptList(m_messages, m_archProperties);
        for (Interrupt interrupt : m_osElements) {
            if (interrupt.getCategory() == InterruptType.KERNEL) {
                interrupts.add(interrupt);
            }
        }
        return interrupts;
    }

    /**
     * @return the cross core interrupts used by the Os for internal purposes.
     */
    public InterruptList getCrossCoreInterrupts() {
        InterruptList interrupts = m_objectCreator.createInterruptList(m_messages, m_archProperties);
        for (Interrupt interrupt : m_osElements) {
            if (interrupt.getCategory() == InterruptType.CROSSCORE) {
                interrupts.add(interrupt);
            }
        }
        return interrupts;
    }

    /**
     * Returns the cross core interrupt of a certain core.
     *
     * @param coreId the core's id.
     * @return The one and only cross core interrupt of the core, or <code>null</code> if there is none.
     * @throws NotInitializedException if not initialized.
     */
    public Interrupt getCrossCoreInterruptOfCore(final int coreId) throws NotInitializedException {
        Interrupt retVal = null;
        for (Interrupt interrupt : m_osElements) {
            if (interrupt.getCategory() == InterruptType.CROSSCORE) {
                // Only the first cross core interrupt whose owning application sits on the given
                // physical core is returned.
                if (interrupt.getOwningApplication().getPhyCoreAssignment() == coreId) {
                    retVal = interrupt;
                    break;
                }
            }
        }
        return retVal;
    }

    /**
     * @return the number of Cat.2K interrupts used by application
     */
    public int getNumCat2K() {
        int num = 0;
        for (Interrupt interrupt : m_osElements) {
            if (interrupt.getCategory() == InterruptType.CAT2K) {
                num++;
            }
        }
        return num;
    }

    /**
     * Get a list of all interrupts that have an assigned thread.
     *
     * @return an interrupt list containing only interrupts that have a thread
     */
    public final InterruptList getInterruptsWithThreads() {
        InterruptList interrupts = m_objectCreator.createInterruptList(m_messages, m_archProperties);
        for (Interrupt interrupt : m_osElements) {
            if (interrupt.hasThread()) {
                interrupts.add(interrupt);
            }
        }
        return interrupts;
    }

    public Interrupt getByVector(String vector) {
        Interrupt interrupt = null;
        for (Interrupt searchElement : m_osElements) {
            // Interrupts without a vector never match. A lookup with a null vector therefore
            // always returns null.
            if ((null != searchElement.getVector()) && (searchElement.getVector().equals(vector))) {
                interrupt = searchElement;
                break;
            }
        }
        return interrupt;
    }

    /**
     * Get the 'isr_id' of an interrupt. On the MicroKernel, the id is the number of interrupts with a thread that
     * are earlier in the list.
     *
     * @param needle the interrupt to look up
     * @return the requested 'isr_id', or <code>-1</code> on the MicroKernel if the interrupt has no thread or is not
     *         in the list
     */
    public final int getIsrId(Interrupt needle) {
        // On the MicroKernel the id counts only interrupts with a thread, so it depends on list
        // order. For example, with [A(thread), B(no thread), C(thread)], C gets 1, B gets -1 and A
        // gets 0.
        if (m_osModel.isMicroKernel()) {
            int cnt = 0;
            boolean hasThread;
            for (Interrupt i : m_osElements) {
                hasThread = i.hasThread();

                if (i == needle) {
                    if (hasThread) {
                        return cnt;
                    } else {
                        return -1;
                    }
                }

                if (hasThread) {
                    cnt++;
                }
            }
            return -1;
        } else {
            return super.getId(needle);
        }
    }

    @Override
    public int getId(AbstractOsElement element) {
        // getId is routed through getIsrId, so MicroKernel ids follow the thread-only numbering
        // rule.
        return this.getIsrId((Interrupt) element);
    }

    /**
     * The stack associated with the given core. If there is no stack make sure you check this before calling
     * <code>getStack</code>.
     *
     * @param core the core whose stack should be returned
     * @return the stack or <code>null</code> if none was associated with the given core.
     */
    @Override
    public AbstractStack getStack(int core) {
        AbstractStack stack = null;
        // This is a linear search by core assignment and returns null when no stack has that core.
        // It needs link() to have set up m_stacks.
        for (AbstractStack searchStack : m_stacks) {
            if (searchStack.getCoreAssignment() == core) {
                stack = searchStack;
                break;
            }
        }
        return stack;
    }

    /**
     * Provides the interrupt stacks for code generation.
     *
     * @return the interrupt stacks
     */
    public ArrayList<InterruptStack> getStacks() {
        return m_stacks;
    }

    /**
     * Adds an interrupt. If the vector specified exists for another interrupt, this item will be ignored.
     *
     * @param element interrupt
     */
    @Override
    public boolean add(Interrupt element) {
        boolean retval = false;
        // Vectors must be unique. A duplicate is reported as a message and the element is not
        // added; nothing is thrown. An element with a null vector never counts as a duplicate.
        if (getByVector(element.getVector()) != null) {
            m_messages.addMessage(OsGeneratorStatusMessages.ISR_VECTOR_IN_USE(element.getName(), element.getVector()));
            retval = false;
        } else {
            retval = super.add(element);
        }
        return retval;
    }

    @Override
    public void add(int index, Interrupt element) {
        // The same duplicate-vector rule applies, but a rejected element is only reported because
        // this method returns nothing.
        if (getByVector(element.getVector()) != null) {
            m_messages.addMessage(OsGeneratorStatusMessages.ISR_VECTOR_IN_USE(element.getName(), element.getVector()));
        } else {
            super.add(index, element);
        }
    }

    @Override
    public Interrupt set(int index, Interrupt element) {
        Interrupt interrupt = null;
        // The vector is checked against all elements, including the one being replaced. So
        // replacing an element with one that has the same vector is rejected, and null is
        // returned.
        if (getByVector(element.getVector()) != null) {
            m_messages.addMessage(OsGeneratorStatusMessages.ISR_VECTOR_IN_USE(element.getName(), element.getVector()));
        } else {
            interrupt = super.set(index, element);
        }
        return interrupt;
    }

    @Override
    public boolean isPriorityCompactingEnabled() {
        return !m_archProperties.isIntLevelFixed();
    }

    /**
     * @return the cat2LockLevel
     * @throws NotInitializedException when the cat2 level are not initialized yet
     */
    public int getCat2LockLevel() throws NotInitializedException {
        // These getters throw while the level is still -1. That is the case before setup() and
        // also when the category stays empty.
        if (m_cat2LockLevel == -1) {
            throw new NotInitializedException();
        }
        return m_cat2LockLevel;
    }

    /**
     * @return the catKLockLevel
     * @throws NotInitializedException when the kernel lock level is not initialized yet
     */
    public int getCatKLockLevel() throws NotInitializedException {
        if (m_catKLockLevel == -1) {
            throw new NotInitializedException();
        }
        return m_catKLockLevel;
    }

    /**
     * @return the cat1LockLevel
     * @throws NotInitializedException when the cat1 level is not initialized yet
     */
    public int getCat1LockLevel() throws NotInitializedException {
        if (m_cat1LockLevel == -1) {
            throw new NotInitializedException();
        }
        return m_cat1LockLevel;
    }

    /**
     * Determines how many different register stores are required for the interrupt threads. For interrupts with
     * threads, their priority is important. We need register store for each priority level that contains at least one
     * interrupt thread.
     *
     * @param startPriority start priority of the CPU
     * @param endPriority end priority of the CPU
     * @return the number of different register stores. Zero means that there is no interrupt thread.
     */
    public static final int getNumIsrThreadRegisters(final int startPriority, final int endPriority,
            final InterruptList list) {
        int numRegisterStores = 0;

        // for every priority that has a thread, we need another register memory
        int minPriority, maxPriority;
        // The bounds may be given in either order. For example, (5, 2) and (2, 5) both scan
        // priorities 2 to 5.
        if (startPriority < endPriority) {
            minPriority = startPriority;
            maxPriority = endPriority;
        } else {
            minPriority = endPriority;
            maxPriority = startPriority;
        }

        // One register store is counted per priority that holds at least one interrupt with a
        // thread. For example, with threads at priorities 1 and 3 and none at 2, the range 1 to 3
        // gives 2.
        for (int prio = minPriority; prio <= maxPriority; ++prio) {

            InterruptList samePrioIrqs = (InterruptList) list.getByCalcPriority(prio);
            boolean haveSamePrio = false;
            for (Interrupt i : samePrioIrqs) {
                if (i.hasThread()) {
                    haveSamePrio = true;
                }
            }

            if (haveSamePrio) {
                ++numRegisterStores;
            }
        }
        return numRegisterStores;
    }

    @Override
    protected void compactPrios() {
        compactPriosSubList(m_osElements);
    }

    /**
     * Returns interrupts contained in this list that are associated with a specific core.
     *
     * @return a List of interrupts for the given core.
     * @throws NotInitializedException if not initialized.
     */
    public InterruptList getInterruptsOnCore(final int coreId) throws NotInitializedException {
        return (InterruptList) getElementsOnCore(coreId);
    }

    /**
     * Creates the cross core level if there are cross core communications configured.
     *
     * @return the cross core level.
     */
    public int createCrossCoreConfLevelAC() {
        final InterruptList cat1s = getCat1();
        final OsConfig cfg = m_osModel.getOsConfig();
        final int execTimerConfLvl = cfg.getExecutionTimerConfLevel();
        // The search starts at the maximum priority and is then lowered below the execution timer.
        // When Cat1 interrupts exist, it is instead set just below the lowest configured Cat1
        // priority, which replaces the timer adjustment.
        int crossCoreLevel = m_archProperties.getMaxIntPriority();

        // make sure we have a priority lower than the execution timer, if there is one.
        if (cfg.hasExecutionTimer() && isPriorityHigherOrEqual(crossCoreLevel, execTimerConfLvl)) {
            crossCoreLevel = m_archProperties.getNextLowerPriority(execTimerConfLvl);
        }
        // if there are already cat1 interrupts, our priority must be smaller
        if (!cat1s.isEmpty()) {
            crossCoreLevel = m_archProperties.getNextLowerPriority(cat1s.getLowestConfPriority());
        }
        // When another interrupt already uses the chosen level, only a message is raised, and the
        // clashing level is still returned.
        for (final Interrupt intrr : this) {
            if (crossCoreLevel == intrr.getConfPriority()) {
                m_messages.addMessage(OsGeneratorStatusMessages.FAILED_TO_ALLOCATE_CROSS_CORE_LEVEL());
                break;
            }
        }

        return crossCoreLevel;
    }

    /**
     * @see com.welnovik.asr.os.generator.elements.Interrupt#isPriorityHigher(int, int, IArchProperties)
     */
    private boolean isPriorityHigher(int a, int b) {
        return Interrupt.isPriorityHigher(a, b, m_archProperties);
    }

    /**
     * <code>true</code> iff the priority a is higher than or equal to b.
     *
     * @param a priority to be tested.
     * @param b priority to be higher or equal than.
     * @return <code>true</code>/<code>false</code>
     */
    private boolean isPriorityHigherOrEqual(int a, int b) {
        // Equality is checked directly because isPriorityHigher is strict.
        return (a == b) || isPriorityHigher(a, b);
    }

    /**
     * Returns interrupts from this interrupt lists that are not marked 'internal' (MicroKernel specific).
     *
     * @return a list of regular interrupts
     */
    public InterruptList getRegularInterrupts() {
        InterruptList interrupts = m_objectCreator.createInterruptList(m_messages, m_archProperties);
        for (Interrupt interrupt : m_osElements) {
            final InterruptType intType = interrupt.getCategory();
            if (InterruptType.CAT1 == intType //
                    || InterruptType.CAT2 == intType //
                    || InterruptType.CAT2K == intType //
                    || InterruptType.KERNEL == intType) {
                interrupts.add(interrupt);
            }
        }
        return interrupts;
    }

    /**
     * Returns interrupts from this interrupt list that are marked 'internal' (MicroKernel specific).
     *
     * @return a list of internal MK interrupts
     */
    public InterruptList getMkInternalInterrupts() {
        InterruptList interrupts = m_objectCreator.createInterruptList(m_messages, m_archProperties);
        for (Interrupt interrupt : m_osElements) {
            // Both the MKINTERNAL category and the internal flag are required. An MKINTERNAL
            // interrupt not flagged as internal is returned by neither this nor
            // getRegularInterrupts.
            if (InterruptType.MKINTERNAL == interrupt.getCategory() && interrupt.isInternal()) {
                interrupts.add(interrupt);
            }
        }
        return interrupts;
    }

    /**
     * Gets the number of interrupts from this interrupt list that are "accounted".
     *
     * @return number of accounting interrupts.
     */
    public Integer getNumAccounting() {
        int num = 0;
        for (Interrupt interrupt : m_osElements) {
            if (interrupt.hasAccounting()) {
                ++num;
            }
        }
        return num;
    }

    /**
     * Returns the unlock priority level for CrossCore interrupts.
     *
     * @return The unlock priority level for CrossCore interrupts. Negative in case there are no CrossCoreInterrupts.
     */
    public Integer getCrossCoreUnlockLevel() {
        // This stays -1 when there are no cross core interrupts. Otherwise it is the next lower
        // lock level below the lowest cross core interrupt.
        return m_xCoreUnlockLevel;
    }

    public InterruptList getMkInterruptsWithISRs() {
        InterruptList interrupts = m_objectCreator.createInterruptList(m_messages, m_archProperties);
        for (Interrupt intr : m_osElements) {
            if (intr.hasIsrOnMk()) {
                interrupts.add(intr);
            }
        }
        return interrupts;
    }
}
