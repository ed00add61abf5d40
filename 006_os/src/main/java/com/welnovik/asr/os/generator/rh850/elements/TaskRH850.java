package com.welnovik.asr.os.generator.rh850.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.rh850.ArchPropertiesRH850;

import java.util.ArrayList;

/**
 * The specialized generator for a task for the RH850 architecture.
 */
public class TaskRH850 extends Task {

    /**
     * Parameter name for the execution protection
     */
    private static final String OS_TASK_EXECUTION_PROTECTION = "OsTaskMkExecutionProtection";

    /**
     * Task specific execution protection flag
     */
    private boolean m_executionProtection = false;

    /**
     * @see super
     * @throws CtxtException see super
     */
    public TaskRH850(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(context, messages, archProperties);

        // The flag is read only when the parameter is enabled, otherwise it stays false.
        if (isConfEnabled(OS_TASK_EXECUTION_PROTECTION))
            m_executionProtection = getConfValueAsBoolean(OS_TASK_EXECUTION_PROTECTION);
    }

    /**
     * Links this component in the surrounding context.
     *
     * @return true if everything went fine, otherwise false
     */
    @Override
    public boolean link() {
        boolean retVal = super.link();

        // Regions are added only for microkernel builds with execution protection on; otherwise
        // the partition is left unchanged.
        if (m_osModel.isMicroKernel()
                && ((MicroKernelRH850) m_osModel.getMkConfig()).isEnableExecutionProtection()) {
            // if executionProtection is set to true, add a private memory region to the task's partition
            // Create the private region for the partition and use the Keyword "U_X" for the execution right
            ArrayList<MkMemoryRegion> privateRegions = new ArrayList<MkMemoryRegion>();

            // Each protected task gets its own region named after the task plus "Text", for
            // example "MyTaskText", with U_X permission.
            if (m_executionProtection)
                privateRegions.add(m_osModel.getObjectCreator().createMkMemoryRegion(m_messages, m_archProperties,
                        getName() + "Text", null, null, "MK_MPERM_U_X", false, false, null));
            else
                // Otherwise use the ROM region
                privateRegions.add(((ArchPropertiesRH850) m_archProperties).getMkRomRegion());
            // Unlike the partition list, the added regions are not linked here, and the return
            // value is not affected by them.
            getMkMemoryPartition().addAll(privateRegions);
        }

        return retVal;
    }

    @Override
    protected MkProcessorStatus createDefaultProcessorStatus() {
        // A new task defaults to processor mode 1 with interrupts enabled, using the two-argument
        // constructor.
        return new MkProcessorStatusRH850(1, true);
    }
}
