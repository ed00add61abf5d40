/*
 * Carries the application's MPU private data region size for ARC. The size is read from the ARC
 * memory-region sub-container only when the architecture uses the MPUv2 scheme. The configuration
 * constructor fills it after the base constructor has run, while the explicit constructor keeps
 * the disabled default. getGenId appends the size to the base identifier, so two applications that
 * differ only in that size get different ids.
 */
package com.welnovik.asr.os.generator.arc.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.arc.ArchPropertiesARC;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.AlarmList;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;

public class ApplicationARC extends Application {

    /**
     * Stays at the disabled marker unless initMpuSizeData finds an enabled private data region
     * size.
     */
    private String m_mpuSizeData = ArchPropertiesARC.OS_ARC_MPU_SIZE_DISABLED;

    @Override
    public String getGenId() throws NotInitializedException {
        StringBuilder b = new StringBuilder();
        // The base id comes first and the size string is appended directly after it with no
        // separator.
        b.append(super.getGenId());
        b.append(m_mpuSizeData);
        return b.toString();
    }

    public ApplicationARC(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(context, messages, archProperties);

        initMpuSizeData();
    }

    public ApplicationARC(MessageRouter messages, IArchProperties archProperties, String name, TaskList tasks,
                InterruptList interrupts, ResourceList resources,
                AlarmList alarms, CounterList counters,
                ScheduleTableList scheduleTables, Task restartTask, boolean trusted, int phyCore, int logCore) {

        super(messages, archProperties, name, tasks, interrupts,
                resources, alarms, counters, scheduleTables, restartTask, trusted, phyCore, logCore);
        // Accepts only the NULL or SYSTEM application; any other application throws CtxtException
        // after the base object has already been built.
        if (!isAPP_NULL() && !isAPP_SYSTEM()) {
            throw new CtxtException("C'tor for NULL/SYSTEM application called for different application."); // $NON-NLS-1$
        }
    }

    private void initMpuSizeData() {
        // extract MPU data size
        ArchPropertiesARC ap = (ArchPropertiesARC) m_archProperties;
        // The cast needs ARC architecture properties, and any other IArchProperties implementation
        // raises ClassCastException. Without MPUv2, or without a memory-region container, the size
        // stays disabled.
        if (ap.getMemoryProtectionImplementation() == ArchPropertiesARC.MemoryProtectionScheme.MPUv2
                && !m_config.getContainerByDef(ArchPropertiesARC.OS_ARC_MEMORY_REGIONS).isEmpty()) {

            // Only the first memory-region container is read; any further ones are ignored.
            IGConfContainer arcMemoryRegionsCtr = m_config.getContainerByDef(ArchPropertiesARC.OS_ARC_MEMORY_REGIONS).get(0);

            // An entry that is not enabled leaves the disabled marker in place.
            if (isConfEnabled(arcMemoryRegionsCtr, ArchPropertiesARC.OS_ARC_PRIVATE_DATA_REGION_SIZE)) {
                m_mpuSizeData = getConfValueAsString(arcMemoryRegionsCtr, ArchPropertiesARC.OS_ARC_PRIVATE_DATA_REGION_SIZE);
            }
        }
    }

    public String getMpuSizeData() {
        return m_mpuSizeData;
    }
}
