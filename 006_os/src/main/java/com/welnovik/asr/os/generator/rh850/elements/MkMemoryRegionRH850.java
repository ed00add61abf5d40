package com.welnovik.asr.os.generator.rh850.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.rh850.ArchPropertiesRH850;
import com.welnovik.asr.os.generator.utils.FlagList;

/**
 * The specialized generator for a memory region for the RH850 architecture.<br>
 * Adds the {@link #MKREGION_S_X} flag. <br>
 */
public class MkMemoryRegionRH850 extends MkMemoryRegion {
    /**
     * Name of the permission string of the supervisor read region.
     */
    public static final String MKREGION_S_R = "MK_MPERM_S_R";

    /**
     * Name of the permission string of the supervisor execute region.
     */
    public static final String MKREGION_S_X = "MK_MPERM_S_X";
    
    /**
     * Name of the permission string to activate all access rights for all threads.
     */
    public static final String MKREGION_GLOBAL = "MK_MPERM_GLOBAL";
    
    /**
     * Name of the permission string to activate all access rights for the kernel.
     */
    public static final String MKREGION_KERNEL = "MK_MPERM_KERNEL";
    
    /**
     * Name of the permission string to set for default thread access.
     */
    public static final String MKREGION_THREAD = "MK_MPERM_THREAD";
    
    /**
     * Setting to be used for ASID of this region.
     */
    private String m_asidSetting = null;


    /**
     * @see super
     */
    public MkMemoryRegionRH850(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) {
        super(context, messages, archProperties);

        // A global region takes precedence over kernel access, so a region that is both global and
        // kernel-accessible gets MK_MPERM_GLOBAL.
        if (m_partOfGlobal) {
            m_asidSetting = MKREGION_GLOBAL;
        }
        else {
            if(m_kernAccess) {
                m_asidSetting = MKREGION_KERNEL;
            }
            else {
                m_asidSetting = MKREGION_THREAD;
            }
        }
    }

    /**
     * @see super
     * @param name see super
     * @param parent see super
     * @param superFlags see super
     * @param userFlags see super
     * @param init see super
     * @param stack see super
     * @param len see super
     */
    public MkMemoryRegionRH850(MessageRouter messages, IArchProperties archProperties, String name,
            AbstractOsElement parent, String superFlags, String userFlags, Boolean init, Boolean stack,
            Long len) {
        super(messages, archProperties, name, parent, superFlags, userFlags, init, stack, len);
        // Regions built this way always get the thread ASID setting.
        m_asidSetting = MKREGION_THREAD;
    }
    
    /**
     * @see super
     * @param name see super
     * @param parent see super
     * @param superFlags see super
     * @param userFlags see super
     * @param init see super
     * @param stack see super
     * @param len see super
     * @param asidSetting Settings used for ASID
     */
    public MkMemoryRegionRH850(MessageRouter messages, IArchProperties archProperties, String name,
            AbstractOsElement parent, String superFlags, String userFlags, Boolean init, Boolean stack,
            Long len, String asidSetting) {
        super(messages, archProperties, name, parent, superFlags, userFlags, init, stack, len);
        // A null asidSetting means getFlags() adds no ASID flag, even on a G3 core.
        m_asidSetting = asidSetting;
    }

    @Override
    public FlagList getFlags() {
        FlagList flags = new FlagList();
        
        // With no supervisor flags and no user flags, nothing is added here, and the list falls
        // through to MK_NULL unless an ASID flag is appended.
        if (m_superFlags == null) {
            if (m_userFlags != null) {
                // without supervisor flags, the supervisor permissions mirror the user permissions
                if (m_userFlags.equals("MK_MPERM_U_R")) {
                    flags.add(MKREGION_S_R);
                    flags.add(m_userFlags);
                } else if (m_userFlags.equals("MK_MPERM_U_X")) {
                    flags.add(MKREGION_S_X);
                    flags.add(m_userFlags);
                } else if (m_userFlags.equals("MK_MPERM_U_RW")) {
                    flags.add("MK_MPERM_S_RW");
                    flags.add(m_userFlags);
                } else if (m_userFlags.equals("MK_MPERM_U_RX")) {
                    flags.add("MK_MPERM_S_RX");
                    flags.add(m_userFlags);
                } else {
                    // Only the four user permissions listed above have a supervisor counterpart;
                    // any other user flag without supervisor flags fails generation.
                    throw new CtxtException("Illegal flag combination (user) " + m_userFlags);
                }
            }
        } else {
            // add superflags AND userflags
            flags.add(m_superFlags);

            if (m_userFlags != null) {
                flags.add(m_userFlags);
            }
        }

        // The ASID flag is appended only on G3 cores. The cast assumes the architecture properties
        // are always ArchPropertiesRH850.
        if((null != m_asidSetting) && (((ArchPropertiesRH850)m_archProperties).getCoreType() == ArchPropertiesRH850.CoreType.G3)) {
            flags.add(m_asidSetting);
        }
        
        // An empty list is replaced by MK_NULL so the generated permission field is never empty.
        if (flags.size() == 0) {
            flags.add("MK_NULL");
        }

        return flags;
    }

    @Override
    public boolean isExecutable() {
        // Only the exact single permissions U_X and S_X are detected here; combined flags such as
        // U_RX rely on the superclass result.
        boolean executable = super.isExecutable();
        if (m_userFlags != null) {
            executable |= m_userFlags.equals("MK_MPERM_U_X");
        }
        if (m_superFlags != null) {
            executable |= m_superFlags.equals(MKREGION_S_X);
        }

        return executable;
    }
}
