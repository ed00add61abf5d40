/*
 * Describes a microkernel memory region for this architecture: its PID setting token, its access
 * permission flag and its cache inhibit flags. The configuration constructor derives these values
 * from the container, while the other two constructors take them directly or use defaults.
 * getFlags combines the stored user and supervisor permission names into a single permission token
 * and appends the cache flags, and getArchInit returns the PID token.
 */
package com.welnovik.asr.os.generator.pa.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.Version;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.utils.FlagList;

public class MkMemoryRegionPA extends MkMemoryRegion {

    private String m_pidSetting = null;

    protected boolean m_cacheInhibit = false;
    protected boolean m_cacheInhibitOverride = false;

    public MkMemoryRegionPA(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) {
        // The PID token is chosen by priority: a region that is part of the global area is GLOBAL
        // even when it also has kernel access, kernel access comes next, and every other region is
        // THREAD.
        super(context, messages, archProperties);

        // Create the PID setting token
        if (m_partOfGlobal) {
            m_pidSetting = "MK_MPURD_GLOBAL";
        } else if (m_kernAccess) {
            m_pidSetting = "MK_MPURD_KERNEL";
        } else {
            m_pidSetting = "MK_MPURD_THREAD";
        }

        // Boolean.parseBoolean yields false for null or any text other than true in either letter
        // case, so a missing parameter leaves cache inhibiting off.
        m_cacheInhibit = Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionCacheInhibit"));
        m_cacheInhibitOverride = Boolean.parseBoolean(getConfValueAsString("MkMemoryRegionCacheInhibitOvr"));
    }

    public MkMemoryRegionPA(MessageRouter messages, IArchProperties archProperties, String name,
            AbstractOsElement element, String superFlags, String userFlags, Boolean init, Boolean stack,
            Long regionSize) {
        // init and stack are unboxed here, so a null for either throws a NullPointerException.
        super(messages, archProperties, name, element, superFlags, userFlags, init.booleanValue(), stack.booleanValue(),
                regionSize);

        // PID setting token
        m_pidSetting = "MK_MPURD_THREAD";
        m_cacheInhibit = false;
        m_cacheInhibitOverride = false;
    }

    public MkMemoryRegionPA(MessageRouter messages, IArchProperties archProperties, String name,
            AbstractOsElement element, String superFlags, String userFlags, Boolean init, Boolean stack,
            Long regionSize, String pidSetting, Boolean cacheInhibit, Boolean cacheInhibitOverride) {
        super(messages, archProperties, name, element, superFlags, userFlags, init.booleanValue(), stack.booleanValue(),
                regionSize);

        // PID setting token
        m_pidSetting = pidSetting;
        // Assigning the Boolean arguments to boolean fields unboxes them, so cacheInhibit and
        // cacheInhibitOverride must not be null.
        m_cacheInhibit = cacheInhibit;
        m_cacheInhibitOverride = cacheInhibitOverride;
    }

    /**
     * Every derivative other than the four named here throws a CtxtException.
     */
    @Override
    public FlagList getFlags() {
        FlagList flags = new FlagList();

        if (Version.getDerivate().equals("SPC58XC") || Version.getDerivate().equals("SPC58XG")
                || Version.getDerivate().equals("SPC58XH") || Version.getDerivate().equals("S32R294")) {

            String userFlags = "";
            String superFlags = "";

            // available PA rights: ___, R__, R_X, RW_, RWX
            // 1. pick userflag (u_flag_private)
            // depending on value of m_userFlags define u_flags
            if (m_userFlags == null) {
                // Each user permission name maps to a three-character triple of read, write and
                // execute, and any other non-null value is rejected.
                userFlags = "___";
            } else if (m_userFlags.equals("MK_MPERM_U_R")) {
                userFlags = "R__";
            } else if (m_userFlags.equals("MK_MPERM_U_RW")) {
                userFlags = "RW_";
            } else if (m_userFlags.equals("MK_MPERM_U_RX")) {
                userFlags = "R_X";
            } else {
                throw new CtxtException("Unsupported value for m_userFlags: " + m_userFlags);
            }
            // 2. pick superflag (s_flag_private)
            // a. if no s_permission is given in model, derive it from the user flags
            if (m_superFlags == null) {
                // When no supervisor permission is given, the supervisor triple copies the user
                // triple, so a user value of MK_MPERM_U_R gives the token MK_MPERM_R__R__.
                superFlags = "___";
                // b. IF m_superFlags == NULL (not given) AND m_userFlags are any RW flag -> set R and RW,
                // due to superflagging is needed, == value OF userflag
                if (m_userFlags == null) {
                    superFlags = "___";
                } else if (m_userFlags.equals("MK_MPERM_U_R")) {
                    superFlags = "R__";
                } else if (m_userFlags.equals("MK_MPERM_U_RW")) {
                    superFlags = "RW_";
                } else if (m_userFlags.equals("MK_MPERM_U_RX")) {
                    superFlags = "R_X";
                } else {
                    throw new CtxtException("Unsupported value for m_userFlags: " + m_userFlags);
                }
            } else if (m_superFlags.equals("MK_MPERM_S_U")) {
                // MK_MPERM_S_U copies the user triple that was already computed, which is why the
                // user flags are resolved first.
                superFlags = userFlags;
            } else if (m_superFlags.equals("MK_MPERM_S_RW")) {
                superFlags = "RW_";
            } else if (m_superFlags.equals("MK_MPERM_S_RX")) {
                superFlags = "R_X";
            } else {
                throw new CtxtException("Unsupported value for m_superFlags: " + m_superFlags);
            }

            // The token is the supervisor triple followed by the user triple. For example, user
            // MK_MPERM_U_RX with supervisor MK_MPERM_S_RW gives MK_MPERM_RW_R_X.
            flags.add("MK_MPERM_" + superFlags + userFlags);
        } else {
            throw new CtxtException("This derivative is not supported yet");
        }

        // The cache flags are appended after the permission token and are independent of the
        // permissions.
        if (m_cacheInhibit) {
            flags.add("MK_MPERM_CACHEINHIBIT");
        }

        if (m_cacheInhibitOverride) {
            flags.add("MK_MPERM_CACHEINHIBIT_OVERRIDE");
        }

        return flags;
    }

    @Override
    protected String getArchInit() {
        return m_pidSetting;
    }

}
