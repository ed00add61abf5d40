/*
 * Models one ARM memory region and produces the permission, attribute and MPU size flags the
 * generator writes for it. The three constructors describe the region in different ways. The first
 * uses a configuration container with a region type and size. The second uses a byte size, with
 * the type filled in later from the micro kernel default. The third uses a symbolic MPU size
 * string with an explicit type. setup must run before the flag methods, since it resolves the
 * deferred type. The MMU and MPUv8 properties are read once at construction; they choose which
 * attribute table getAttributes uses and whether the attributes go into getFlags or getArchInit.
 */
package com.welnovik.asr.os.generator.arm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.arm.ArchPropertiesARM;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.utils.FlagList;

import java.util.ArrayList;

public class MkMemoryRegionARM extends MkMemoryRegion {
    // constants - begin
    private static final String MK_MPERM_XN = "MK_MPERM_XN";
    private static final String MK_ARM_MPU_SIZE_ENABLED = "MK_ARM_MPU_SIZE_ENABLED";
    // constants - end

    // configuration values - begin
    private static final String MK_MEMORYREGIONTYPE = "MkMemoryRegionType";
    private static final String MK_MEMORYREGIONSIZE = "MkMemoryRegionSize";
    private static final String MK_REGION_TYPE_IO = "IO";
    private static final String MK_REGION_TYPE_RAM = "RAM";
    private static final String MK_REGION_TYPE_RAM_WRITE_THROUGH = "RAM_write_through";
    private static final String MK_REGION_TYPE_RAM_NON_CACHED = "RAM_non_cached";
    private static final String MK_REGION_TYPE_USER_DEFINED = "USER_DEFINED";
    private static final String MK_SUBREGION_DISABLE = "MkSubregionDisable";
    private static final String MK_SUBREGION_DISABLE_0 = "MkSubregionDisable0";
    private static final String MK_SUBREGION_DISABLE_1 = "MkSubregionDisable1";
    private static final String MK_SUBREGION_DISABLE_2 = "MkSubregionDisable2";
    private static final String MK_SUBREGION_DISABLE_3 = "MkSubregionDisable3";
    private static final String MK_SUBREGION_DISABLE_4 = "MkSubregionDisable4";
    private static final String MK_SUBREGION_DISABLE_5 = "MkSubregionDisable5";
    private static final String MK_SUBREGION_DISABLE_6 = "MkSubregionDisable6";
    private static final String MK_SUBREGION_DISABLE_7 = "MkSubregionDisable7";
    // configuration values - end

    private String m_mpuSizeData;
    private MkMemoryRegionTypeARM m_regionType;
    /**
     * True only for regions built by the second constructor; setup then replaces m_regionType with
     * the micro kernel's default cache attribute.
     */
    private boolean m_regionTypeDefault;

    public enum MkMemoryRegionTypeARM {
        REGION_TYPE_RAM, REGION_TYPE_RAM_write_through, REGION_TYPE_RAM_non_cached, REGION_TYPE_RAM_global_const,
        REGION_TYPE_IO, REGION_TYPE_USER_DEFINED;
    }

    /**
     * One flag per MPU subregion, indexes 0 to 7. getSubregionDisableFlags and
     * getSubregionDisableBits both read it in index order.
     */
    private boolean[] m_subregionDisable = new boolean[8];

    private boolean m_hasMmu = false;
    private boolean m_hasMpuV8 = false;

