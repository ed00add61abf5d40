/*
 * Keeps one core's ordered list of memory partitions for the microkernel. link() first puts the
 * architecture's system partitions at the front as static partitions, then appends the idle, OS,
 * init, optional hook and shutdown partitions, each built around a stack region. setup() and
 * linkRegions() pass the call on to every region of every partition. pushRemainingRegions() runs
 * once the partitions are filled: it collects each region once into the caller's list, strips
 * regions that are also in the global partition (index 0) from the other partitions, and then
 * drops empty and duplicate partitions while keeping the static partition count correct.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.IOsElementGenerator;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.OsModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class MkPartitionList extends ArrayList<MkMemoryPartition> implements IOsElementGenerator
{
	protected MessageRouter m_messages = null;
	protected IArchProperties m_archProperties = null;

	protected MkMemoryPartition m_idlePartition = null;
	protected MkMemoryPartition m_osPartition = null;
	protected MkMemoryPartition m_mainPartition = null;
	protected MkMemoryPartition m_eHookPartition = null;
	protected MkMemoryPartition m_pHookPartition = null;
	protected MkMemoryPartition m_startupHookPartition = null;
	protected MkMemoryPartition m_shutdownHookPartition = null;
	protected MkMemoryPartition m_shutdownPartition = null;
	private MkMemoryRegion m_aux2Stack = null;

	/**
	 * Number of leading list entries that count as static; addStaticPartition inserts at this
	 * index, so static partitions stay ahead of everything added with addPartition.
	 */
	private int m_nStaticPartitions = 0;
	protected final int m_coreId;
	protected OsModel m_osModel = OsModel.getInstance();

	public MkPartitionList(MessageRouter messages, IArchProperties archProperties, Integer coreId)
	{
		this.m_messages = messages;
		m_archProperties = archProperties;
		m_coreId = coreId;
	}

	public abstract MkMemoryPartition getKernelPartition();

	public void addPartition(MkMemoryPartition part)
	{
		this.add(part);
	}

	public void addStaticPartition(MkMemoryPartition part)
	{
		// Example: with 2 static and 3 other partitions, the new one goes to index 2, after the
		// static ones and before the others.
		this.add(m_nStaticPartitions, part);
		m_nStaticPartitions++;
	}

	protected void addStaticPartitionsToFront(Collection<MkMemoryPartition> partitions)
	{
		// System partitions go before any existing static ones, and the count grows by the
		// collection size.
		this.addAll(0, partitions);
		m_nStaticPartitions += partitions.size();
	}
	
	// returns the partition used by the given element
	public MkMemoryPartition getPartition(AbstractOsElement element)
	{
		MkMemoryPartition found = null;
		for (MkMemoryPartition part : this)
		{
			// Matches by identity and returns the first hit; a null element never matches because
			// partitions without a using element are skipped.
			if (part.getUsingElement() != null && part.getUsingElement() == element)
			{
				found = part;
				break;
			}
		}

		return found;
	}

	// returns the partition with the given name
	public MkMemoryPartition getPartition(String name)
	{
		MkMemoryPartition found = null;
		if (null != name)
		{
			for (MkMemoryPartition part : this)
			{
				if (part.getName() != null && part.getName().equals(name))
				{
					// A second partition with the same name raises CtxtException instead of
					// returning either one; a null name returns null.
					if (found != null)
					{
						throw new CtxtException("Partition identifier is not unique");
					}
					found = part;
				}
			}
		}

		return found;
	}

	public MkMemoryPartition getPartition(int index)
	{
		return this.get(index);
	}

	public int getPartitionIndex(MkMemoryPartition part)
	{
		return indexOf(part);
	}

	public int getPartitionIndexForVM(MkMemoryPartition part)
	{
		// The index is only exposed while debug memory protection is on; otherwise -1 is returned.
		if(m_osModel.getOsConfig().getDebugMemoryProtection() != OsConfig.OsDebugProtection.OFF)
		{
			return indexOf(part);
		}
		else
		{
			return -1;
		}
	}

	protected boolean linkArchSystemPartitions()
	{
		Collection<MkMemoryPartition> systemPartitions = m_archProperties.getMkSystemPartitions(m_coreId);
		// Runs before any other partition is added, so the architecture's partitions end up at the
		// front and the first of them becomes the global partition.
		this.addStaticPartitionsToFront(systemPartitions);
		return true;
	}

	@Override
	public boolean preLink()
	{
		// return ok
		return true;
	}

	@Override
	public boolean link()
	{
		boolean retVal = true;

		// get the initializeStack flag from the user config
		boolean initStacks = m_osModel.getMkConfig().getInitializeStacks();
		
		// generate arch specific partitions
		retVal = this.linkArchSystemPartitions();

		// generate IDLE and SHUTDOWN stack region
		int idleshutdownStackSize = m_osModel.getMkConfig().getIdleShutdownStackSize();
	    // Stack regions are created with no using element, no supervisor flags, user read-write,
	    // the stack flag set and initialisation taken from the configuration.
	    ObjectCreator oc = m_osModel.getObjectCreator();
	    MkMemoryRegion idleStack = oc.createMkStackMemoryRegion(m_messages, m_archProperties,
	                                                                    "MK_c" + m_coreId + "_idleshutdownStack", null, null, 
	                                                                    "MK_MPERM_U_RW", initStacks, true, (long)idleshutdownStackSize);

		// generate auxiliary stack region
		int aux1StackSize  = m_osModel.getMkConfig().getAux1StackSize();
        MkMemoryRegion aux1Stack = oc.createMkStackMemoryRegion(m_messages, m_archProperties,
                                                                    "MK_c" + m_coreId + "_aux1Stack", null, null, 
                                                                    "MK_MPERM_U_RW", initStacks, true, (long)aux1StackSize);
		
		// generate auxiliary stack region
        MkMemoryRegion aux2Stack = this.getAux2StackRegion();
						
		// generate partitions
        m_idlePartition = oc.createMkMemoryPartition("P_Idle_C" + m_coreId, idleStack);
		this.addPartition(m_idlePartition);

		m_osPartition = oc.createMkMemoryPartition("P_CtrSub_C" + m_coreId, aux1Stack);
		// The OS partition also receives this core's system application partition.
		m_osPartition.add(m_osModel.getSystemApp(m_coreId).getMkMemoryPartition());
		this.addPartition(m_osPartition);

		m_mainPartition = oc.createMkMemoryPartition("P_Init_C" + m_coreId, aux2Stack);
		this.addPartition(m_mainPartition);

		if (m_osModel.getOsConfig().hasErrorHook())
		{
			MkMemoryRegion eHookStack = oc.createMkStackMemoryRegion(m_osModel.getMessageRouter(), m_archProperties,
			                                                             "MK_c" + m_coreId + "_errorhookStack", null,
			                                                             null, "MK_MPERM_U_RW", initStacks, true,
			                                                             new Long(m_osModel.getMkConfig().getErrorHookStackSize()));
			m_eHookPartition = oc.createMkMemoryPartition("P_ErrorHook_C" + m_coreId, eHookStack);
			this.addPartition(m_eHookPartition);
		}

		if (m_osModel.getOsConfig().hasProtectionHook())
		{
			MkMemoryRegion pHookStack = oc.createMkStackMemoryRegion(m_messages, m_archProperties,
			                                                             "MK_c" + m_coreId + "_protectionHookStack",
			                                                             null, null, "MK_MPERM_U_RW", initStacks, true,
			                                                             new Long(m_osModel.getMkConfig().getProtectionHookStackSize()));
			m_pHookPartition = oc.createMkMemoryPartition("P_ProtectionHook_C" + m_coreId, pHookStack);
			this.addPartition(m_pHookPartition);
		}

		if (m_osModel.getOsConfig().hasStartupHook())
		{
			m_startupHookPartition = oc.createMkMemoryPartition("P_StartupHook_C" + m_coreId, aux2Stack);
			this.addPartition(m_startupHookPartition);
		}

		if (m_osModel.getOsConfig().hasShutdownHook())
		{
			m_shutdownHookPartition = oc.createMkMemoryPartition("P_ShutdownHook_C" + m_coreId, aux2Stack);
			this.addPartition(m_shutdownHookPartition);
		}

		// The shutdown partition reuses the idle stack region object, so that region sits in two
		// partitions and is recognised as already collected in pushRemainingRegions.
		m_shutdownPartition = oc.createMkMemoryPartition("P_Shutdown_C" + m_coreId, idleStack);
		this.addPartition(m_shutdownPartition);

		return retVal;
	}

	public boolean linkRegions()
	{
		boolean retVal = true;

		for (MkMemoryPartition part : this)
		{
			for (MkMemoryRegion reg : part)
			{
				// &= on booleans does not short-circuit, so every region is linked even after a
				// failure. A region shared by several partitions is linked once per partition.
				retVal &= reg.link();
			}
		}

		return retVal;
	}

	@Override
	public boolean setup()
	{
		boolean retVal = true;

		for (MkMemoryPartition part : this)
		{
			for (MkMemoryRegion reg : part)
			{
				// As in linkRegions, shared regions get setup() once per containing partition.
				retVal &= reg.setup();
			}
		}

		return retVal;
	}

	public void pushRemainingRegions(ArrayList<MkMemoryRegion> regions) throws NotInitializedException
	{
		{
			MkMemoryPartition global = getGlobalPartition();
			// collect every region once; regions shared with the global partition are removed from the others
			ArrayList<MkMemoryRegion> illegalExecutableRegions = new ArrayList<MkMemoryRegion>();
			for (MkMemoryPartition part : this)
			{
				ArrayList<MkMemoryRegion> alsoInGlobal = new ArrayList<MkMemoryRegion>();
				for (MkMemoryRegion reg : part)
				{
					boolean inGlobal = false; // is it also part of the global partition
					// The first sighting collects the region and marks it used; later sightings
					// only record the extra partition's using element.
					if (!regions.contains(reg))
					{
						regions.add(reg);
						reg.setUsed();
					}
					else
					{
						// found once in previous partition, now used in this partition -> add attr for memory overview
						reg.addElement(part.getUsingElement());
						// The global partition is index 0 and is iterated first, so its regions
						// are already collected when a later partition meets them.
						if (part != global)
						{
							for (MkMemoryRegion globreg : global)
							{
								if (reg == globreg)
								{
									// mark it as global, non dynamic
									alsoInGlobal.add(reg);
									inGlobal = true;
									break;
								}
							}
						}
					}
					
					// check architectures support for dynamic executable regions, have to be in GLOBAL partition
					if (!m_archProperties.mkSupportsDynamicExecutableRegions()
					        && part != global && !illegalExecutableRegions.contains(reg) && reg.isExecutable() && inGlobal == false)
					{
						// fast partitions are exempt
						if (part.isFastPartition() == false)
						{
							// illegalExecutableRegions makes each offending region report only
							// once, even if several partitions contain it.
							illegalExecutableRegions.add(reg);
							
							m_messages.addMessage(OsGeneratorStatusMessages.MK_DYNAMIC_EXECUTABLE_REGION(reg.getName()));
						}
					}
				}
				
				// remove all regions shared with the global partition from this partition
				for (MkMemoryRegion reg : alsoInGlobal)
				{
					// Removal is deferred until after the inner loop, because removing from a
					// partition while iterating it would throw ConcurrentModificationException.
					part.remove(reg);
				}
			}
			
			// Empty partitions are dropped first, so no empty entry takes part in duplicate
			// removal.
			removeEmptyPartitions();			

			removeDuplicatePartitions();
		}
	}

	private void removeEmptyPartitions()
	{
		// remove all partitions without any region
		Iterator<MkMemoryPartition> it = this.iterator();
		while (it.hasNext())
		{
			MkMemoryPartition part = it.next();
			if (part.size() == 0)
			{
				// Only fast partitions lower the static count here.
				if (part.isFastPartition())
				{
					// a removed fast partition no longer counts as static partition
					m_nStaticPartitions--;
				}
				it.remove();
			}
		}
	}

	private void removeDuplicatePartitions()
	{
		Iterator<MkMemoryPartition> it = this.iterator();
		int i = 0;
		while (it.hasNext())
		{
			MkMemoryPartition part = it.next();
			// indexOf gives the first equal entry; if that is not the current position i, this
			// entry repeats an earlier one. Example [A, B, A]: at i=2 indexOf(A)=0, so the second
			// A is removed.
			if (indexOf(part) != i)
				// remove the duplicated entries and make the partition unique
			{
				// The using element is repointed to the earlier equal partition, which stays in
				// the list, so it keeps referring to a partition that is still present.
				AbstractOsElement usingElem = part.getUsingElement();
				if (usingElem != null)
				{
					// update the UsingElement to point to the original one
					if (usingElem instanceof AbstractOsRunnableElement)
					{
						AbstractOsRunnableElement element = (AbstractOsRunnableElement) usingElem;
						element.updateMkMemoryPartition(this.get(indexOf(part)));
					}
					else if (usingElem instanceof TrustedFunction)
					{
						TrustedFunction tf = (TrustedFunction) usingElem;
						tf.updateMkMemoryPartition(this.get(indexOf(part)));
					}
					else
					{
						// A using element that is neither runnable nor a trusted function stops
						// generation with an exception.
						throw new CtxtException("Partition " + part + " is used by unexpected object "
						        + usingElem.getName() + ".");
					}
				}

				if (part.isFastPartition())
				{
					// a removed fast partition no longer counts as static partition
					m_nStaticPartitions--;
				}
				it.remove();
				// Offsets the i++ below, so i stays equal to the iterator position after a
				// removal.
				i--;
			}
			i++;
		}
	}
	
	@Override
	public String getGenId() throws NotInitializedException
	{
		// we don't generate this list
		return "";
	}

	@Override
	public boolean isSetupFinished()
	{
		return true;
	}
	
	public int getNumberOfStaticPartitions()
	{
		return m_nStaticPartitions;
	}

	public MkMemoryPartition getIdlePartition()
	{
		return m_idlePartition;
	}

	public MkMemoryPartition getOsPartition()
	{
		return m_osPartition;
	}

	public MkMemoryPartition getInitPartition()
	{
		return m_mainPartition;
	}

	public MkMemoryPartition getErrorHookPartition()
	{
		return m_eHookPartition;
	}

	public MkMemoryPartition getProtectionHookPartition()
	{
		return m_pHookPartition;
	}

	public MkMemoryPartition getStartupHookPartition()
	{
		return m_startupHookPartition;
	}

	public MkMemoryPartition getShutdownHookPartition()
	{
		return m_shutdownHookPartition;
	}

	public MkMemoryPartition getShutdownPartition()
	{
		return m_shutdownPartition;
	}

	public MkMemoryPartition getGlobalPartition()
	{
		MkMemoryPartition result = null;
		// The global partition is simply the first entry; null while the list is empty.
		if (this.size()>0)
		{
			result = this.get(0);
		}
		return result;
	}

	// returns auxiliary stack region
	public MkMemoryRegion getAux2StackRegion()
	{
		// Created lazily once per list, so link() and any later caller share the same region
		// object.
		if(m_aux2Stack == null)
		{
			// get the initializeStack flag from the user config
			boolean initStacks = m_osModel.getMkConfig().getInitializeStacks();
			
			int aux2StackSize  = m_osModel.getMkConfig().getAux2StackSize(m_coreId);
			m_aux2Stack = m_osModel.getObjectCreator().createMkStackMemoryRegion(m_messages, m_archProperties, "MK_c" + m_coreId + "_aux2Stack", null,
			                                                                     null, "MK_MPERM_U_RW", initStacks, true, (long)aux2StackSize);
		}
		return m_aux2Stack;
	}

	// counts the partitions; an empty partition is an error
	public int calculatePartitionCount()
	{
		int numPartitions = 0;
		// Counts only when debug memory protection is on; otherwise 0 is returned. Should be
		// called after pushRemainingRegions has dropped empty partitions, since any empty one
		// throws.
		if (m_osModel.getOsConfig().getDebugMemoryProtection() != OsConfig.OsDebugProtection.OFF)
		{
			for (MkMemoryPartition part : this)
			{
				if (part.size() > 0)
				{
					numPartitions++;
				}
				else
				{
					throw new CtxtException("Inconsistent data (empty memory partition).");
				}
			}
		}
		return numPartitions;
	}

	public Integer getMemRegionCount()
	{
		int regCount = 0;

		for (MkMemoryPartition part : this)
		{
			// A region that appears in several partitions is counted once per partition.
			regCount += part.size();
		}

		return regCount;
	}

	public boolean hasStartupPartition()
	{
		// Always false here, matching getStartupPartitionIndex returning -1.
		return false;
	}

	public int getStartupPartitionIndex()
	{
		return -1;
	}
}
