package com.welnovik.asr.os.generator.cortexm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.cortexm.ArchPropertiesCORTEXM;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.Task;

/**
 * Class for task configuration data
 */
public class TaskCORTEXM extends Task {

    /** Container with the task memory region settings */
    private static final String OS_CORTEXM_MEMORY_REGIONS = "OsCORTEXMMemoryRegions";
    /** Task private data memory according to user assignment*/
    private static final String OS_CORTEXM_PRIVATE_DATA_REGION_SIZE = "OsCORTEXMPrivateDataRegionSize";
    /** Private data region is disabled */
    private static final String OS_CORTEXM_MPU_SIZE_DISABLED = "SIZE_DISABLED";

    /**
     * Default value for the MPU memory region for the data section.
     * Used for the Cortex-M V8 MPU.
     */
    private static final String OS_CORTEXM_MPU_SIZE_DONT_CARE = "SIZE_DONT_CARE";

    /**
     * The size of an MPU memory region for the data section
     */
    private String m_mpuSizeData = OS_CORTEXM_MPU_SIZE_DISABLED;

    /**
     * The data region size is appended to the base id so a size change yields a different
     * generation id.
     */
    @Override
    public String getGenId() throws NotInitializedException {
        final StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        b.append(m_mpuSizeData);
        return b.toString();
    }

    /**
     * Constructs the TaskCORTEXM object from a configuration container.
     *
     * @param context
     *        A configuration container for the task
     * @param messages
     *        The message stream router.
     * @param archProperties
     *        The database object.
     * @throws CtxtException
     *         if instantiation of a child object fails
     */
    public TaskCORTEXM(final IGConfContainer context, final MessageRouter messages, final IArchProperties archProperties)
            throws CtxtException {
        super(context,  messages, archProperties);
        // The cast requires the architecture properties to be the Cortex-M implementation.
        ArchPropertiesCORTEXM ap = (ArchPropertiesCORTEXM) archProperties;
        // When a memory regions container exists, its first instance decides: the size stays
        // SIZE_DISABLED unless the parameter is enabled.
        if (!m_config.getContainerByDef(OS_CORTEXM_MEMORY_REGIONS).isEmpty()) {
            IGConfContainer cortexmMemoryRegionsCtr = m_config.getContainerByDef(OS_CORTEXM_MEMORY_REGIONS).get(0);
            if (isConfEnabled(cortexmMemoryRegionsCtr, OS_CORTEXM_PRIVATE_DATA_REGION_SIZE)) {
                m_mpuSizeData = getConfValueAsString(cortexmMemoryRegionsCtr, OS_CORTEXM_PRIVATE_DATA_REGION_SIZE);
            }
        } else if (ap.hasMpuV8()) {
            // Without the container, a V8 MPU gets SIZE_DONT_CARE, which counts as enabled in
            // getPrivateDataRegion; other MPUs keep SIZE_DISABLED.
            m_mpuSizeData = OS_CORTEXM_MPU_SIZE_DONT_CARE;
        }
    }

    /**
     * Nothing more to do.
     *
     * @return the result of the base class link
     */
    @Override
    public boolean link() {
        return super.link();
    }

    /**
     * Get a memory region object representing the specified private data region size
     *
     * @return the memory region object, or null if the region is disabled or not created
     */
    @Override
    protected MkMemoryRegion getPrivateDataRegion() {
        // A region is built for every size other than SIZE_DISABLED, SIZE_DONT_CARE included, and
        // only when m_createRegion is set; its section size comes from the architecture lookup for
        // that size.
        if (!m_mpuSizeData.equals(OS_CORTEXM_MPU_SIZE_DISABLED) && m_createRegion) {
            return m_objectCreator.createMkMemoryRegion(m_messages, m_archProperties, getName(), this, null, "MK_MPERM_U_RW", Boolean.TRUE,
                    Boolean.FALSE, ((ArchPropertiesCORTEXM)m_archProperties).getSectionSizeByMpuSize(m_mpuSizeData));
        }
        return null;
    }

    /**
     * Nothing more to do.
     *
     * @return the result of the base class setup
     */
    @Override
    public boolean setup() {
        return super.setup();
    }

    /**
     * Returns the private data region size of the task. Possible values are
     * SIZE_DISABLED or one of the values defined for MPU
     *
     * @return the OsCORTEXMPrivateDataRegionSize setting
     */
    public String getPrivateDataRegionSize() {
        return m_mpuSizeData;
    }

}