    public MkMemoryRegionARM(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) {
        super(context, messages, archProperties);
        m_mpuSizeData = null;

        // map the configured region type, unknown values are rejected
        String regionTypeStr = getConfValueAsString(MK_MEMORYREGIONTYPE);
        // REGION_TYPE_RAM_global_const has no configuration string, so a configured region never
        // gets that type.
        if (MK_REGION_TYPE_RAM.equals(regionTypeStr)) {
            m_regionType = MkMemoryRegionTypeARM.REGION_TYPE_RAM;
        } else if (MK_REGION_TYPE_RAM_NON_CACHED.equals(regionTypeStr)) {
            m_regionType = MkMemoryRegionTypeARM.REGION_TYPE_RAM_non_cached;
        } else if (MK_REGION_TYPE_RAM_WRITE_THROUGH.equals(regionTypeStr)) {
            m_regionType = MkMemoryRegionTypeARM.REGION_TYPE_RAM_write_through;
        } else if (MK_REGION_TYPE_IO.equals(regionTypeStr)) {
            m_regionType = MkMemoryRegionTypeARM.REGION_TYPE_IO;
        } else if (MK_REGION_TYPE_USER_DEFINED.equals(regionTypeStr)) {
            m_regionType = MkMemoryRegionTypeARM.REGION_TYPE_USER_DEFINED;
        } else {
            throw new CtxtException("Unknown memory region type: " + regionTypeStr);
        }

        // Converts the configured symbolic MPU size into a byte count through the ARM arch
        // properties. The cast throws if the properties are not ArchPropertiesARM.
        m_regionSize = ((ArchPropertiesARM) m_archProperties).getSectionSizeByMpuSize(getConfValueAsString(
            MK_MEMORYREGIONSIZE));

        m_regionTypeDefault = false;
        for (int i = 0; i < 8; i++) {
            m_subregionDisable[i] = false;
        }
        // Only the first MkSubregionDisable container is read. Each of the eight flags is taken
        // only when enabled; otherwise it stays false from the loop above.
        if (!m_config.getContainerByDef(MK_SUBREGION_DISABLE).isEmpty()) {
            IGConfContainer mkSubRegionDisableCtr = m_config.getContainerByDef(MK_SUBREGION_DISABLE).get(0);
            if (isConfEnabled(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_0)) {
                m_subregionDisable[0] = getConfValueAsBoolean(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_0);
            }
            if (isConfEnabled(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_1)) {
                m_subregionDisable[1] = getConfValueAsBoolean(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_1);
            }
            if (isConfEnabled(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_2)) {
                m_subregionDisable[2] = getConfValueAsBoolean(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_2);
            }
            if (isConfEnabled(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_3)) {
                m_subregionDisable[3] = getConfValueAsBoolean(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_3);
            }
            if (isConfEnabled(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_4)) {
                m_subregionDisable[4] = getConfValueAsBoolean(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_4);
            }
            if (isConfEnabled(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_5)) {
                m_subregionDisable[5] = getConfValueAsBoolean(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_5);
            }
            if (isConfEnabled(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_6)) {
                m_subregionDisable[6] = getConfValueAsBoolean(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_6);
            }
            if (isConfEnabled(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_7)) {
                m_subregionDisable[7] = getConfValueAsBoolean(mkSubRegionDisableCtr, MK_SUBREGION_DISABLE_7);
            }
        }

        // Cached here so that getFlags, getArchInit and getAttributes can pick their encoding from
        // these two values.
        m_hasMmu = ((ArchPropertiesARM) m_archProperties).hasMmu();
        m_hasMpuV8 = ((ArchPropertiesARM) m_archProperties).hasMpuV8();
    }

    public MkMemoryRegionARM(MessageRouter messages, IArchProperties archProperties, String name,
        AbstractOsElement element, String superFlags, String userFlags, Boolean init, Boolean stack, Long regionSize) {
        super(messages, archProperties, name, element, superFlags, userFlags, init, stack, regionSize);
        m_mpuSizeData = null;
        // The type is left unset here and resolved from the micro kernel during setup.
        m_regionTypeDefault = true;

        for (int i = 0; i < 8; i++) {
            m_subregionDisable[i] = false;
        }

        m_hasMmu = ((ArchPropertiesARM) m_archProperties).hasMmu();
        m_hasMpuV8 = ((ArchPropertiesARM) m_archProperties).hasMpuV8();
    }

