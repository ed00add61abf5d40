package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.constants.ConstOsMicroKernel;
import com.welnovik.asr.os.generator.utils.FlagList;
import com.welnovik.asr.os.generator.utils.Helpers;

import java.util.ArrayList;

public abstract class MkMemoryRegion extends AbstractOsElement
{
	// list of elements that are using this memory region
	private ArrayList<AbstractOsElement> m_usingElements = new ArrayList<AbstractOsElement>();

	// memory flags for MK: MK_MPERM_U_R, MK_MPERM_U_RW, ...
	protected String m_superFlags = null;
	protected String m_userFlags = null;
	// is it a region that has to be initialized?
	private boolean m_init = false;
	private boolean m_initPerCore = false;
	// is it a stack memory region?
	private boolean m_stack = false;
	// is it currently used by any partition?
	private boolean m_used = false;
	// is it part of the global partition?
	protected boolean m_partOfGlobal = false;
	protected boolean m_kernAccess = false;
	// is it part of the init partition?
	private boolean m_partOfInit = false;
	// is it part of the idle partition?
	private boolean m_partOfIdle = false;
	// is it part of the os partition?
	private boolean m_partOfOs = false;
	// is it part of the error hook partition?
	private boolean m_partOfErrorHook = false;
	// is it part of the protection hook partition?
	private boolean m_partOfProtectionHook = false;
	// is it part of the shutdown hook partition?
	private boolean m_partOfShutdownHook = false;
	// is it part of the shutdown partition?
	private boolean m_partOfShutdown = false;
	// this memory region is or isn't appended to its partition
	private boolean m_appendToPartition = true;

	// size of region, null if not set
	protected Long m_regionSize = null;

    private String m_configFlags;

	// constructs
	protected MkMemoryRegion (IGConfContainer context, MessageRouter messages, IArchProperties archProps)
	{
		super(context, messages, archProps);

        // configured flags
        m_configFlags = getConfValueAsString("MkMemoryRegionFlags");

		// no super flags as default
		m_superFlags = null;

		// map flags from string to MKs user flags
        m_userFlags = mapRegionFlags(m_configFlags);

		// is it a init region?
		m_init = Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionInitialize"));

		// is it part of the global partition
		m_partOfGlobal = Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionGlobal"));

        // does something in the kernel need direct access?
        m_kernAccess = Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionKernelAccess"));

		// is it part of the init partition?
		m_partOfInit = Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionInitThreadAccess"));

		// is it part of the idle partition?
		m_partOfIdle = Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionIdleThreadAccess"));

		// is it part of the os partition?
		m_partOfOs = Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionOsThreadAccess"));

		// is it part of the error hook partition?
		m_partOfErrorHook = Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionErrorHookAccess"));

		// is it part of the protection hook partition?
		m_partOfProtectionHook = Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionProtHookAccess"));
		
		// is it part of the shutdown hook partition?
		m_partOfShutdownHook = Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionShutdownHookAccess"));
		
		// is it part of the shutdown partition?
		m_partOfShutdown = Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionShutdownAccess"));

		// is this region appended or prepended to its partition?
		m_appendToPartition = !Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionPrepend"));

		m_initPerCore = Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionInitializePerCore"));

		// stack?
		m_stack = false;

		// no size
		m_regionSize = null;
	}

	// constructs
	protected MkMemoryRegion(MessageRouter messages, IArchProperties archProps, String name,
	                         AbstractOsElement element, String superFlags, String userFlags,
	                         boolean init, boolean stack, Long regionSize)
	{
		super(messages, archProps, name, null);

		// remember the element using this region
		if (element != null)
			m_usingElements.add(element);

		m_superFlags = superFlags;
		m_userFlags = userFlags;
		m_init = init;
		m_stack = stack;

		// size for stack regions
		m_regionSize = regionSize;
	}

	/**
	 * Maps the configured permission name to microkernel user flags; any other value yields null,
	 * and a null confFlags throws.
	 */
	protected String mapRegionFlags(String confFlags)
	{
		String flags = null;
		// read
		if(confFlags.equals("READ"))
		{
			flags = "MK_MPERM_U_R";
		}
		// execute
		else if (confFlags.equals("EXECUTE"))
		{
			// check if architecture supports execute only permissions
			flags = m_archProperties.getExecuteOnlyRegionPermissions();
			if (flags == null)
			{
				flags = "MK_MPERM_U_RX";
			}
		}
		// read_execute
		else if (confFlags.equals("READ_EXECUTE"))
		{
			flags = "MK_MPERM_U_RX";
		}
		// read_write
		else if(confFlags.equals("READ_WRITE"))
		{
			flags = "MK_MPERM_U_RW";
		}
		return flags;
	}

