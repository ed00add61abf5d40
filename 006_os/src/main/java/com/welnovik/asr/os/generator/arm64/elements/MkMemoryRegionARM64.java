/*
 * Extends the generic microkernel memory region with an ARM64 region type. It translates the
 * privileged and user permissions, plus that type, into the flag list emitted for the region. The
 * type comes from configuration or from the constructor; regions built with a size have it set to
 * RAM during setup, so getFlags needs setup to have run first for them. Illegal permission
 * combinations and unknown types abort generation with a CtxtException.
 */
package com.welnovik.asr.os.generator.arm64.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.utils.FlagList;

public class MkMemoryRegionARM64 extends MkMemoryRegion {

	private static final String MK_MPERM_XN = "MK_MPERM_XN";
	private static final String MK_MEMORYREGIONTYPE = "MkMemoryRegionType";
	private static final String MK_REGION_TYPE_IO = "IO";
	private static final String MK_REGION_TYPE_RAM = "RAM";
	private static final String MK_REGION_TYPE_USER_DEFINED = "USER_DEFINED";

	/**
	 * REGION_TYPE_CONST cannot come from configuration; only the constructor that takes a type can
	 * set it.
	 */
	public static enum MkMemoryRegionTypeARM64  {
		REGION_TYPE_CONST,
		REGION_TYPE_RAM,
		REGION_TYPE_IO,
		REGION_TYPE_USER_DEFINED
	};

	private MkMemoryRegionTypeARM64 m_regionType;
	/**
	 * True when the type is left open and setup must fill in RAM.
	 */
	private boolean m_regionTypeDefault;

	public MkMemoryRegionARM64(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) {
		super(context, messages, archProperties);

		// Only the exact texts RAM, IO and USER_DEFINED are accepted; any other value, including a
		// missing one, throws.
		String regionTypeStr = getConfValueAsString(MK_MEMORYREGIONTYPE);
		if (MK_REGION_TYPE_RAM.equals(regionTypeStr))
			m_regionType = MkMemoryRegionTypeARM64.REGION_TYPE_RAM;
		else if (MK_REGION_TYPE_IO.equals(regionTypeStr))
			m_regionType = MkMemoryRegionTypeARM64.REGION_TYPE_IO;
		else if (MK_REGION_TYPE_USER_DEFINED.equals(regionTypeStr))
			m_regionType = MkMemoryRegionTypeARM64.REGION_TYPE_USER_DEFINED;
		else
			throw new CtxtException("Unknown memory region type: " + regionTypeStr);
		m_regionTypeDefault = false;
	}

	public MkMemoryRegionARM64(MessageRouter messages, IArchProperties archProperties, String name, AbstractOsElement element,
	  String superFlags, String userFlags, Boolean init, Boolean stack, Long regionSize) {
		super(messages, archProperties, name, element, superFlags, userFlags, init.booleanValue(),
		  stack.booleanValue(), regionSize);
		m_regionTypeDefault = true;
	}

	public MkMemoryRegionARM64(MessageRouter messages, IArchProperties archProperties, String name, AbstractOsElement element,
	  String superFlags, String userFlags, Boolean init, Boolean stack, MkMemoryRegionTypeARM64 regionType) {
		super(messages, archProperties, name, element, superFlags, userFlags, init.booleanValue(), stack.booleanValue(), null);
		m_regionType = regionType;
		m_regionTypeDefault = false;
	}

	@Override
	public boolean setup() {
		boolean ret = super.setup();

		// Setup is where a defaulted region becomes RAM; an explicitly typed region that is still
		// null here is reported as an internal error.
		if (m_regionTypeDefault)
			m_regionType = MkMemoryRegionTypeARM64.REGION_TYPE_RAM;
		else if (m_regionType == null)
			throw new CtxtException("MkMemoryRegionARM64: Internal error: m_regionType not set.");
		return ret;
	}

	/*
	 * Maps the privileged/user permissions and the region type to the region's flags.
	 */
	@Override
	public final FlagList getFlags() {
		FlagList flags = new FlagList();

		// Privileged flags other than null or MK_MPERM_S_U choose the access flag together with
		// the user flags. MK_MPERM_S_RW regions also get MK_MPERM_XN; MK_MPERM_S_RX regions do
		// not. For example, super MK_MPERM_S_RW with user null gives MK_MPERM_S_RW and
		// MK_MPERM_XN.
		if (m_superFlags != null && !m_superFlags.equals("MK_MPERM_S_U")) {
			if (m_superFlags.equals("MK_MPERM_S_RW")) {
				if (m_userFlags == null) {
					flags.add("MK_MPERM_S_RW");
					flags.add(MK_MPERM_XN);
				} else if (m_userFlags.equals("MK_MPERM_U_RW")) {
					flags.add("MK_MPERM_S_RW_U_RW ");
					flags.add(MK_MPERM_XN);
				} else
					throw new CtxtException("Illegal flag combination (super " + m_superFlags
					  + ", user " + m_userFlags + ")");
			} else if (m_superFlags.equals("MK_MPERM_S_RX")) {
				// Executable regions map to read-only flags without MK_MPERM_XN: user
				// MK_MPERM_U_RX gives MK_MPERM_S_R_U_R.
				if (m_userFlags == null)
					flags.add("MK_MPERM_S_R");
				else if (m_userFlags.equals("MK_MPERM_U_RX"))
					flags.add("MK_MPERM_S_R_U_R");
				else
					throw new CtxtException("Illegal flag combination (super " + m_superFlags
					  + ", user " + m_userFlags + ")");
			} else
				throw new CtxtException("Illegal flag combination (privileged) " + m_superFlags);
		} else {
			// privileged is null or "S_U", so we look at user flags
			if (m_userFlags == null)
				throw new CtxtException("Illegal flag combination (super " + m_superFlags
				  + ", user " + m_userFlags + ")");
			else if (m_userFlags.equals("MK_MPERM_U_R")) {
				flags.add("MK_MPERM_S_R_U_R");
				flags.add(MK_MPERM_XN);
			} else if (m_userFlags.equals("MK_MPERM_U_RW")) {
				flags.add("MK_MPERM_S_RW_U_RW");
				flags.add(MK_MPERM_XN);
			} else if (m_userFlags.equals("MK_MPERM_U_RX")) {
				// User execute maps to privileged-and-user read and is the only user case that
				// gets no MK_MPERM_XN.
				flags.add("MK_MPERM_S_R_U_R");
			}
			else
				throw new CtxtException("Illegal flag combination (super " + m_superFlags
				  + ", user " + m_userFlags + ")");
		}

		// Exactly one attribute flag follows the access flags. A RAM region with super null and
		// user MK_MPERM_U_RW ends as MK_MPERM_S_RW_U_RW, MK_MPERM_XN, MK_REGION_ATTR_WRITEBACK,
		// and a user-defined region named Buf gets MK_REGION_USER_Buf.
		switch (m_regionType) {
			case REGION_TYPE_RAM: {
				flags.add("MK_REGION_ATTR_WRITEBACK");
				break;
			}
			case REGION_TYPE_CONST: {
				flags.add("MK_REGION_ATTR_CONST");
				break;
			}
			case REGION_TYPE_IO: {
				flags.add("MK_REGION_ATTR_DEVICE");
				break;
			}
			case REGION_TYPE_USER_DEFINED: {
				flags.add("MK_REGION_USER_" + getName());
				break;
			}
			default:
				throw new CtxtException("Unknown region type: " + m_regionType);
		}

		if(flags.size() == 0)
			flags.add("MK_NULL");
		return flags;
	}
}
