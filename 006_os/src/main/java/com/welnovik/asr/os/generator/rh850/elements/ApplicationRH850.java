package com.welnovik.asr.os.generator.rh850.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.AlarmList;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.ScheduleTableList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.generator.rh850.ArchPropertiesRH850;

/**
 * RH850 application: can add a user-executable text region to the application's memory partition.
 */
public class ApplicationRH850 extends Application
{
    private static final String OS_APP_CREATE_TEXT_REGION = "OsAppMkCreateTextRegion";

    private boolean m_createTextRegion = false;

    public ApplicationRH850(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
        throws CtxtException
    {
        super(context, messages, archProperties);

        // The text-region flag is read only when the parameter is enabled in the configuration;
        // otherwise it stays false.
        if(isConfEnabled(OS_APP_CREATE_TEXT_REGION))
        {
            m_createTextRegion = getConfValueAsBoolean(OS_APP_CREATE_TEXT_REGION);
        }
    }

    /**
     * Create new application object
     *
     * @param messages
     *            router for messages, which are created during link stages
     * @param archProperties
     *            architecture properties
     * @param name
     *            name of the application
     * @param tasks
     *            list of tasks, which belongs to the application
     * @param interrupts
     *            list of interrupts, which belongs to the application
     * @param resources
     *            list of resources, which belongs to the application
     * @param alarms
     *            list of alarms, which belongs to the application
     * @param counters
     *            list of counters, which belongs to the application
     * @param scheduleTables
     *            list of schedule tables, which belongs to the application
     * @param restartTask
     *            task that is called on restart
     * @param trusted
     *            whether the application is trusted
     * @param phyCore
     *            physical core assignment
     * @param logCore
     *            logical core assignment
     */
    public ApplicationRH850(MessageRouter messages, IArchProperties archProperties, String name, TaskList tasks,
        InterruptList interrupts, ResourceList resources, AlarmList alarms, CounterList counters,
        ScheduleTableList scheduleTables, Task restartTask, boolean trusted, int phyCore, int logCore)
    {
        // Applications built this way never read the configuration parameter, so they never get a
        // text region.
        super(messages, archProperties, name, tasks, interrupts, resources, alarms, counters, scheduleTables,
            restartTask, trusted, phyCore, logCore, null);
    }

    /**
     * Link this object and its children to all parents in the generator model object tree.
     */
    @Override
    public boolean link()
    {
        // Base linking runs first so the OS model and the memory partition can be used below; its
        // result is passed back unchanged.
        boolean retVal = super.link();
        // The system application is skipped; it gets its OS regions in
        // setupMkMemoryPartitionSysApp instead.
        if(m_osModel.isMicroKernel() && !isAPP_SYSTEM())
        {
            MicroKernelRH850 mkConfig = (MicroKernelRH850)m_osModel.getMkConfig();

            // The region needs both global execution protection and the per-application flag; it
            // is named after the application plus "Text".
            if(mkConfig.isEnableExecutionProtection() && m_createTextRegion)
            {
                getMkMemoryPartition().add(m_osModel.getObjectCreator().createMkMemoryRegion(m_messages,
                    m_archProperties,
                    getName() + "Text",
                    null,
                    null,
                    "MK_MPERM_U_X",
                    false,
                    false,
                    null));
            }
        }
        return retVal;
    }

    @Override
    protected void setupMkMemoryPartitionSysApp() throws NotInitializedException
    {
        // The base system partition is built first, and the OS RAM region is appended after it.
        super.setupMkMemoryPartitionSysApp();

        MkMemoryRegion mkOsRamRegion = ((ArchPropertiesRH850)m_archProperties).getMkOsRamRegion();
        // The RAM region is optional; nothing is added when the architecture properties supply
        // none.
        if (mkOsRamRegion != null)
        {
            m_mkMemoryPartition.add(mkOsRamRegion);
        }
    }

}
