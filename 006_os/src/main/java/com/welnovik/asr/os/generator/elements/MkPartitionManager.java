package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.IOsElementGenerator;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.OsModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Class to encapsulate aspects of MkMemoryPartition's and allows
 * access to their objects independent of specific core assignments and
 * calculation algorithms.
 */
public class MkPartitionManager implements IOsElementGenerator {
    /** Name of the memory partitions section. */
    public static final String SECTION_NAME = "Memory Partitions";

    /** Messages instance. */
    protected final MessageRouter m_messages;

    /** Infos needed by elements to generate target specific content */
    protected IArchProperties m_archProperties = null;

    /** Reference of the internal partition list. */
    protected final ArrayList<MkPartitionList> m_corePartitions;

    /** All memory regions. */
    private ArrayList<MkMemoryRegion> m_regions = new ArrayList<MkMemoryRegion>();

    /** These regions must be shared between all partitions. */
    private ArrayList<MkMemoryRegion> m_regionsWithoutPartition = new ArrayList<MkMemoryRegion>();

    /** Non-null, if OS-IO regions have been created. */
    private Collection<MkMemoryRegion> m_osIoRegions = null;

    /** Access to class factory. */
    protected ObjectCreator m_objectCreator = OsModel.getInstance().getObjectCreator();

    /** The OS model. */
    protected OsModel m_osModel = OsModel.getInstance();

    /**
     * Constructor.
     * 
     * @param messages
     * @param archProperties
     * @param coreParts
     */
    public MkPartitionManager(MessageRouter messages, IArchProperties archProperties, ArrayList<MkPartitionList> coreParts) {
        m_messages = messages;
        m_archProperties = archProperties;
        m_corePartitions = coreParts;
    }

    /**
     * Retrieves a MK partition list of one particular core, for accessing
     * particular partitions, attributes or configuration objects.
     * 
     * @param coreId
     *            The id of the core
     * @return The partition list of this core
     */
    public final MkPartitionList getCore(int coreId) {
        // Indexes the list by core id directly, so coreId must be within the list's range or get
        // throws IndexOutOfBoundsException; no null check is done here.
        return m_corePartitions.get(coreId);
    }

    /**
     * Adds regions which should be shared between partitions and which are
     * initially ignored in the stack partition calculations.
     * 
     * @param regs
     *            the shared regions
     */
    public void addRegionsWithoutPartition(ArrayList<MkMemoryRegion> regs) {
        // Regions are appended without duplicate checks, so adding the same list twice links and
        // sets up each region twice.
        m_regionsWithoutPartition.addAll(regs);
    }

    /**
     * Returns a partition which was created for a particular runnable element
     * like a task or an ISR.
     * 
     * @param element
     *            The element registered for the partition
     * @return The element's partition
     */
    public MkMemoryPartition getPartition(AbstractOsElement element) {
        MkMemoryPartition found = null;

        // search for a partition referencing this element on every core
        for (MkPartitionList partitions : m_corePartitions) {
            // Cores are searched in list order and the first match wins, so an element registered
            // on several cores resolves to its lowest-index core.
            found = partitions.getPartition(element);

            if (found != null) {
                break;
            }
        }

        // Returning null from here indicates some error, so the caller should
        // check on it.

        return found;

    }

    /**
     * Returns a partition which was created for a particular runnable element
     * like a task or an ISR.
     * 
     * @param name
     *            The element name registered for the partition
     * @return The element's partition
     */
    public MkMemoryPartition getPartition(String name) {
        MkMemoryPartition found = null;

        // A null name skips the search entirely and yields null, same as a name that is not found.
        if (name != null) {

            // search for a partition referencing this element name on every
            // core
            for (MkPartitionList partitions : m_corePartitions) {
                found = partitions.getPartition(name);

                if (found != null) {
                    break;
                }
            }

            // Returning null from here indicates some error, so the caller
            // should check on it.
        }
        return found;
    }

    /**
     * Returns a partition which was created for a particular runnable element
     * like a task or an ISR. This method is required for cases when partition
     * names occur more than once (startup partition on more than one core).
     * 
     * @param name
     *            The element name registered for the partition
     * @param coreId
     *            the id of the core whos partition should be returned
     * 
     * @return The element's partition
     */
    public MkMemoryPartition getPartition(String name, int coreId) {
        // search for a partition referencing this element name on the given
        // core
        if (name != null) {
            // Unlike the single-argument overload, only this core is searched, which is how
            // duplicate names such as per-core startup partitions are told apart.
            MkPartitionList corePartitions = getCore(coreId);
            return corePartitions.getPartition(name);
        }

        return null;
    }

    /**
     * Maps a partition to one global index by adding up the sizes of all preceding core lists; for
     * example, with cores of 3 and 4 partitions, local index 1 on core 1 gives 3 + 1 = 4. Returns
     * -1 if no core holds it.
     */
    public int getPartitionIndex(MkMemoryPartition part) {
        int index = -1;
        int offset = 0;

        // check on every core
        for (MkPartitionList partitions : m_corePartitions) {
            // retrieve the particular partitions index
            int found = partitions.getPartitionIndex(part);

            if (found != -1) {
                // assign local index to the global substitute
                index = offset + found;
                break;
            }

            // The offset counts every core in the list, used or not, so global indices stay stable
            // whichever cores are in use.
            offset += partitions.size();
        }

        return index;
    }

    @Override
    public boolean preLink() {
        return true;
    }

