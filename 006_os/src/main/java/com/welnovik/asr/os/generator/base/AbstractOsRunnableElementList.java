package com.welnovik.asr.os.generator.base;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Base for lists of tasks or ISRs. Adds per-core priority compacting during setup, and min/max,
 * budget and filter queries over m_osElements.
 */
public abstract class AbstractOsRunnableElementList<E extends AbstractOsRunnableElement> extends AbstractOsElementList<E> {

    public AbstractOsRunnableElementList(MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
    }

    @Override
    public boolean setup() {
        // Base setup runs first so compacting sees a fully set-up list. The base result is
        // returned unchanged even after compacting.
        boolean retVal = super.setup();
        if (isPriorityCompactingEnabled()) {
            try {
                compactPrios();
            } catch (NotInitializedException ex) {
                // Compacting needs each element's owning application. An element that has none
                // assigned stops generation with a CtxtException instead of returning false.
                throw new CtxtException("Not all runnable elements have been assigned to applications during link phase");
            }
        }
        return retVal;
    }

    protected abstract void compactPrios() throws NotInitializedException;

    /**
     * Compacts each core separately, so equal priority values on different cores do not affect
     * each other. One list is reused and cleared after each core, sized once to the total element
     * count.
     */
    protected final void compactPriosPerCore() throws NotInitializedException {
        ArrayList<E> coreList = new ArrayList<E>();
        coreList.ensureCapacity(m_osElements.size());
        // Loops with != against getEndOfCoreIds, so core ids are taken to run densely from 0. A
        // core with no elements gives an empty sublist, which compactPriosSubList ignores.
        for (int coreId = 0; coreId!= m_osModel.getEndOfCoreIds(); coreId++) {
            for (E element : m_osElements) {
                if (element.getOwningApplication().getPhyCoreAssignment() == coreId) {
                    coreList.add(element);
                }
            }
            compactPriosSubList(coreList);
            coreList.clear();
        }
    }

    /**
     * Renumbers calculated priorities in sorted order, starting at the first element's minimum
     * compacting priority. Each distinct step in priority moves the value by exactly one. Example:
     * sorted calc priorities 7,7,4,2 with a minimum of 1 and ascending order become 1,1,2,3.
     */
    protected void compactPriosSubList(ArrayList<E> coreList) {
        // An empty sublist is skipped, because the seed values below are read from element 0.
        if (coreList.size() > 0)
        {
            ArrayList<E> elementsByPrio = new ArrayList<E>();
            // Sorts a copy, so the caller's list keeps its order. Only the elements' priorities
            // are changed.
            elementsByPrio.addAll(coreList);
            Collections.sort(elementsByPrio,
                    new Comparator<E>() {
                        public int compare(E task1, E task2) {
                            return task1.compareToCalc(task2);
                        }
                    }
            );

            // walk through task list and for each task assign lower priority values.
            // as soon priority rises the priority value of successive tasks is reused.
            // To avoid prio gaps due to min prio protected runnables the min prio is applied
            int newPrio = elementsByPrio.get(0).getMinPriorityForCompacting();
            // The direction and starting values all come from the first element after sorting. The
            // elements in one sublist are assumed to share one priority scheme.
            int step = elementsByPrio.get(0).isPriorityAscending() ? 1 : -1;
            int lastPrio = elementsByPrio.get(0).getCalcPriority();
            for (E element : elementsByPrio) {
                // Equal priorities keep the same new value. Only a higher one moves newPrio on and
                // becomes the new reference.
                if (element.compareTo(lastPrio) > 0) {
                    newPrio += step;
                    lastPrio = element.getCalcPriority();
                }
                element.setCalcPriority(newPrio);
            }
        }
    }

    /**
     * Find highest configured priority of task or isr in list.
     * @return highest priority
     */
    public int getHighestConfPriority() {
        // Returns -1 for an empty list. Callers cannot tell this apart from a real priority of -1.
        int value = -1;
        if (m_osElements.size() > 0) {
            // "Highest" is decided by the element's compareTo, not by the numeric value, so
            // descending schemes are handled. On a tie the first element found wins.
            AbstractOsRunnableElement found = m_osElements.get(0);
            for (AbstractOsRunnableElement element : m_osElements) {
                if (element.compareTo(found) > 0) {
                    found = element;
                }
            }
            value = found.getConfPriority();
        }
        return value;
    }

