package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement.ResourceLock;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement.ResourceLockList;
import com.welnovik.asr.os.generator.base.IOsElementGenerator;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.model.OsModel;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Optimizes the resource locks.<br>
 * The resource locks are merged and shared between the runnable elements.
 * 
 */
public class ResourceLockOptimizer implements IOsElementGenerator {

    public static final String SECTION_NAME = "Resource Lock Timing";

    private static final String RESLOCK_STRUCT = "OS_resourceLockTimes";

    /** all lock entries for all runnables */
    private ArrayList<MergedResourceLocks> m_allLocksMerged = new ArrayList<MergedResourceLocks>();

    /** number of resources for the model */
    private int m_totalNumResources = -1;

    /** @see #isSetupFinished() */
    private boolean m_setupFinished = false;

    /** OS model owning runnable */
    protected OsModel m_osModel = OsModel.getInstance();

    /**
     * {@inheritDoc}
     */
    @Override
    public String getGenId() {
        StringBuilder b = new StringBuilder();
        b.append(m_totalNumResources);
        return b.toString();
    }

    /**
     * Adds the resource lock list for a merge check
     * 
     * @param resLocks
     *            the resource lock list to be considered to be merged
     */
    public void add(ResourceLockList resLocks) {
        // A list is placed in the first merged entry that accepts it; insertion order therefore
        // decides the grouping.
        boolean merged = false;

        // Empty lock lists get no entry, so their owners later resolve to index -1 and "OS_NULL".
        if (!resLocks.isEmpty()) {
            // check if the lock can be merged into any of the entries
            for (MergedResourceLocks mLocks : m_allLocksMerged) {
                if (mLocks.add(resLocks)) {
                    merged = true;
                    break;
                }
            }

            // not merged, add a new entry
            if (!merged) {
                m_allLocksMerged.add(new MergedResourceLocks(resLocks));
            }
        }
    }

    /**
     * Gets the merged lock times for an element
     * 
     * @param element
     *            the element to get the merged lock times entry for
     * @return the merged lock times entry for the element or null
     */
    private MergedResourceLocks get(AbstractOsRunnableElement element) {
        MergedResourceLocks found = null;

        // check if the lock is already in any of the entries
        for (MergedResourceLocks mLocks : m_allLocksMerged) {
            if (mLocks.hasResourceLockList(element)) {
                found = mLocks;
                break;
            }
        }

        return found;
    }

    /**
     * Gets the index of the element in the lock time array entries
     * 
     * @param element
     *            the element to check for
     * @return the index or -1 if no entry exists
     * @throws NotInitializedException
     *             if the number of resources it not set
     */
    public int indexOf(AbstractOsRunnableElement element) throws NotInitializedException {
        int index = -1;

        // -1 means setup() has not run yet; the index is scaled by the resource count, so it
        // cannot be computed before then.
        if (m_totalNumResources == -1) {
            throw new NotInitializedException();
        }

        MergedResourceLocks lockEntry = get(element);
        if (lockEntry != null) {
            index = m_allLocksMerged.indexOf(lockEntry);
        }

        if (index == -1) {
            return -1;
        }
        // Each merged entry occupies m_totalNumResources consecutive slots; e.g. entry 2 with 5
        // resources starts at slot 10.
        return index * m_totalNumResources;
    }

    /**
     * Gets the index of the element in the lock time array entries in format of the {@value #RESLOCK_STRUCT} structure
     * 
     * @param element
     *            the element to get the index for
     * @return a string for a reference in a structure
     * @throws NotInitializedException
     *             if the number of resources it not set
     */
    public String structEntryOf(AbstractOsRunnableElement element) throws NotInitializedException {
        StringBuffer b = new StringBuffer();

        int index = indexOf(element);
        // No merged entry for the element yields a null reference instead of an array address.
        if (index == -1) {
            // empty lock times
            b.append("OS_NULL");
        } else {
            b.append('&');
            b.append(RESLOCK_STRUCT);
            b.append('[');
            b.append(index);
            b.append(']');
        }
        return b.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean preLink() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean link() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean setup() {
        // Taken once here; getNumResourceLockTimes() reads the count again, so both agree only if
        // the resource set no longer changes.
        m_totalNumResources = m_osModel.getAllResources().size();

        // setup is done
        m_setupFinished = true;

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSetupFinished() {
        return m_setupFinished;
    }

    /**
     * @return the total number of merged resource locks times
     */
    public Integer getNumResourceLockTimes() {
        // Total slot count: one block of all resources per merged entry, e.g. 3 entries with 5
        // resources give 15.
        return m_allLocksMerged.size() * m_osModel.getAllResources().size();
    }

    /**
     * @return the resource locks merged
     */
    public Collection<MergedResourceLocks> getMergedResourceLocks() {
        return m_allLocksMerged;
    }

    /**
     * merges {@link ResourceLockList}s to one if they are mergable.
     * 
     */
    public class MergedResourceLocks {

        /** the lockList that can be merged */
        private ArrayList<ResourceLockList> m_mergableLocks = new ArrayList<ResourceLockList>();

        /**
         * Empty default constructor
         */
        private MergedResourceLocks() {
        }

        /**
         * Constructor using one entry as start; other entries can be added using {@link #add(ResourceLockList)}
         * 
         * @param o
         *            the resource lock list to add
         */
        private MergedResourceLocks(ResourceLockList o) {
            add(o);
        }

        /**
         * Adds other {@link ResourceLockList} to this if it is mergable with all lists already contained.
         * 
         * @param o
         *            the lock list to add
         * @return true if the lock could be merged to the list
         */
        private boolean add(ResourceLockList o) {
            boolean isMergable = true;

            // A new list must be mergeable with every list already held, not just one of them;
            // checking stops at the first refusal.
            for (ResourceLockList resLock : m_mergableLocks) {
                isMergable = resLock.isMergable(o);
                if (!isMergable) {
                    break;
                }
            }

            // An empty entry accepts any list, because isMergable stays true when there is nothing
            // to compare.
            if (isMergable) {
                m_mergableLocks.add(o);
            }

            return isMergable;
        }

        /**
         * Checks if this merged resource locks has the resource lock for the given element
         * 
         * @param element
         *            the element to check for the resource locks
         */
        private boolean hasResourceLockList(AbstractOsRunnableElement element) {
            boolean found = false;

            for (ResourceLockList resLocks : m_mergableLocks) {
                // Compared by identity, so only the exact owning element object matches.
                if (resLocks.getOwningElement() == element) {
                    found = true;
                    break;
                }
            }
            return found;
        }

        /**
         * Gets the resource lock for a specific resource
         * 
         * @param res
         *            the resource to get the lock for
         * @return the resource lock for the given resource
         */
        public ResourceLock getResourceLock(Resource res) {
            ResourceLock found = null;

            // The first list holding a lock for the resource wins; later lists are not consulted.
            for (ResourceLockList resLocks : m_mergableLocks) {
                found = resLocks.get(res);
                if (found != null) {
                    break;
                }
            }

            return found;
        }

        /**
         * Checks if the merged resource locks has a resource lock for a given resource
         * 
         * @param res
         *            the resource to check for
         * @return true if the list has a resource lock for that resource
         */
        public Boolean hasResourceLock(Resource res) {
            for (ResourceLockList resLocks : m_mergableLocks) {
                if (resLocks.get(res) != null) {
                    return Boolean.TRUE;
                }
            }

            return Boolean.FALSE;
        }
    }
}