    @Override
    public boolean link() {
        boolean retVal = true;

        /*
         * Link partitions and memory regions for used cores. Do not link
         * anything for cores that are not used.
         */
        Integer[] usedCoreIds = m_osModel.getUsedCoreIds();
        // Only used cores are linked; lists of unused cores are never touched, so their elements
        // stay unlinked.
        for (int coreId : usedCoreIds) {
            // Uses &= rather than && so every core is linked even after one fails, and all errors
            // get reported.
            retVal &= m_corePartitions.get(coreId).link();
        }

        /*
         * Link the regions shared between all partitions.
         */
        for (MkMemoryRegion reg : m_regionsWithoutPartition) {

            retVal &= reg.link();
        }

        // link the partition lists elements to their region counterparts
        usedCoreIds = m_osModel.getUsedCoreIds();
        for (int coreId : usedCoreIds) {
            m_corePartitions.get(coreId).linkRegions();
        }

        return retVal;
    }

    @Override
    public boolean setup() {
        boolean retVal = true;

        /*
         * Set up partitions and memory regions for used cores. Do not set up
         * anything for cores that are not used.
         */
        Integer[] usedCoreIds = m_osModel.getUsedCoreIds();
        for (int coreId : usedCoreIds) {
            retVal &= m_corePartitions.get(coreId).setup();
        }

        /*
         * Set up the regions shared between all partitions.
         */
        for (MkMemoryRegion reg : m_regionsWithoutPartition) {
            retVal &= reg.setup();
        }

        /*
         * Retrieve data needed to calculate the remaining partitions. Required
         * data must be calculated in setup phase.
         */
        try {
            // This runs after the per-core and shared setup, because the remaining stack partition
            // calculation needs the data those steps produce.
            setupRegionArray();
        } catch (NotInitializedException ex) {
            m_osModel.catchException(ex);
            retVal = false;
        }

        return retVal;

    }

    protected void setupRegionArray() throws NotInitializedException {
        // calculate stack partitions
        Integer[] usedCoreIds = m_osModel.getUsedCoreIds();
        for (int coreId : usedCoreIds) {
            // Every used core receives the same region list, not a copy.
            m_corePartitions.get(coreId).pushRemainingRegions(accessAllRegions());
        }
    }

    @Override
    public String getGenId() throws NotInitializedException {
        return "";
    }

    @Override
    public boolean isSetupFinished() {
        return true;
    }

    /**
     * Retrieves all available memory regions.
     * 
     * @return ArrayList containing every available MkMemoryRegion
     */
    public ArrayList<MkMemoryRegion> getAllRegions() throws NotInitializedException {
        // An empty region list counts as uninitialized here; accessAllRegions returns the list
        // without this check.
        if (m_regions.size() == 0) {
            throw new NotInitializedException();
        }
        return m_regions;
    }

    public ArrayList<MkMemoryRegion> accessAllRegions() {
        return m_regions;
    }

    /**
     * Returns the number of static partitions across all available cores.
     * 
     * @return The total number of static partitions
     */
    public int getNumberOfStaticPartitions() {
        int nStaticPartitions = 0;
        for (MkPartitionList partlist : m_corePartitions) {
            nStaticPartitions += partlist.getNumberOfStaticPartitions();
        }
        return nStaticPartitions;
    }

    /**
     * Returns the total number of MK partitions of the application
     * 
     * @return Partition number.
     */
    public Integer getNumTotalPartitions() {
        Integer numPartitions = 0;

        Integer[] usedCoreIds = m_osModel.getUsedCoreIds();

        // Only used cores are counted, unlike getNumberOfStaticPartitions, which adds up every
        // core in the list.
        for (Integer coreId : usedCoreIds) {
            MkPartitionList partlist = getCore(coreId);
            numPartitions += partlist.size();
        }

        // The count may be reduced afterwards; with debug memory protection OFF the total becomes
        // 0.
        numPartitions = processPartitionCount(numPartitions);

        return numPartitions;
    }

    /**
     * Returns the OS-IO regions
     * 
     * @return a collection of the OS-IO regions
     */
    public final Collection<MkMemoryRegion> getOsIoRegions(OsModel model) {
        // Created lazily on first call and cached afterwards, so the model argument has no effect
        // once the regions exist.
        if (m_osIoRegions == null) {
            m_osIoRegions = createOsIoRegions();
        }
        return m_osIoRegions;
    }

    /**
     * Returns true if the given core contains a startup partition.
     * 
     * @param coreId
     *            the core to check
     * @return true if a startup partition exists on this core
     */
    public final boolean hasStartupPartition(int coreId) {
        MkPartitionList pl = getCore(coreId);

        // getCore indexes the list directly, so a missing core raises IndexOutOfBoundsException
        // before this null check; the check only catches a null entry in the list.
        if (pl == null) {
            return false;
        }

        return pl.hasStartupPartition();
    }

    /**
     * Creates a single OS-IO region which allows user mode RW access
     * 
     * @return Collection with the IO region
     */
    protected Collection<MkMemoryRegion> createOsIoRegions() {
        return Collections.<MkMemoryRegion> singleton(
                m_osModel.getObjectCreator().createMkMemoryRegion(m_messages, m_archProperties,
                        "MK_OsIo", null, null,
                        "MK_MPERM_U_RW",
                        false, false, null));
    }

    protected int processPartitionCount(int numPartitions) {
        if (m_osModel.getOsConfig().getDebugMemoryProtection() == OsConfig.OsDebugProtection.OFF) {
            numPartitions = 0;
        }
        return numPartitions;
    }
}
