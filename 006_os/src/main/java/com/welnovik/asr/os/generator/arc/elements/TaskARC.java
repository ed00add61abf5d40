/*
 * Carries the task's MPU private data region size for ARC. Under the MPUv2 scheme, and when an ARC
 * memory-region sub-container exists, the configuration constructor reads the enabled size after
 * the base constructor has run. getGenId appends that size to the base id, so a changed size
 * changes the id.
 */
package com.welnovik.asr.os.generator.arc.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.arc.ArchPropertiesARC;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Task;

public class TaskARC extends Task {

    /**
     * Stays at the disabled marker unless an enabled private data region size is configured.
     */
    private String m_mpuSizeData = ArchPropertiesARC.OS_ARC_MPU_SIZE_DISABLED;
    
    @Override
    public String getGenId() throws NotInitializedException {
        StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        b.append(m_mpuSizeData); 
        return b.toString();
    }
    
    public TaskARC(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) 
            throws CtxtException {
        super(context, messages, archProperties);

        initMpuSizeData();
    }

    private void initMpuSizeData() {
        // extract MPU data size
        ArchPropertiesARC ap = (ArchPropertiesARC) m_archProperties;
        // The cast needs ARC architecture properties. Without MPUv2 or a memory-region container
        // the size stays disabled, and only the first container is read.
        if (ap.getMemoryProtectionImplementation() == ArchPropertiesARC.MemoryProtectionScheme.MPUv2
                && !m_config.getContainerByDef(ArchPropertiesARC.OS_ARC_MEMORY_REGIONS).isEmpty()) {

            IGConfContainer arcMemoryRegionsCtr = m_config.getContainerByDef(ArchPropertiesARC.OS_ARC_MEMORY_REGIONS).get(0);

            // A size entry that is not enabled leaves the disabled marker in place.
            if (isConfEnabled(arcMemoryRegionsCtr, ArchPropertiesARC.OS_ARC_PRIVATE_DATA_REGION_SIZE)) {
                m_mpuSizeData = getConfValueAsString(arcMemoryRegionsCtr, ArchPropertiesARC.OS_ARC_PRIVATE_DATA_REGION_SIZE);
            }
        }
    }

    public String getMpuSizeData() {
        return m_mpuSizeData;
    }
}
