/*
 * Describes one Cortex-M memory region for the OS generator and renders it as C macro flag
 * strings. A region holds its type (shareability and cache policy, IO or user defined), an MPU
 * size, eight sub-region disable bits and whether it belongs to the startup partition. These come
 * either from a configuration container or from constructor arguments for generated regions.
 * setup() must run before the flag getters: it resolves a deferred default type and adds startup
 * regions to each core's startup partition. getFlags() and getArchInit() then build access,
 * attribute and size flags, and their output differs depending on whether the architecture
 * properties report MPU V8.
 */
package com.welnovik.asr.os.generator.cortexm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.cortexm.ArchPropertiesCORTEXM;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;
import com.welnovik.asr.os.generator.utils.FlagList;

import java.util.ArrayList;
import java.util.HashMap;

public class MkMemoryRegionCORTEXM extends MkMemoryRegion
{
    /**
     * Define name for definitions
     */
    private static final String MK_MPERM_XN = "MK_MPERM_XN";
    private static final String MK_CORTEXM_MPU_SIZE_ENABLED = "MK_CORTEXM_MPU_SIZE_ENABLED";
    /**
     * Names of the configuration parameters and of the optional sub-container that the
     * configuration constructor reads.
     */
    private static final String MK_MEMORYREGIONTYPE = "MkMemoryRegionType";
    private static final String MK_MEMORYREGIONSIZE = "MkMemoryRegionSize";
    private static final String MK_MEMORYREGIONINSTARTUPPARTITION = "MkMemoryRegionInStartupPartition";
    private static final String MK_SUBREGION_DISABLE = "MkSubregionDisable";

    /**
     * RAM types combine non-shared or shared with write-back, write-through or non-cached. For V8,
     * getAttributes and getShareability accept every value except USER_DEFINED, which reaches
     * their default branch and throws. The V7 path of getAttributes accepts all eight.
     */
    public enum MkMemoryRegionTypeCORTEXM
    {
        REGION_TYPE_RAM_NS_WB,
        REGION_TYPE_RAM_NS_WT,
        REGION_TYPE_RAM_NS_NC,
        REGION_TYPE_RAM_SH_WB,
        REGION_TYPE_RAM_SH_WT,
        REGION_TYPE_RAM_SH_NC,
        REGION_TYPE_IO,
        REGION_TYPE_USER_DEFINED
    }

    /**
     * The hashmap maps the configured region type names to types of MkMemoryRegionTypeCORTEXM
     */
    private static final HashMap<String, MkMemoryRegionTypeCORTEXM> MK_REGION_TYPE_CONF = new HashMap<String, MkMemoryRegionTypeCORTEXM>()
    {
        {
            // Keys must match the configured MkMemoryRegionType value exactly; any other string
            // makes getRegionTypeFromConfig throw.
            put("RAM_non_shared_write_back", MkMemoryRegionTypeCORTEXM.REGION_TYPE_RAM_NS_WB);
            put("RAM_non_shared_write_through", MkMemoryRegionTypeCORTEXM.REGION_TYPE_RAM_NS_WT);
            put("RAM_non_shared_non_cached", MkMemoryRegionTypeCORTEXM.REGION_TYPE_RAM_NS_NC);
            put("RAM_shared_write_back", MkMemoryRegionTypeCORTEXM.REGION_TYPE_RAM_SH_WB);
            put("RAM_shared_write_through", MkMemoryRegionTypeCORTEXM.REGION_TYPE_RAM_SH_WT);
            put("RAM_shared_non_cached", MkMemoryRegionTypeCORTEXM.REGION_TYPE_RAM_SH_NC);
            put("IO", MkMemoryRegionTypeCORTEXM.REGION_TYPE_IO);
            put("USER_DEFINED", MkMemoryRegionTypeCORTEXM.REGION_TYPE_USER_DEFINED);
        }
    };

    /**
     * The map is used to map the sub region disable config values with the setting from 0 to 7
     */
    private static final HashMap<String, Integer> MK_SUBREGION_DISABLE_CONF = new HashMap<String, Integer>()
    {
        {
            // Builds the keys MkSubregionDisable0 to MkSubregionDisable7, each mapped to its
            // index, so "MkSubregionDisable3" maps to 3 and selects m_subregionDisable[3].
            for (int i = 0; i < 8; i++)
            {
                put(MK_SUBREGION_DISABLE + i, i);
            }
        }
    };