	public abstract FlagList getFlags();

	protected String getArchInit()
	{
		return "MK_UNUSED";
	}

	public String getArchInitForRegionmap()
	{
		return "MK_UNUSED";
	}

	// returns element type name
	@Override
	public String getElementTypeName()
	{
		return "MkMemoryRegion";
	}

	// setup
	@Override
	public boolean setup()
	{
		boolean ret = super.setup();

		// add myself to the partition list
		MkPartitionManager pm = m_osModel.getMkPartitionManager();
		// Loop stops only on equality with the end id, so an end id below zero would never
		// terminate.
		for(int coreId = 0; coreId!=m_osModel.getEndOfCoreIds(); coreId++)
		{
			addToCoreList(pm.getCore(coreId));
		}

		return ret;
	}

	/**
	 * Adds this region to every partition of the core it is flagged for; a partition absent on
	 * this core is skipped silently.
	 */
	private void addToCoreList(MkPartitionList pl)
	{
		if(m_partOfGlobal)
		{
			MkMemoryPartition p = pl.getGlobalPartition();
			if(p != null)
				p.add(this);
		}
		if(m_partOfInit)
		{
			MkMemoryPartition p = pl.getInitPartition();
			if(p != null)
				p.add(this);
		}
		if(m_partOfIdle)
		{
			MkMemoryPartition p = pl.getIdlePartition();
			if(p != null)
				p.add(this);
		}
		if(m_partOfOs)
		{
			MkMemoryPartition p = pl.getOsPartition();
			if(p != null)
				p.add(this);
		}
		if(m_partOfErrorHook)
		{
			MkMemoryPartition p = pl.getErrorHookPartition();
			if(p != null)
				p.add(this);
		}
		if(m_partOfProtectionHook)
		{
			MkMemoryPartition p = pl.getProtectionHookPartition();
			if(p != null)
				p.add(this);
		}
		if(m_partOfShutdownHook)
		{
			MkMemoryPartition p = pl.getShutdownHookPartition();
			if(p != null)
				p.add(this);
		}
		if(m_partOfShutdown)
		{
			MkMemoryPartition p = pl.getShutdownPartition();
			if(p != null)
				p.add(this);
		}
		if(isKernelAccessible())
		{
			MkMemoryPartition p = pl.getKernelPartition();
			if (p != null)
				p.add(this);
		}
	}

	// remember element using this mem region
	public void addElement(AbstractOsElement element)
	{
		if (!m_usingElements.contains(element))
		{
			m_usingElements.add(element);
		}
	}

	// queries
	public boolean isInit()
	{
		return m_init;
	}

	public boolean isInitializePerCore()
	{
		return m_initPerCore;
	}

	public boolean isStack()
	{
		return m_stack;
	}

	// is this region used by any partition/element?
	public boolean isUsed()
	{
		return m_used;
	}

	// set this region as used by any partition/element
	public void setUsed()
	{
		m_used = true;
	}

	// queries
	public boolean isKernelAccessible()
	{
		return m_kernAccess;
	}

	/**
	 * True as soon as any partition of the given core contains this region.
	 */
	private boolean isAccessibleByCore(int coreId)
	{
		MkPartitionManager pm = m_osModel.getMkPartitionManager();
		MkPartitionList pl = pm.getCore(coreId);
		boolean res = false;
		for(MkMemoryPartition mp : pl)
		{
			if(mp.contains(this))
			{
				res = true;
				break;
			}
		}
		return res;
	}

	/**
	 * Returns -1 when the region is not writable or no core holds it.
	 */
	private int getACoreWhichMayWrite()
	{
		int foundCoreId = -1;
		if(isWriteable())
		{
			for(int coreId = 0; coreId!=m_osModel.getEndOfCoreIds(); coreId++)
			{
				if(isAccessibleByCore(coreId))
				{
					foundCoreId = coreId;
					break;
				}
			}
		}
		return foundCoreId;
	}

