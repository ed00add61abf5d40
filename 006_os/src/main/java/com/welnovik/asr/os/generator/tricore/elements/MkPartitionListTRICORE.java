package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.generator.tricore.ArchPropertiesTRICORE;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Per-core partition list that builds the TRICORE system partitions and checks MPU region
 * capacity.
 */
public class MkPartitionListTRICORE extends MkPartitionList {
	
    private int  m_nSystemPartitions = 0;
    
    private MkMemoryPartition m_kernelPartition = null;

    public MkPartitionListTRICORE(MessageRouter messages,
            IArchProperties archProperties, Integer coreId) {
		super(messages, archProperties, coreId);
	}

	/*
	 * Adds the following system partitions:
	 * 
	 * - global (ROM, global RAM)
	 * - kernel (kernel stack, per-core RAM on multi-core configurations,
	 *   MK IO region, CSA region, shared MK region)
	 */
	@Override
	protected boolean linkArchSystemPartitions() {
		MkPartitionManagerTRICORE pm = 
				(MkPartitionManagerTRICORE) m_osModel.getMkPartitionManager();
		ArrayList<MkMemoryPartition> partitions = 
				new ArrayList<MkMemoryPartition>();
		int coreId = m_coreId;
		boolean initStacks = m_osModel.getMkConfig().getInitializeStacks();
		ObjectCreator objectCreator = m_osModel.getObjectCreator();
		MkMemoryPartition globalPart = 
		        objectCreator.createMkMemoryPartition("P_Global",
                    (MkMemoryRegion[]) null);
		globalPart.add(pm.getRomRegion());
		globalPart.add(pm.getGlobalRamRegion());
		partitions.add(globalPart);
		
		// System partition (OS and kernel)
		MkMemoryPartition kernPart = objectCreator
				.createMkMemoryPartition("P_TRICORE_Kernel_C" + coreId, (MkMemoryRegion[]) null);
		kernPart.add(pm.newRegion("MK_c" + coreId + "_kernelStack",
				"MK_MPERM_U_RW", initStacks, true));
		// Per-core kernel RAM exists only when more than one core can be configured.
		if (m_osModel.getOsConfig().getNumCPUCoresMax() > 1) {
		    // per-core kernel RAM on multi-core configurations
	         kernPart.add(pm.newRegion("MK_Ram_C" + coreId,
                  "MK_MPERM_U_RW", true, false));
		}
		kernPart.add(pm.getMkIoRegion());
        kernPart.add(pm.newRegion("MK_Csa_C" + coreId,
                "MK_MPERM_U_RW", false, false));
		kernPart.add(pm.getSharedMkRegion());
        // Kept so the kernel partition can be left out of the dynamic region count and used by
        // kernel-accessible regions.
        m_kernelPartition = kernPart;
		partitions.add(kernPart);

		// Counted before the static partitions are added, so the system partitions are the first
		// entries and later indices start after them.
		m_nSystemPartitions = partitions.size();
		addStaticPartitionsToFront(partitions);

		return true;
	}
	
    /**
     * allocs static regions to corelist.
     */
    public int allocStaticRegions() {
        int coreId = m_coreId;
        int numStatic = 0;

        // Returns only the regions newly marked for this core; regions shared between partitions
        // are counted once.
        for (int i = 0; i < getNumberOfStaticPartitions(); i++) {
            for (MkMemoryRegion r : getPartition(i)) {
                MkMemoryRegionTRICORE reg = (MkMemoryRegionTRICORE) r;
                if (!reg.isStaticRegion(coreId)) {
                    reg.setStaticRegion(coreId);
                    numStatic++;
                }
            }
        }

        return numStatic;
    }