    /**
     * string representing the c-macro definition for the memory protection unit size
     */
    private String m_mpuSizeData;

    /**
     * Region Type of this Memory Region. Read from configuration or set in the constructor
     */
    private MkMemoryRegionTypeCORTEXM m_regionType;

    /**
     * the value is true for a region that is consumed in the startup partition
     */
    private boolean m_isInStartupPartition;

    /**
     * flag indicates if the default region type has to be used
     */
    private boolean m_regionTypeDefault;

    /**
     * array of boolean to indicate if the corresponding sub region has to be disabled
     */
    private boolean[] m_subregionDisable = new boolean[8];

    /**
     * Has MPU Version 8?
     */
    private boolean m_hasMpuV8 = false;

    /**
     * Constructor: Creates the memory region from its configuration container.
     *
     * @param context
     *            configuration container with memory regions
     * @param messages
     *            routing message router
     * @param archProperties
     *            arch properties
     */
    public MkMemoryRegionCORTEXM(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
    {
        super(context, messages, archProperties);

        // The arch properties must be an ArchPropertiesCORTEXM, or this cast throws
        // ClassCastException; the same holds in every constructor.
        m_hasMpuV8 = ((ArchPropertiesCORTEXM) m_archProperties).hasMpuV8();

        m_mpuSizeData = null;
        // An unrecognised type string already fails here, while the region is being constructed,
        // with a CtxtException.
        String regionMemType = getConfValueAsString(m_config, MK_MEMORYREGIONTYPE);
        m_regionType = getRegionTypeFromConfig(regionMemType);
        // The configured size string is converted by the arch properties into a section size and
        // stored in the inherited m_regionSize, which getArchInit and getMPUSize read.
        m_regionSize = ((ArchPropertiesCORTEXM) m_archProperties).getSectionSizeByMpuSize(getConfValueAsString(MK_MEMORYREGIONSIZE));
        // A configured region always has an explicit type, so setup keeps it instead of taking the
        // microkernel default.
        m_regionTypeDefault = false;
        m_isInStartupPartition = getConfValueAsBoolean(m_config, MK_MEMORYREGIONINSTARTUPPARTITION);

        // All sub regions are enabled by default
        for (int i = 0; i < 8; i++)
        {
            m_subregionDisable[i] = false;
        }

        // Sub Region Disable if Container cannot be found nothing has to be done
        if (!m_config.getContainerByDef(MK_SUBREGION_DISABLE).isEmpty())
        {
            IGConfContainer mkSubRegionDisableCtr = m_config.getContainerByDef(MK_SUBREGION_DISABLE).get(0);
            for (String key : MK_SUBREGION_DISABLE_CONF.keySet())
            {
                if (isConfEnabled(mkSubRegionDisableCtr, key))
                {
                    m_subregionDisable[MK_SUBREGION_DISABLE_CONF.get(key)] = getConfValueAsBoolean(mkSubRegionDisableCtr, key);
                }
            }
        }
    }

    /**
     * Constructor for temporarily generated regions which are not from config. @see MkMemoryRegion
     */
    public MkMemoryRegionCORTEXM(MessageRouter messages, IArchProperties archProperties, String name, AbstractOsElement element, String superFlags,
            String userFlags, Boolean init, Boolean stack, Long regionSize)
    {
        // init and stack are unboxed, so null Boolean arguments throw NullPointerException in this
        // and the other generated-region constructors.
        super(messages, archProperties, name, element, superFlags, userFlags, init.booleanValue(), stack.booleanValue(), regionSize);
        m_hasMpuV8 = ((ArchPropertiesCORTEXM) m_archProperties).hasMpuV8();
        m_mpuSizeData = null;
        // The type is left unset here and filled in by setup from the microkernel's default memory
        // type. m_isInStartupPartition stays false, so setup adds no such region to a startup
        // partition.
        m_regionTypeDefault = true;
        for (int i = 0; i < 8; i++)
        {
            m_subregionDisable[i] = false;
        }
    }

    /**
     * Takes a ready-made MPU size macro instead of a numeric size and passes null as the size to
     * the base. On the V7 path getArchInit then emits this string verbatim, and it throws if a
     * numeric size is also set.
     */
    public MkMemoryRegionCORTEXM(MessageRouter messages, IArchProperties archProperties, String name, AbstractOsElement element, String superFlags,
            String userFlags, Boolean init, Boolean stack, String mpuSizeData, MkMemoryRegionTypeCORTEXM regionType)
    {
        super(messages, archProperties, name, element, superFlags, userFlags, init.booleanValue(), stack.booleanValue(), null);
        m_hasMpuV8 = ((ArchPropertiesCORTEXM) m_archProperties).hasMpuV8();
        m_mpuSizeData = mpuSizeData;
        m_regionType = regionType;
        m_regionTypeDefault = false;
        for (int i = 0; i < 8; i++)
        {
            m_subregionDisable[i] = false;
        }
    }

    public MkMemoryRegionCORTEXM(MessageRouter messages, IArchProperties archProperties, String name, AbstractOsElement element, String superFlags,
            String userFlags, Boolean init, Boolean stack, Long regionSize, MkMemoryRegionTypeCORTEXM regionType)
    {
        super(messages, archProperties, name, element, superFlags, userFlags, init.booleanValue(), stack.booleanValue(), regionSize);
        m_hasMpuV8 = ((ArchPropertiesCORTEXM) m_archProperties).hasMpuV8();
        m_mpuSizeData = null;
        m_regionType = regionType;
        m_regionTypeDefault = false;
        for (int i = 0; i < 8; i++)
        {
            m_subregionDisable[i] = false;
        }
    }

    /**
     * Passes a size of 0 rather than null to the base constructor, unlike the constructor that
     * takes an MPU size string.
     */
    public MkMemoryRegionCORTEXM(MessageRouter messages, IArchProperties archProperties, String name, AbstractOsElement element, String superFlags,
            String userFlags, Boolean init, Boolean stack, MkMemoryRegionTypeCORTEXM regionType)
    {
        super(messages, archProperties, name, element, superFlags, userFlags, init.booleanValue(), stack.booleanValue(), new Long(0));
        m_hasMpuV8 = ((ArchPropertiesCORTEXM) m_archProperties).hasMpuV8();
        m_mpuSizeData = null;
        m_regionType = regionType;
        m_regionTypeDefault = false;
        for (int i = 0; i < 8; i++)
        {
            m_subregionDisable[i] = false;
        }
    }

    /**
     * Resolves the default region type and adds startup regions to the startup partitions.
     */
    @Override
    public boolean setup()
    {
        // The base setup runs first, and its result is returned unchanged after the Cortex-M
        // steps.
        boolean ret = super.setup();
        if (m_regionTypeDefault)
        {
            // The microkernel configuration must be a MicroKernelCORTEXM, or this cast throws.
            MicroKernelCORTEXM mk = (MicroKernelCORTEXM) m_osModel.getMkConfig();
            m_regionType = mk.getMkCORTEXMDefaultMemoryType();
        }
        else
        {
            // Catches a constructor that was given an explicit null type, so the error names the
            // region here instead of surfacing later in a switch during flag generation.
            if (m_regionType == null)
            {
                throw new CtxtException("MkMemoryRegionCORTEXM: Internal error: m_regionType not set for memory region " + m_name);
            }
        }

        // Add memory regions that belong to the StartupPartition to the list of the StartupCodePartition
        MkPartitionManager pm = m_osModel.getMkPartitionManager();
        // Visits core ids 0 up to getEndOfCoreIds() - 1. A startup region is added to the startup
        // partition of every core that has one, and cores without a P_Startup partition are
        // skipped.
        for (int coreId = 0; coreId != m_osModel.getEndOfCoreIds(); coreId++)
        {
            if (m_isInStartupPartition)
            {
                // Requires each core's partition list to be an MkPartitionListCORTEXM, which
                // supplies the P_Startup lookup.
                MkMemoryPartition p = ((MkPartitionListCORTEXM) pm.getCore(coreId)).getStartupPartition();
                if (p != null)
                {
                    p.add(this);
                }
            }
        }

        return ret;
    }

    /**
     * return a list of the sub region disable flags for the disabled sub Regions
     */
    private final ArrayList<String> getSubregionDisableFlags()
    {
        // Emits one macro per disabled sub-region in ascending index order, so disabling 1 and 5
        // yields MK_CORTEXM_SUBREGION_DISABLE(1u) then MK_CORTEXM_SUBREGION_DISABLE(5u); the list
        // is empty when none is disabled.
        ArrayList<String> ret = new ArrayList<String>();
        for (int i = 0; i < 8; i++)
        {
            if (m_subregionDisable[i])
            {
                ret.add("MK_CORTEXM_SUBREGION_DISABLE(" + i + "u)");
            }
        }
        return ret;
    }

    /**
     * Get the architecture specific init flags (size or attributes) of the memory region.
     */
    @Override
    protected final String getArchInit()
    {
        // At most one size source may be set: a numeric size or a preformatted size macro.
        if (m_regionSize != null && m_mpuSizeData != null)
        {
            throw new CtxtException("m_regionSize and m_mpuSizeData are initialized.");
        }

        // Flags are joined by " | " with no surrounding braces, so the result can be placed
        // directly into a C initialiser.
        FlagList myFlags = new FlagList(" | ");
        myFlags.setBraces("", "");

        // With V8, a RAM_SH_WB region with supervisor flags MK_MPERM_S_RW gives "MK_ATTR_WRITEBACK
        // | MK_ATTR_XN | MK_ATTR_ENABLE". No size or sub-region flags are emitted on this path,
        // and a USER_DEFINED type throws inside getAttributes.
        if (m_hasMpuV8)
        {
            myFlags.addAll(getAttributes(true, m_regionType, ""));
            if (!isSuperExecutionAllowed())
            {
                myFlags.add("MK_ATTR_XN");
            }

            myFlags.add("MK_ATTR_ENABLE");
        }
        else // mpuv7
        {
            // The preformatted size macro is used as given, followed by the sub-region flags and
            // the enable marker.
            if (m_mpuSizeData != null)
            {
                myFlags.add(m_mpuSizeData);
                myFlags.addAll(getSubregionDisableFlags());

                // marks the region size as enabled
                myFlags.add(MK_CORTEXM_MPU_SIZE_ENABLED);

                return myFlags.toString();
            }

            // With neither size source set, the V7 result is the plain "0" and no sub-region flags
            // are added.
            if (m_regionSize == null)
            {
                return "0";
            }

            // The numeric size is turned into an MPU size code by the arch properties and prefixed
            // with the Cortex-M size macro prefix. For example, with sub-region 0 disabled the
            // result is "<size macro> | MK_CORTEXM_SUBREGION_DISABLE(0u) |
            // MK_CORTEXM_MPU_SIZE_ENABLED".
            myFlags.add(ArchPropertiesCORTEXM.MK_CORTEXM_MPU_SIZE_PREFIX + ((ArchPropertiesCORTEXM) m_archProperties).getMpuMemorySize(m_regionSize));
            myFlags.addAll(getSubregionDisableFlags());

            // marks the region size as enabled
            myFlags.add(MK_CORTEXM_MPU_SIZE_ENABLED);
        }

        return myFlags.toString();
    }

    /**
     * Helper method returning whether superuser execution is allowed or not (depending on configured flags)
     *
     * @return true if superuser can execute, false otherwise
     */
    private boolean isSuperExecutionAllowed()
    {
        // Supervisor execution is allowed only for MK_MPERM_S_RX, or for MK_MPERM_S_U combined
        // with MK_MPERM_U_RX. Null supervisor flags, S_U with no user flags or with U_R or U_RW,
        // S_RW and IO permissions all deny it, and every other value throws. On V8 getArchInit
        // adds MK_ATTR_XN whenever this returns false.
        boolean ret = false;
        // check m_superFlags and m_userFlags

        if (m_superFlags == null)
        {
            ret = false;
        }
        else
        {
            if (m_superFlags.equals("MK_MPERM_S_U"))
            {
                if (m_userFlags == null)
                {
                    ret = false;
                }
                else
                {
                    if (m_userFlags.equals("MK_MPERM_U_R"))
                    {
                        ret = false;
                    }
                    else
                    {
                        if (m_userFlags.equals("MK_MPERM_U_RW"))
                        {
                            ret = false;
                        }
                        else
                        {
                            if (m_userFlags.equals("MK_MPERM_U_RX"))
                            {
                                ret = true;
                            }
                            else
                            {
                                throw new CtxtException("Illegal flag combination (user) " + m_userFlags);
                            }
                        }
                    }
                }
            }
            else
            {
                if (m_superFlags.equals("MK_MPERM_S_RW"))
                {
                    ret = false;
                }
                else
                {
                    if (m_superFlags.equals("MK_MPERM_S_RX"))
                    {
                        ret = true;
                    }
                    else
                    {
                        // IO permission macros are recognised by their prefix, "MK_MPU_" plus the
                        // arch sub-prefix plus "_IO", and by their "_PERM" suffix.
                        if (m_superFlags.startsWith("MK_MPU_" + m_archProperties.getCtrSubPrefix() + "_IO") && m_superFlags.endsWith("_PERM"))
                        {
                            ret = false;
                        }
                        else
                        {
                            throw new CtxtException("Illegal flag combination (privileged) " + m_superFlags);
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Get the access flags of the memory region, followed by the V7 attribute flags or the V8 shareability flags.
     */
    @Override
    public final FlagList getFlags()
    {
        FlagList flags = new FlagList();

        // which of the standard values has been selected
        if (m_superFlags == null)
        {
            // With no supervisor flags, the user flags alone choose the access macro. MK_MPERM_XN
            // is added in every branch that grants no execute permission.
            if (m_userFlags == null)
            {
                flags.add("MK_MPERM_NO_ACCESS");
            }
            else
            {
                if (m_userFlags.equals("MK_MPERM_U_R"))
                {
                    // user only read
                    flags.add("MK_MPERM_S_R_U_R");
                    flags.add(MK_MPERM_XN);
                }
                else
                {
                    if (m_userFlags.equals("MK_MPERM_U_RW"))
                    {
                        flags.add("MK_MPERM_S_RW_U_RW");
                        flags.add(MK_MPERM_XN);
                    }
                    else
                    {
                        // User read/execute maps to the same read-only access macro as U_R but
                        // without MK_MPERM_XN, which keeps the region executable.
                        if (m_userFlags.equals("MK_MPERM_U_RX"))
                        {
                            flags.add("MK_MPERM_S_R_U_R");
                        }
                        else
                        {
                            // The no-access, no-execute value is only accepted when no supervisor
                            // flags are set; mapRegionFlags produces it from the configuration
                            // value NOACCESS_NOEXECUTE.
                            if (m_userFlags.equals("MK_MPERM_NOACCESS_NOEXECUTE"))
                            {
                                flags.add("MK_MPERM_NO_ACCESS");
                                flags.add(MK_MPERM_XN);
                            }
                            else
                            {
                                throw new CtxtException("Illegal flag combination (user) " + m_userFlags);
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // With MK_MPERM_S_U, the supervisor gets the same access as the user, so the macros
            // match the null-supervisor branch, except that NOACCESS_NOEXECUTE throws here.
            if (m_superFlags.equals("MK_MPERM_S_U"))
            {
                if (m_userFlags == null)
                {
                    flags.add("MK_MPERM_NO_ACCESS");
                }
                else
                {
                    if (m_userFlags.equals("MK_MPERM_U_R"))
                    {
                        // user only read
                        flags.add("MK_MPERM_S_R_U_R");
                        flags.add(MK_MPERM_XN);
                    }
                    else
                    {
                        if (m_userFlags.equals("MK_MPERM_U_RW"))
                        {
                            flags.add("MK_MPERM_S_RW_U_RW");
                            flags.add(MK_MPERM_XN);
                        }
                        else
                        {
                            if (m_userFlags.equals("MK_MPERM_U_RX"))
                            {
                                flags.add("MK_MPERM_S_R_U_R");
                            }
                            else
                            {
                                throw new CtxtException("Illegal flag combination (user) " + m_userFlags);
                            }
                        }
                    }
                }
            }
            else
            {
                // Supervisor read/write. MK_MPERM_XN is added in every case except U_RX, where the
                // user may execute.
                if (m_superFlags.equals("MK_MPERM_S_RW"))
                {
                    if (m_userFlags == null)
                    {
                        // superuser read/write
                        flags.add("MK_MPERM_S_RW");
                        flags.add(MK_MPERM_XN);
                    }
                    else
                    {
                        if (m_userFlags.equals("MK_MPERM_U_R"))
                        {
                            // superuser readwrite, user readonly
                            if (m_hasMpuV8)
                            {
                                flags.add("MK_MPERM_S_RW");
                            }
                            else
                            {
                                flags.add("MK_MPERM_S_RW_U_R");
                            }
                            flags.add(MK_MPERM_XN);
                        }
                        else
                        {
                            if (m_userFlags.equals("MK_MPERM_U_RW"))
                            {
                                flags.add("MK_MPERM_S_RW_U_RW ");
                                flags.add(MK_MPERM_XN);
                            }
                            else
                            {
                                if (m_userFlags.equals("MK_MPERM_U_RX"))
                                {
                                    // superuser readwrite, user readonly
                                    if (m_hasMpuV8)
                                    {
                                        flags.add("MK_MPERM_S_RW");
                                    }
                                    else
                                    {
                                        flags.add("MK_MPERM_S_RW_U_R");
                                    }
                                }
                                else
                                {
                                    throw new CtxtException("Illegal flag combination (user) " + m_userFlags);
                                }
                            }
                        }
                    }
                }
                else
                {
                    // Supervisor read/execute never adds MK_MPERM_XN, whatever the user flags are.
                    if (m_superFlags.equals("MK_MPERM_S_RX"))
                    {
                        if (m_userFlags == null)
                        {
                            // superuser read/execute
                            flags.add("MK_MPERM_S_R");
                        }
                        else
                        {
                            if (m_userFlags.equals("MK_MPERM_U_R"))
                            {
                                // superuser readexec, user readonly
                                flags.add("MK_MPERM_S_R_U_R");
                            }
                            else
                            {
                                if (m_userFlags.equals("MK_MPERM_U_RW"))
                                {
                                    flags.add("MK_MPERM_S_RW_U_RW ");
                                }
                                else
                                {
                                    if (m_userFlags.equals("MK_MPERM_U_RX"))
                                    {
                                        // superuser read/execute, user read/execute
                                        flags.add("MK_MPERM_S_R_U_R");
                                    }
                                    else
                                    {
                                        throw new CtxtException("Illegal flag combination (user) " + m_userFlags);
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        // IO permission macros are passed through verbatim and cannot be combined
                        // with user flags; any user flag throws.
                        if (m_superFlags.startsWith("MK_MPU_" + m_archProperties.getCtrSubPrefix() + "_IO") && m_superFlags.endsWith("_PERM"))
                        {
                            if (m_userFlags != null)
                            {
                                throw new CtxtException("Illegal IO flag combination (user) " + m_userFlags);
                            }
                            flags.add(m_superFlags);
                        }
                        else
                        {
                            throw new CtxtException("Illegal flag combination (privileged) " + m_superFlags);
                        }
                    }
                }
            }
        }

        // add flags for V8
        if (m_hasMpuV8)
        {
            // After the access flags, V8 appends shareability and V7 appends its combined
            // attribute. For example, S_RW with no user flags on V7 with RAM_NS_WB gives
            // MK_MPERM_S_RW, MK_MPERM_XN, MK_ATTR_NONSHARED_WRITEBACK.
            flags.addAll(getShareability(true, m_regionType));
        }
        else
        // add flags for V7
        {
            flags.addAll(getAttributes(false, m_regionType, getName()));
        }

        // always add at least one flag
        if (flags.size() == 0)
        {
            flags.add("MK_NULL");
        }

        return flags;
    }

    /**
     * returns the attribute flags for MPU V7 or V8. For V7 the attribute flags also contain the shareability of a
     * region.
     *
     * @param hasMpuV8
     *            is this MPU implementing MPU V8
     * @param regionType
     *            the region type
     * @param userDefinedName
     *            name used for user defined V7 regions
     *
     * @return FlagList list of attributes
     */
    public static FlagList getAttributes(boolean hasMpuV8, MkMemoryRegionTypeCORTEXM regionType, String userDefinedName)
    {
        // For V8 only the cache policy is returned, and shareability comes from getShareability.
        // For V7 a single macro carries both. A null regionType makes the switch throw
        // NullPointerException.
        FlagList flags = new FlagList();

        if (hasMpuV8)
        {
            switch (regionType)
            {
            case REGION_TYPE_RAM_NS_WB:
            case REGION_TYPE_RAM_SH_WB:
                flags.add("MK_ATTR_WRITEBACK");
                break;
            case REGION_TYPE_RAM_NS_WT:
            case REGION_TYPE_RAM_SH_WT:
                flags.add("MK_ATTR_WRITETHROUGH");
                break;
            case REGION_TYPE_RAM_NS_NC:
            case REGION_TYPE_RAM_SH_NC:
                flags.add("MK_ATTR_NONCACHED");
                break;
            case REGION_TYPE_IO:
                flags.add("MK_ATTR_DEVICE");
                break;
            default:
                throw new CtxtException("Unknown region type: " + regionType);
            }
        }
        else
        {
            switch (regionType)
            {
            case REGION_TYPE_RAM_NS_WB:
                flags.add("MK_ATTR_NONSHARED_WRITEBACK");
                break;
            case REGION_TYPE_RAM_SH_WB:
                flags.add("MK_ATTR_SHARED_WRITEBACK");
                break;
            case REGION_TYPE_RAM_NS_WT:
                flags.add("MK_ATTR_NONSHARED_WRITETHROUGH");
                break;
            case REGION_TYPE_RAM_SH_WT:
                flags.add("MK_ATTR_SHARED_WRITETHROUGH");
                break;
            case REGION_TYPE_RAM_NS_NC:
                flags.add("MK_ATTR_NONSHARED_NONCACHED");
                break;
            case REGION_TYPE_RAM_SH_NC:
                flags.add("MK_ATTR_SHARED_NONCACHED");
                break;
            case REGION_TYPE_IO:
                flags.add("MK_ATTR_SHARED_DEVICE");
                break;
            case REGION_TYPE_USER_DEFINED:
                // The user-defined macro is built from the given name, so a region named Foo
                // yields MK_REGION_USER_Foo.
                flags.add(("MK_REGION_USER_" + userDefinedName));
                break;
            default:
                throw new CtxtException("Unknown region type: " + regionType);
            }
        }
        return flags;
    }

    /**
     * Returns the shareabilty flag of a region.
     *
     * @param hasMpuV8
     *            is this MPU implementing MPU V8
     * @param regionType
     *            the region type
     * @return FlagList list of flags indicating the memory type using SH flags
     *
     */
    public static FlagList getShareability(boolean hasMpuV8, MkMemoryRegionTypeCORTEXM regionType)
    {

        // Only V8 produces a flag. For V7 the list stays empty, because getAttributes already
        // encodes shareability there.
        FlagList flags = new FlagList();

        if (hasMpuV8)
        {
            switch (regionType)
            {
            case REGION_TYPE_RAM_NS_WB:
            case REGION_TYPE_RAM_NS_WT:
            case REGION_TYPE_RAM_NS_NC:
                flags.add("MK_MPU_RBAR_SH_NON");
                break;
            case REGION_TYPE_RAM_SH_WB:
            case REGION_TYPE_RAM_SH_WT:
            case REGION_TYPE_RAM_SH_NC:
                flags.add("MK_MPU_RBAR_SH_OUT");
                break;
            // IO regions are marked non-shareable on V8, the same as the non-shared RAM types.
            case REGION_TYPE_IO:
                flags.add("MK_MPU_RBAR_SH_NON");
                break;
            default:
                throw new CtxtException("Unknown region type: " + regionType);
            }
        }
        return flags;
    }

    /**
     * Gets the region size. Returns 0 if m_regionSize is not set.
     *
     * @return Memory region size
     */
    public final long getMPUSize()
    {
        // Unboxes the inherited size; a region built without a numeric size reports 0.
        if (m_regionSize != null)
        {
            return m_regionSize;
        }
        return 0;
    }

    /**
     * returns an integer representation of the sub regions that have to be disabled.
     *
     * @return int indicating which sub regions has to be disabled
     */
    public final int getSubregionDisableBits()
    {
        // Bit i is set when sub-region i is disabled, so the result lies in 0 to 255. For example,
        // disabling sub-regions 0 and 3 gives 1 + 8 = 9.
        int ret = 0;
        for (int i = 0; i < 8; i++)
        {
            if (m_subregionDisable[i])
            {
                ret |= 1 << i;
            }
        }

        return ret;
    }

    /**
     * returns the memory region type for the configured value
     *
     */
    public static final MkMemoryRegionTypeCORTEXM getRegionTypeFromConfig(String confVal)
    {
        // A null or unlisted value throws CtxtException, so the caller never receives null.
        if (!MK_REGION_TYPE_CONF.containsKey(confVal))
        {
            throw new CtxtException("Unknown memory region type: " + confVal);
        }
        return MK_REGION_TYPE_CONF.get(confVal);
    }

    @Override
    protected String mapRegionFlags(String confFlags)
    {
        // The base mapping takes precedence; NOACCESS_NOEXECUTE is only mapped here when the base
        // returns null for it.
        String flags = super.mapRegionFlags(confFlags);
        if (flags == null && confFlags.equals("NOACCESS_NOEXECUTE"))
        {
            flags = "MK_MPERM_NOACCESS_NOEXECUTE";
        }
        return flags;
    }

}