    public MkMemoryRegionARM(MessageRouter messages, IArchProperties archProperties, String name,
        AbstractOsElement element, String superFlags, String userFlags, Boolean init, Boolean stack,
        String mpuSizeData, MkMemoryRegionTypeARM regionType) {
        // Passes a null region size, so only m_mpuSizeData describes the size and getArchInit's
        // check is satisfied.
        super(messages, archProperties, name, element, superFlags, userFlags, init, stack, null);
        m_mpuSizeData = mpuSizeData;
        m_regionType = regionType;
        m_regionTypeDefault = false;

        for (int i = 0; i < 8; i++) {
            m_subregionDisable[i] = false;
        }

        m_hasMmu = ((ArchPropertiesARM) m_archProperties).hasMmu();
        m_hasMpuV8 = ((ArchPropertiesARM) m_archProperties).hasMpuV8();
    }

    @Override
    public boolean setup() {
        boolean ret;

        // The base setup runs first, and its result is returned unchanged.
        ret = super.setup();

        if (m_regionTypeDefault) {
            // Relies on the model's micro kernel configuration being a MicroKernelARM; the cast
            // throws otherwise.
            MicroKernelARM mk = (MicroKernelARM) m_osModel.getMkConfig();
            m_regionType = mk.getMkARMDefaultCacheAttributes();
        } else {
            // An explicitly typed region must already carry a type, because getAttributes switches
            // on it.
            if (m_regionType == null) {
                throw new CtxtException("MkMemoryRegionARM: Internal error: m_regionType not set.");
            }
        }

        return ret;
    }

    /**
     * Yields one macro per disabled subregion. For example, subregions 1 and 4 disabled gives
     * MK_ARM_SUBREGION_DISABLE(1) and MK_ARM_SUBREGION_DISABLE(4).
     */
    private final ArrayList<String> getSubregionDisableFlags() {
        ArrayList<String> ret = new ArrayList<String>();

        for (int i = 0; i < 8; i++) {
            if (m_subregionDisable[i]) {
                ret.add("MK_ARM_SUBREGION_DISABLE(" + i + ")");
            }
        }

        return ret;
    }

    @Override
    protected final String getArchInit() {
        FlagList myFlags;

        // A region must not be sized both in bytes and by a symbolic MPU size.
        if (m_regionSize != null && m_mpuSizeData != null) {
            throw new CtxtException("m_regionSize and m_mpuSizeData are initialized.");
        }

        // With an MMU the base class encoding is used, and none of the MPU flags below apply.
        if (m_hasMmu) {
            return super.getArchInit();
        }

        // Given the separator passed here and the empty braces, the result reads like SIZE_8K |
        // MK_ARM_SUBREGION_DISABLE(0) | MK_ARM_MPU_SIZE_ENABLED.
        myFlags = new FlagList(" | ");
        myFlags.setBraces("", ""); // Don't wrap in braces ( ).

        // On MPUv8 the memory attributes are emitted here instead of in getFlags, and no size or
        // subregion flags are produced.
        if (m_hasMpuV8) {
            myFlags.addAll(getAttributes());
            myFlags.add("MK_ATTR_ENABLE");
        } else {
            // A symbolic size is used exactly as given, and the method returns at once.
            if (m_mpuSizeData != null) {
                myFlags.add(m_mpuSizeData);
                myFlags.addAll(getSubregionDisableFlags());
                myFlags.add(MK_ARM_MPU_SIZE_ENABLED);
                return myFlags.toString();
            } else if (m_regionSize == null) {
                return "0";
            } else {
                // getMpuMemorySize turns the byte count into the suffix that is appended to
                // MK_ARM_MPU_SIZE_PREFIX.
                myFlags.add(ArchPropertiesARM.MK_ARM_MPU_SIZE_PREFIX
                    + ((ArchPropertiesARM) m_archProperties).getMpuMemorySize(m_regionSize.longValue()));
                myFlags.addAll(getSubregionDisableFlags());
                myFlags.add(MK_ARM_MPU_SIZE_ENABLED);
            }
        }

        return myFlags.toString();
    }

