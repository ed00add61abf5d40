package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElementList;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

import java.util.Arrays;
import java.util.List;

/**
 * The <b>ResourceList</b> is a {@link List} of existing {@link Resource} OS objects
 * 
 */
public class ResourceList extends AbstractOsElementList<Resource> {

    /**
     * Creates a new Resource-List
     * 
     * @param messages
     *            MessageRouter to report problems to during execution
     * @param archProperties
     *            architecture property-wrapper
     */
    public ResourceList(MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
        m_maxEntries = 65535;
    }

    /**
     * Creates a Resource-List with the given Resources
     * 
     * @param resources
     *            list of G-Conf containers describing OS objects
     * @param messages
     *            MessageRouter to report problems to during execution
     * @param archProperties
     *            architecture property-wrapper
     * 
     */
    public ResourceList(List<IGConfContainer> resources, MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
        m_maxEntries = 65535;

        for (IGConfContainer resource : resources) {

            m_osElements.add(m_objectCreator.createResource(resource, messages, archProperties));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean setup() {
        // The per-core index check runs even when the base setup reports failure; its outcome can
        // only turn success to false, never back to true.
        Boolean success = super.setup();
        try {
            checkPerCoreResourceIds();
        } catch (NotInitializedException e) {
            // The exception is handed to the model instead of being rethrown, so setup reports
            // failure through its return value.
            m_osModel.catchException(e);
            success = false;
        }

        return success;
    }

    /**
     * Elements on different cores may be at a different index within their lists.<br>
     * In particular all spinlock-resources, MK_RESCAT1, MK_RESCAT2 and RES_SCHEDULER must be at the same index <br>
     * 
     * This condition is validated here
     * 
     * @throws NotInitializedException
     */
    public void checkPerCoreResourceIds() throws NotInitializedException {
        // -2 marks "no index recorded yet"; it cannot clash with a real list index, and -1 is left
        // for "not found" results.
        Integer init_idx = -2;
        Integer idxSched = init_idx;
        Integer idxCat1 = init_idx;
        Integer idxCat2 = init_idx;
        // One slot per spinlock, indexed by the spinlock's position in getAllSpinlocks(), so
        // spinId below always addresses a valid slot when the lookup returns a position.
        Integer[] idxSpinlock = new Integer[m_osModel.getAllSpinlocks().size()];
        Arrays.fill(idxSpinlock, init_idx);

        ResourceList usedNonIntResources = getUsedNonInternalResources();
        SpinLockList allSpinlocks = m_osModel.getAllSpinlocks();

        // The first core that holds a special resource fixes its index; every later core must
        // match it, so the order of cores only changes which core's mismatch is reported.
        for (Integer coreId : m_osModel.getUsedCoreIds()) {
            // Indices are taken from the per-core filtered list, not from the full list, because
            // the per-core position is what must agree across cores.
            ResourceList perCoreUsedNonInternalResources = (ResourceList) usedNonIntResources.getElementsOnCore(coreId);
            for (Resource res : perCoreUsedNonInternalResources) {
                if (res.isSpecialResource()) {
                    // Only special resources are compared; ordinary resources may sit at any
                    // per-core index.
                    Integer cLocalResIdx = perCoreUsedNonInternalResources.getId(res);
                    if (res.isRES_SCHEDULER()) {
                        if (idxSched.equals(init_idx)) {
                            idxSched = cLocalResIdx;
                        }

                        // Also true on the first match, since idxSched was just set to
                        // cLocalResIdx; the check only fails on a later core.
                        if (!idxSched.equals(cLocalResIdx)) {
                            throw new CtxtException("Mismatching indices for RES_SCHEDULER");
                        }
                    } else if (res.isMK_RESCAT1()) {
                        if (idxCat1.equals(init_idx)) {
                            idxCat1 = cLocalResIdx;
                        }

                        if (!idxCat1.equals(cLocalResIdx)) {
                            throw new CtxtException("Mismatching indices for MK_RESCAT1");
                        }
                    } else if (res.isMK_RESCAT2()) {
                        if (idxCat2.equals(init_idx)) {
                            idxCat2 = cLocalResIdx;
                        }

                        if (!idxCat2.equals(cLocalResIdx)) {
                            throw new CtxtException("Mismatching indices for MK_RESCAT2");
                        }

                    } else if (res.belongsToSpinlock()) {
                        SpinLock spinlock = res.getSpinlock();
                        // The spinlock's global index selects its slot, so two spinlocks never
                        // share a recorded per-core index.
                        int spinId = allSpinlocks.getId(spinlock);

                        if (idxSpinlock[spinId].equals(init_idx)) {
                            idxSpinlock[spinId] = cLocalResIdx;
                        }
                        if (!idxSpinlock[spinId].equals(cLocalResIdx)) {
                            throw new CtxtException("Mismatching indices for spinlock " + spinlock.getName());
                        }

                    } else {
                        // A special resource of a kind not listed above has no rule for its index
                        // and stops the check instead of being skipped.
                        throw new CtxtException("unexpected per-core resource: " + res.getName());
                    }
                }
            }
        }
    }

    /**
     * Adds the given resource at the position given by the index; note that the RES_SCHEDULER must be index 0.
     * 
     * @param index
     *            position for the new element
     * @param element
     *            {@link Resource} to be added
     */
    @Override
    public void add(int index, Resource element) {
        // Only RES_SCHEDULER is restricted; other resources may be inserted at any position. The
        // append form add(Resource) does not apply this rule.
        if (element.isRES_SCHEDULER() && index != 0) {
            throw new CtxtException("RES_SCHEDULER must be placed at index 0.");
        }
        super.add(index, element);
    }

    /**
     * Adds the given element to the resource list
     * 
     * @param o
     *            the Resource that is to be added to the list.
     */
    @Override
    public boolean add(Resource o) {
        return super.add(o);
    }

    /**
     * Filters all containing resources and builds a list with all {@link Resource}s of type intern
     * 
     * @return list of intern resources
     */
    public ResourceList getInternalResources() {
        ResourceList resources = m_objectCreator.createResourceList(m_messages, m_archProperties);
        // Order of the source list is kept, so indices in the result follow the original order.
        for (Resource res : m_osElements) {
            if (res.getType() == Resource.ResourceType.INTERNAL) {
                resources.add(res);
            }
        }
        return resources;
    }

    /**
     * Filters all containing resources and builds a list with all {@link Resource} s that are not of {@link ResourceType}
     * 'INTERNAL' and are marked as used.
     * 
     * @return list of used resources (excluding {@link Resource} s of type INTERNAL
     * @throws NotInitializedException
     *             if the resource has not yet been initialized and the {@link Resource#isUsed() is used} initialized.
     *             This exception is an indicator for a programming error during setup!
     */
    public ResourceList getUsedNonInternalResources() throws NotInitializedException {
        ResourceList resources = m_objectCreator.createResourceList(m_messages, m_archProperties);
        for (Resource res : m_osElements) {
            // INTERNAL resources are excluded before isUsed() is asked, so isUsed() is only called
            // on non-INTERNAL resources; it may throw if they are not initialized.
            if (res.getType() != Resource.ResourceType.INTERNAL && res.isUsed()) {
                resources.add(res);
            }
        }
        return resources;
    }

    /**
     * Filters all containing resources and builds a list with all {@link Resource} s that are not of {@link ResourceType}
     * 'INTERNAL' AND are internally used AND are marked as used.
     * 
     * @return list of used resources (excluding {@link Resource} s of type INTERNAL
     * @throws NotInitializedException
     *             if the resource has not yet been initialized and the {@link Resource#isUsed() is used} initialized.
     *             This exception is an indicator for a programming error during setup!
     */
    public ResourceList getInternallyUsedNonInternalResources() throws NotInitializedException {
        // Unlike the other filters this builds the list directly rather than through
        // m_objectCreator.
        ResourceList resources = new ResourceList(m_messages, m_archProperties);
        for (Resource res : m_osElements) {
            // All three conditions must hold: flagged internal by isInternal(), yet not of type
            // INTERNAL, and used.
            if (res.isInternal() && res.getType() != Resource.ResourceType.INTERNAL && res.isUsed()) {
                resources.add(res);
            }
        }
        return resources;
    }

    /**
     * Filters all containing Interrupt resources and builds a list.
     * 
     * @return list of interrupt resources
     * @throws NotInitializedException
     *             for programming errors; .id has not been set
     */
    public ResourceList getInterruptResources() throws NotInitializedException {
        ResourceList prioList = m_objectCreator.createResourceList(m_messages, m_archProperties);

        for (Resource res : m_osElements) {
            if (res.getUsingInterrupts().size() > 0) {
                prioList.add(res);
            }
        }
        return prioList;

    }

    /**
     * @param coreId
     * @return <code>ResourceList</code> containing all resources belonging to a specific core
     * @throws NotInitializedException
     *             for programming errors; .core has not been set
     */
    public ResourceList getResourcesOnCore(int coreId) throws NotInitializedException {
        return (ResourceList) getElementsOnCore(coreId);
    }

    /**
     * Filters for the RES_SCHEDULER
     * 
     * @return the resource flagged as RES_SCHEDULER
     */
    public Resource getRES_SCHEDULER() {
        Resource found = null;
        // Scans the whole list so that a second RES_SCHEDULER is detected; returns null when there
        // is none.
        for (Resource res : this) {
            if (res.isRES_SCHEDULER()) {
                if (found != null)
                    throw new CtxtException("No unique search result for RES_SCHEDULER");
                found = res;
            }
        }
        return found;
    }

    /**
     * @return true if there is a resource with ISR-priority available
     * @throws NotInitializedException
     */
    public Boolean hasResourceOnIsrLevel() throws NotInitializedException {
        // Searches all resources of the model, not only the elements of this list.
        for (Resource res : m_osModel.getAllResources()) {
            if (res.getUsingInterrupts().size() > 0) {
                return (Boolean.TRUE);
            }
        }
        return Boolean.FALSE;
    }
}