    /**
     * Find lowest configured priority of task or isr in list
     * @return lowest priority
     */
    public int getLowestConfPriority() {
        int value = -1;
        if (m_osElements.size() > 0) {
            // "Lowest" is decided by compareTo. On a tie the first element found is kept.
            AbstractOsRunnableElement found = m_osElements.get(0);
            for (AbstractOsRunnableElement element : m_osElements) {
                if (element.compareTo(found) < 0) {
                    found = element;
                }
            }
            value = found.getConfPriority();
        }
        return value;
    }

    /**
     * Find highest calculated priority of task or isr in list
     * @return highest priority
     */
    public int getHighestCalcPriority() {
        int value = -1;
        if (m_osElements.size() > 0) {
            // Picks by compareTo, the same as for configured priority, but returns the calculated
            // value. After compacting, the two orders may not match.
            AbstractOsRunnableElement found = m_osElements.get(0);
            for (AbstractOsRunnableElement element : m_osElements) {
                if (element.compareTo(found) > 0) {
                    found = element;
                }
            }
            value = found.getCalcPriority();
        }
        return value;
    }

    /**
     * Find lowest calculated priority of task or isr in list.
     * @return lowest priority
     */
    public int getLowestCalcPriority() {
        int value = -1;
        if (m_osElements.size() > 0) {
            AbstractOsRunnableElement found = m_osElements.get(0);
            for (AbstractOsRunnableElement element : m_osElements) {
                if (element.compareTo(found) < 0) {
                    found = element;
                }
            }
            value = found.getCalcPriority();
        }
        return value;
    }

    /**
     * Get list of all tasks or isrs with given calculated priority.
     * @param runPrio the calculated priority
     * @return the list of runnable elements
     */
    @SuppressWarnings("unchecked")
    public AbstractOsRunnableElementList<? extends AbstractOsRunnableElement> getByCalcPriority(int runPrio) {
        AbstractOsRunnableElementList<E> prioList = null;
        try {
            prioList = (AbstractOsRunnableElementList<E>) this.getClass().getConstructor(MessageRouter.class, IArchProperties.class).newInstance(m_messages, m_archProperties);
        } catch (IllegalArgumentException | SecurityException | InstantiationException | IllegalAccessException
                | InvocationTargetException | NoSuchMethodException e) {
            throw new CtxtException(this.getClass().toString() + " cannot be instantiated : exception caught " + e.toString());
        }
        // Matches by the exact calculated value. Returns an empty list of the same class if no
        // element has that priority.
        for (E runnableElement : m_osElements) {
            if (runnableElement.getCalcPriority() == runPrio) {
                prioList.add(runnableElement);
            }
        }
        return prioList;
    }

    /**
     * Check if list contains at least one element with timing protection.
     * @return true if at least one isr or task has timing protection.
     */
    public boolean hasTimingProtection() {
        boolean returnValue = false;

        for (E element : m_osElements) {
            // Uses |= without an early exit, so every element is asked. This is false for an empty
            // list.
            returnValue |= element.hasTimingProtection();
        }

        return returnValue;
    }

    /**
     * Check if list contains at least one element with time accounting.
     * @return true if at least one isr or task has time accounting.
     */
    public boolean hasAccounting() {
        boolean returnValue = false;

        for (E element : m_osElements) {
            returnValue |= element.hasAccounting();
        }

        return returnValue;
    }

    /**
     * Get number of elements with configured execution time budget.
     * @return number of budgeted elements.
     */
    public int getNumExecTimeBudget() {
        int num = 0;
        for (E element : m_osElements) {
            // Zero or a negative value counts as no execution budget.
            if (element.getExecutionBudget() > 0) {
                num++;
            }
        }
        return num;
    }

    /**
     * Get number of elements with configured interrupt disable time budget.
     * @return number of budgeted elements.
     */
    public int getNumIntLockBudget() {
        int num = 0;
        for (E element : m_osElements) {
            // An element counts once even when it has both an all-interrupt and an OS-interrupt
            // lock budget.
            if ((element.getAllInterruptLockBudget() > 0) || (element.getOsInterruptLockBudget() > 0)) {
                num++;
            }
        }
        return num;
    }

    /**
     * Get number of elements with configured resource lock time budget.
     * @return number of budgeted elements.
     */
    public int getNumResLockBudget() {
        int num = 0;
        for (E element : m_osElements) {
            // An element counts once however many resource-lock entries it has.
            if (element.getResourceLocks().size() > 0) {
                num++;
            }
        }
        return num;
    }

    /**
     * Stack list for one core, used for stack-slot lookup on that core.
     */
    public abstract AbstractStack getStack(int coreId);
    public abstract boolean isPriorityCompactingEnabled();
    
}