    @Override
    public final FlagList getFlags() {
        // Maps the privileged and user permission pair to permission macros. MK_MPERM_XN is added
        // in every case except three: the user flags are MK_MPERM_U_RX, the privileged flags are
        // MK_MPERM_S_RX, or the IO path is taken. Unknown strings on either side throw
        // CtxtException.
        FlagList flags = new FlagList();

        if (m_superFlags == null) {
            if (m_userFlags == null) {
                flags.add("MK_MPERM_NO_ACCESS");
                flags.add(MK_MPERM_XN);
            } else if (m_userFlags.equals("MK_MPERM_U_R")) {
                // Without an MMU or MPUv8, a region with kernel access gets a privileged-only
                // permission instead of the combined one. m_kernAccess comes from the base class.
                if (!m_hasMmu && !m_hasMpuV8 && m_kernAccess) {
                    flags.add("MK_MPERM_S_R");
                } else {
                    flags.add("MK_MPERM_S_R_U_R");
                }
                flags.add(MK_MPERM_XN);
            } else if (m_userFlags.equals("MK_MPERM_U_RW")) {
                if (!m_hasMmu && !m_hasMpuV8 && m_kernAccess) {
                    flags.add("MK_MPERM_S_RW");
                } else {
                    flags.add("MK_MPERM_S_RW_U_RW");
                }
                flags.add(MK_MPERM_XN);
            } else if (m_userFlags.equals("MK_MPERM_U_RX")) {
                if (!m_hasMmu && !m_hasMpuV8 && m_kernAccess) {
                    flags.add("MK_MPERM_S_R");
                } else {
                    flags.add("MK_MPERM_S_R_U_R");
                }
            } else {
                throw new CtxtException("Illegal flag combination (user) " + m_userFlags);
            }
        } else {
            if (m_superFlags.equals("MK_MPERM_S_U")) {
                if (m_userFlags == null) {
                    flags.add("MK_MPERM_NO_ACCESS");
                    flags.add(MK_MPERM_XN);
                } else if (m_userFlags.equals("MK_MPERM_U_R")) {
                    flags.add("MK_MPERM_S_R_U_R");
                    flags.add(MK_MPERM_XN);
                } else if (m_userFlags.equals("MK_MPERM_U_RW")) {
                    flags.add("MK_MPERM_S_RW_U_RW");
                    flags.add(MK_MPERM_XN);
                } else if (m_userFlags.equals("MK_MPERM_U_RX")) {
                    flags.add("MK_MPERM_S_R_U_R");
                } else {
                    throw new CtxtException("Illegal flag combination (user) " + m_userFlags);
                }
            } else if (m_superFlags.equals("MK_MPERM_S_RW")) {
                if (m_userFlags == null) {
                    flags.add("MK_MPERM_S_RW");
                    flags.add(MK_MPERM_XN);
                } else if (m_userFlags.equals("MK_MPERM_U_R")) {
                    flags.add("MK_MPERM_S_RW_U_R");
                    flags.add(MK_MPERM_XN);
                } else if (m_userFlags.equals("MK_MPERM_U_RW")) {
                    flags.add("MK_MPERM_S_RW_U_RW ");
                    flags.add(MK_MPERM_XN);
                } else if (m_userFlags.equals("MK_MPERM_U_RX")) {
                    flags.add("MK_MPERM_S_RW_U_R");
                } else {
                    throw new CtxtException("Illegal flag combination (user) " + m_userFlags);
                }
            } else if (m_superFlags.equals("MK_MPERM_S_RX")) {
                if (m_userFlags == null) {
                    flags.add("MK_MPERM_S_R");
                } else if (m_userFlags.equals("MK_MPERM_U_R")) {
                    flags.add("MK_MPERM_S_R_U_R");
                } else if (m_userFlags.equals("MK_MPERM_U_RW")) {
                    flags.add("MK_MPERM_S_RW_U_RW ");
                } else if (m_userFlags.equals("MK_MPERM_U_RX")) {
                    flags.add("MK_MPERM_S_R_U_R");
                } else {
                    throw new CtxtException("Illegal flag combination (user) " + m_userFlags);
                }
            } else if (m_superFlags.startsWith("MK_MPU_MK_IO") && m_superFlags.endsWith("_PERM")) {
                if (m_userFlags != null) {
                    throw new CtxtException("Illegal IO flag combination (user) " + m_userFlags);
                }
                flags.add(m_superFlags);
            } else {
                throw new CtxtException("Illegal flag combination (privileged) " + m_superFlags);
            }
        }

        // On MPUv8, getArchInit emits the attributes instead, so they are added here only for the
        // other architectures.
        if (!m_hasMpuV8) {
            flags.addAll(getAttributes());
        }

        if (flags.size() == 0) {
            flags.add("MK_NULL");
        }

        return flags;
    }