    /*
     * Now that the partitions are numbered, we can assign PRS numbers
     * to all elements using the static non-system partitions, provided
     * their number does not exceed the architecture's fast partition limit.
     */
    public boolean allocatePRSsAndSetPSWs() {
        // Fast partitions are the static partitions that follow the system ones. For example, 5
        // static partitions with 2 system partitions give 3.
        int nFastPartitions = getNumberOfStaticPartitions() - m_nSystemPartitions;
        int maxFastPartitions = m_archProperties.getMaxFastPartitions();

        // If the limit is exceeded, a message is added and no PRS is assigned.
        if (nFastPartitions > maxFastPartitions) {
            m_messages.addMessage(
                    OsGeneratorStatusMessages.MK_MAX_FAST_PARTITIONS_EXCEEDED(
                            Integer.toString(nFastPartitions),
                            Integer.toString(maxFastPartitions)));

            return false;
        }
        else {
            // PRS values start at 2 for the first partition after the system partitions
            int nextPrs = 2;
            // Each fast partition gets the next PRS in turn: the first gets 2, the second 3, and
            // so on.
            for (int i = m_nSystemPartitions; i < getNumberOfStaticPartitions(); i++) {
                updatePrsOfRunnableElementsInMemPart(nextPrs, getPartition(i));
                nextPrs++;
            }

            return true;
        }
    }

    /*
     * Special method for Tricore PRS allocation:
     * Go through all runnables in the system and check whether they belong
     * to the partition specified as last argument. If so provide them with
     * the PRS value specified as argument.
     */
    private void updatePrsOfRunnableElementsInMemPart(int prs, MkMemoryPartition memPart) {
        // Partitions are matched by index, so an element with no partition matches only if both
        // lookups return the same index.
        int memPartRefId = getPartitionIndex(memPart);

        InterruptList isrs = m_osModel.getAllInterrupts();
        for (Interrupt isr : isrs) {
            int memPartId = getPartitionIndex(isr.getMkMemoryPartition());
            if (memPartId == memPartRefId) {
                MkProcessorStatusTRICORE ps = 
                        (MkProcessorStatusTRICORE) isr.getProcessorStatus();
                ps.setPrsToUse(prs);
            }
        }

        TaskList tasks = m_osModel.getAllTasks();
        for (Task task : tasks) {
            int memPartId = getPartitionIndex(task.getMkMemoryPartition());
            if (memPartId == memPartRefId) {
                MkProcessorStatusTRICORE ps =  
                        (MkProcessorStatusTRICORE) task.getProcessorStatus();
                ps.setPrsToUse(prs);
            }
        }
    }
    
    /*
     * Adds the regions of the static partitions to the given list and marks
     * them as used. Regions already in the list get the partition's using
     * element added; those also contained in the global partition are
     * removed from the non-global partition.
     */
    public void pushStaticRegions(ArrayList<MkMemoryRegion> regions) throws NotInitializedException {
        MkMemoryPartition global = getGlobalPartition();
      
        for (int i = 0; i < getNumberOfStaticPartitions(); i++) {
            MkMemoryPartition part = getPartition(i);

            // Regions can be in multiple partitions
            ArrayList<MkMemoryRegion> alsoInGlobal = new ArrayList<MkMemoryRegion>();
            for (MkMemoryRegion reg : part) {
                // The first occurrence adds the region; later ones record an extra using element
                // instead of duplicating it.
                if (!regions.contains(reg)) {
                    regions.add(reg);
                    reg.setUsed();
                }
                else {
                    reg.addElement(part.getUsingElement());
                    // A region that is also global is removed from this partition after the loop,
                    // because removing it during iteration would break the iterator.
                    if (part != global) {
                        for (MkMemoryRegion globreg : global) {
                            if (reg == globreg) {
                                alsoInGlobal.add(reg);
                            }
                        }
                    }
                }
            }

            for (MkMemoryRegion reg : alsoInGlobal) {
                part.remove(reg);
            }
        }
    }