	// returns the C string for initializing an init segment
	public String getCInitMacro()
	{
		// Builds e.g. "MK_MR_INIT(name, 0, MK_UNUSED)" for a data region initialized on core 0, or
		// "MK_MR_NOINIT(name, MK_UNUSED)".
		StringBuffer initString = new StringBuffer();

		// init mr?
		if (isInit())
		{
			if (isStack())
			{
				initString.append("MK_MR_STACK");
			}
			else if(Helpers.isMkVersionOlderThan21(m_osModel.getMkVersion()) ||
					m_osModel.getMkConfig().getInitializeDataSections() == true)
			{
				initString.append("MK_MR_INIT");
			} else
			{
				initString.append("MK_MR_INITBSS");
			}
		}
		else
		{
			initString.append("MK_MR_NOINIT");
		}

		// MR name
		initString.append('(');
		initString.append(getName());
		initString.append(", ");

		// enclosing core id
		if (this.isInit())
		{
			// Per-core initialization emits -1 as the core id instead of a single initializing
			// core.
			if (m_initPerCore)
			{
				// initialized per core
				initString.append("(-1)");
			}
			else // initialized on a single core
			{
				int globalInitCoreId = m_osModel.getOsConfig().getPhysicalInitCoreId();
				if (isAccessibleByCore(globalInitCoreId))
				{
					initString.append(Integer.toString(globalInitCoreId));
				}
				else
				{
					// Fallback when the init core cannot see the region: the lowest core id that
					// holds the region in any partition, but only if the region is writable.
					int writingCore = getACoreWhichMayWrite();
					if(writingCore>=0)
					{
						initString.append(Integer.toString(writingCore));
					}
					else
					{
						// fall back to MK_CFG_MASTERCOREINDEX
						initString.append("("+ConstOsMicroKernel.MK_CFG_MASTERCOREINDEX(m_osModel.getMkVersion())+")");
					}
				}
			}
			initString.append(", ");
		}

		// architecture specific section
		initString.append(getArchInit());

		// initstring closing parenthesis
		initString.append(')');
		return initString.toString();
	}

	// returns memory region start symbol
	public String getStartSymbolName(boolean mangle)
	{
		// mangled section symbol?
		if (mangle)
		{
			return "MK_MR_START_ADR(_"+this.getName()+")";
		}
		else
		{
			return "MK_RSA_"+this.getName();
		}
	}

	// returns memory region limit symbol
	public String getLimitSymbolName(boolean mangle)
	{
		// mangled section symbol?
		if (mangle)
		{
			return "MK_MR_LIMIT_ADR(_"+this.getName()+")";
		}
		else
		{
			return "MK_RLA_"+this.getName();
		}
	}

	// returns memory region b start symbol
	public String getBStartSymbolName(boolean mangle)
	{
		if (mangle)
		{
			return "MK_MR_BSTART_ADR(_"+this.getName()+")";
		}
		else
		{
			return "MK_BSA_"+this.getName();
		}
	}

	// returns memory region data start symbol
	public String getIDataSymbolName(boolean mangle)
	{
		// mangled section symbol?
		if (mangle)
		{
			return "MK_MR_IDATA_ADR(_"+this.getName()+")";
		}
		else
		{
			return "MK_RDA_"+this.getName();
		}
	}

	// returns memory region name
	@Override
	public String toString()
	{
		return getName();
	}

	public void setRegionSize(Long regionSize)
	{
		// Assertion allows the size to be set only once; a region constructed with a size, or a
		// second call, trips it when assertions are enabled.
		assert(m_regionSize == null);
		m_regionSize = regionSize;
	}

	public Long getRegionSize()
	{
		return m_regionSize;
	}

	// returns if this is an executable region
	public boolean isExecutable()
	{
		boolean executable = false;

		if (m_userFlags != null)
		{
			executable |= m_userFlags.equals("MK_MPERM_U_RX");
		}

		if (m_superFlags != null)
		{
			executable |= m_superFlags.equals("MK_MPERM_S_RX");
		}

		executable |= isExecuteOnly();

		return executable;
	}

	/**
	 * Execute-only is decided by the architecture's permission string; with none defined it is
	 * always false.
	 */
	public boolean isExecuteOnly()
	{
		boolean executable = false;
		String executeOnly = m_archProperties.getExecuteOnlyRegionPermissions();

		if (executeOnly != null)
		{
			if (m_userFlags != null)
			{
				executable |= m_userFlags.equals(executeOnly);
			}

			if (m_superFlags != null)
			{
				executable |= m_superFlags.equals(executeOnly);
			}
		}

		return executable;
	}

	/**
	 * Only read-write flags count; execute-only or read-only regions are never writable.
	 */
	private boolean isWriteable()
	{
		boolean writeable = false;

		if (m_userFlags != null)
		{
			writeable |= m_userFlags.equals("MK_MPERM_U_RW");
		}

		if (m_superFlags != null)
		{
			writeable |= m_superFlags.equals("MK_MPERM_S_RW");
		}

		return writeable;
	}

	public String getConfigMemoryRegionFlag()
	{
		return m_configFlags;
	}

	public String getConfigUserFlags()
	{
		return m_userFlags;
	}

	public boolean getsAppended()
	{
		return m_appendToPartition;
	}
}