    /**
     * Chooses the attribute macro from the region type, using one table per architecture. The MMU
     * table uses shared attributes and MPUv8 plain ones. The remaining MPU case uses non-shared
     * attributes for cacheable RAM and shared ones for non-cached RAM and devices.
     */
    private FlagList getAttributes() {
        FlagList flags = new FlagList();

        if (m_hasMmu) {
            switch (m_regionType) {
                case REGION_TYPE_RAM:
                    flags.add("MK_ATTR_SHARED_WRITEBACK");
                    break;
                case REGION_TYPE_RAM_write_through:
                    flags.add("MK_ATTR_SHARED_WRITETHROUGH");
                    break;
                case REGION_TYPE_RAM_non_cached:
                    flags.add("MK_ATTR_SHARED_NON_CACHED");
                    break;
                case REGION_TYPE_RAM_global_const:
                    flags.add("MK_ATTR_SHARED_WRITEBACK_GLOBAL_CONST");
                    break;
                case REGION_TYPE_IO:
                    flags.add("MK_ATTR_SHARED_DEVICE");
                    break;
                // User-defined regions get a macro built from the region name; for example, a
                // region named R1 gives MK_ATTR_MEM_REGION_R1.
                case REGION_TYPE_USER_DEFINED:
                    flags.add("MK_ATTR_MEM_REGION_" + getName());
                    break;
                default:
                    throw new CtxtException("Unknown region type: " + m_regionType);
            }
        } else if (m_hasMpuV8) {
            // The MPUv8 table has no entry for global-constant or user-defined regions, so those
            // types throw here.
            switch (m_regionType) {
                case REGION_TYPE_RAM:
                    flags.add("MK_ATTR_RAM");
                    break;
                case REGION_TYPE_RAM_write_through:
                    flags.add("MK_ATTR_RAM_WRITETHROUGH");
                    break;
                case REGION_TYPE_RAM_non_cached:
                    flags.add("MK_ATTR_RAM_NON_CACHED");
                    break;
                case REGION_TYPE_IO:
                    flags.add("MK_ATTR_DEVICE");
                    break;
                default:
                    throw new CtxtException("Unknown region type: " + m_regionType);
            }
        } else {
            // This table also has no global-constant entry, so only the MMU table accepts
            // REGION_TYPE_RAM_global_const.
            switch (m_regionType) {
                case REGION_TYPE_RAM:
                    flags.add("MK_ATTR_NONSHARED_WRITEBACK");
                    break;
                case REGION_TYPE_RAM_write_through:
                    flags.add("MK_ATTR_NONSHARED_WRITETHROUGH");
                    break;
                case REGION_TYPE_RAM_non_cached:
                    flags.add("MK_ATTR_SHARED_NON_CACHED");
                    break;
                case REGION_TYPE_IO:
                    flags.add("MK_ATTR_SHARED_DEVICE");
                    break;
                case REGION_TYPE_USER_DEFINED:
                    flags.add("MK_ATTR_MEM_REGION_" + getName());
                    break;
                default:
                    throw new CtxtException("Unknown region type: " + m_regionType);
            }
        }

        return flags;
    }

    /**
     * Byte size of the region, or 0 when it was sized only by a symbolic MPU size or not at all.
     */
    public final long getMPUSize() {
        if (m_regionSize != null) {
            return m_regionSize.longValue();
        } else {
            return 0;
        }
    }

    /**
     * Packs the disabled subregions into a bit mask with bit i for subregion i. For example,
     * subregions 0 and 3 disabled gives 1 + 8 = 9.
     */
    public final int getSubregionDisableBits() {
        int ret = 0;

        for (int i = 0; i < 8; i++) {
            if (m_subregionDisable[i]) {
                ret |= 1 << i;
            }
        }

        return ret;
    }
}