    /*
     * Method used by checkPartitionSizes in order to determine the minimal
     * amount of regions we need (assuming worst-case where all dynamic
     * partitions must be available at the same time).
     */
    public int getMaxRegionSize() throws NotInitializedException {
        int max = 0;
        for (MkMemoryPartition p : this) {
            MkMemoryPartitionTRICORE part = 
                    (MkMemoryPartitionTRICORE) p;
            // Only non-fast partitions that are neither global nor kernel are counted, since they
            // are swapped in dynamically.
            if (part != getGlobalPartition() && part != m_kernelPartition && 
                    !part.isFastPartition()) {
                int current = 0;
                for (MkMemoryRegion mr : p) {
                    MkMemoryRegionTRICORE mrt = (MkMemoryRegionTRICORE) mr;
                    // Regions already static on this core take no extra MPU slot.
                    if (!mrt.isStaticRegion(m_coreId)) {
                        current++;
                    }
                }
                if (current > max) {
                    max = current;
                }
            }
        }
        return max;
    }

    /*
     * Returns the kernel partition created in linkArchSystemPartitions().
     */
    @Override
    public MkMemoryPartition getKernelPartition() {
        return m_kernelPartition;
    }
    
	/*
	 * Check if we "need more regions" on this core than the MPU provides.
	 */
	public void checkPartitionSizes() {
		ArchPropertiesTRICORE archProperties = (ArchPropertiesTRICORE) m_archProperties;
		String culprit = "core " + m_coreId;
		
        int dataRegionsAvailable = archProperties.getNumberOfDataRegions();
		int staticDataRegionsConfigured;
		int maxDynamicRegions;

		try {
			maxDynamicRegions = getMaxRegionSize();
		}
		catch (NotInitializedException ex) {
			throw new CtxtException("Dynamic memory regions were not correctly initialized "
					+ "while checking MPU capacity");
		}

		staticDataRegionsConfigured = getNumStaticDataRegions();
		int dataRegionsConfigured =
				staticDataRegionsConfigured + maxDynamicRegions;
		// When too many regions are configured, a message is added and processing continues;
		// nothing is thrown.
		if (dataRegionsConfigured > dataRegionsAvailable) {
			m_messages.addMessage(
					OsGeneratorStatusMessages.MK_TOO_MANY_REGIONS(culprit,
                        dataRegionsConfigured + ": " +
                        staticDataRegionsConfigured + " static, " +
                        maxDynamicRegions + " dynamic",
					    Integer.toString(dataRegionsAvailable),
					    "data"));
		}

		int codeRegionsAvailable = archProperties.getNumberOfCodeRegions();
		int codeRegionsConfigured = getNumStaticExecutableRegions();
		if (codeRegionsConfigured > codeRegionsAvailable) {
			m_messages.addMessage(
					OsGeneratorStatusMessages.MK_TOO_MANY_REGIONS(culprit,
						Integer.toString(codeRegionsConfigured),
						Integer.toString(codeRegionsAvailable),
						"code"));
		}
	}
	
	private int getNumStaticDataRegions() {
		int num = 0;
        Set<String> staticRegionNames = new HashSet<String>();

        for (int i = 0; i < getNumberOfStaticPartitions(); i++) {
			for (MkMemoryRegion r : getPartition(i)) {
				// Regions are counted once per distinct name, even if they appear in several
				// partitions; execute-only regions are excluded.
				if (!(r.isExecuteOnly()) && !staticRegionNames.contains(r.getName())) {
				    ++num;
				    staticRegionNames.add(r.getName());
				}
			}
		}
		
		return num;
	}
	
	private int getNumStaticExecutableRegions() {
		int num = 0;
        Set<String> staticRegionNames = new HashSet<String>();

		for (int i = 0; i < getNumberOfStaticPartitions(); i++) {
			for (MkMemoryRegion r : getPartition(i)) {
				// Executable regions are counted by distinct name, in the same way as data
				// regions.
				if ((r.isExecutable()) && !staticRegionNames.contains(r.getName())) {
				    ++num;
				    staticRegionNames.add(r.getName());
				}
			}
		}

		return num;
	}
}
