package com.welnovik.asr.os.generator.rh850.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.generator.rh850.ArchPropertiesRH850;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * RH850 interrupt: reads controller data for its vector and builds its memory regions under
 * execution protection.
 */
public class InterruptRH850 extends Interrupt
{
    private static final String OS_ISR_EXECUTION_PROTECTION = "OsIsrMkExecutionProtection";

    private String m_controlReg = null;
    private int m_intcNum = 0;
    // The smallest interrupt number of the interrupt configuration
    private int m_firstMaskableVector = 0;
    private boolean m_executionProtection = false;

    public InterruptRH850(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
        throws CtxtException
    {
        super(context, messages, archProperties);

        setupIntConfig();
        if(isConfEnabled(OS_ISR_EXECUTION_PROTECTION))
        {
            m_executionProtection = getConfValueAsBoolean(OS_ISR_EXECUTION_PROTECTION);
        }
    }

    /**
     * Create new interrupt
     *
     * @param messages
     *            router for messages, which are created during link stages
     * @param archProperties
     *            architecture properties
     * @param owningApp
     *            object, which represents the application, which contains this object
     * @param name
     *            name of the interrupt
     * @param vector
     *            CPU vector assigned to the interrupt
     * @param category
     *            category of the interrupt
     * @param priority
     *            priority of the interrupt
     * @param stackSize
     *            stack size to be assigned to the interrupt
     * @param isrFuncName
     *            name of the interrupt handler function
     * @param enableOnStartup
     *            whether the interrupt is enabled on startup
     */
    public InterruptRH850(MessageRouter messages, IArchProperties archProperties, Application owningApp, String name,
        String vector, InterruptType category, int priority, int stackSize, String isrFuncName, boolean enableOnStartup)
    {
        super(messages, archProperties, name, owningApp, vector, category, priority, stackSize, isrFuncName,
                enableOnStartup);

        // Called after the base constructor because it looks up values by the vector stored there.
        setupIntConfig();
    }

    /**
     * Create new interrupt.
     *
     * @param messages
     *            router for messages, which are created during link stages
     * @param archProperties
     *            architecture properties
     * @param owningApp
     *            object, which represents the application, which contains this object
     * @param name
     *            name of the interrupt
     * @param vector
     *            CPU vector assigned to the interrupt
     * @param category
     *            category of the interrupt
     * @param priority
     *            priority of the interrupt
     * @param stackSize
     *            stack size to be assigned to the interrupt
     * @param isrFuncName
     *            name of the interrupt handler function
     * @param enableOnStartup
     *            whether the interrupt is enabled on startup
     * @param executionProtection
     *            execution protection of the interrupt
     */
    public InterruptRH850(MessageRouter messages,
            IArchProperties archProperties,
            Application owningApp,
            String name,
            String vector,
            InterruptType category,
            int priority,
            int stackSize,
            String isrFuncName,
            boolean enableOnStartup,
            boolean executionProtection)
    {
        super(messages, archProperties, name, owningApp, vector, category, priority, stackSize, isrFuncName,
                enableOnStartup);
        m_executionProtection = executionProtection;

        setupIntConfig();
    }

    private void setupIntConfig()
    {
        m_controlReg = m_archProperties.getConfDBInterruptParameter(getVector(), ArchPropertiesRH850.CONFDB_INT_CTRL_REG);
        m_intcNum = m_archProperties.getConfDBInterruptParameterInt(getVector(), ArchPropertiesRH850.CONFDB_INT_CTRL_NUM);

        ArrayList<Integer> intNumbers = m_archProperties.getConfDBInterruptAllParametersInt(IArchProperties.CONFDB_INT_NUMBER);
        // The minimum of all configured interrupt numbers; Collections.min throws if the list is
        // empty.
        m_firstMaskableVector = Collections.min(intNumbers);
    }

    @Override
    public boolean link()
    {
        boolean retVal = super.link();

        try {
            // Memory regions are only added for microkernel builds with execution protection
            // enabled.
            if(m_osModel.isMicroKernel()
                    && ((MicroKernelRH850)m_osModel.getMkConfig()).isEnableExecutionProtection())
            {
                ArrayList<MkMemoryRegion> privateRegions = new ArrayList<>();

                if(m_executionProtection)
                {
                    ObjectCreator objectCreator = m_osModel.getObjectCreator();
                    // Protected ISRs outside the system application get their own user-executable
                    // text region; ISRs of the system application use the OS text region.
                    if (!getOwningApplication().isAPP_SYSTEM())
                    {
                        privateRegions.add(objectCreator.createMkMemoryRegion(m_messages,
                            m_archProperties,
                            getName() + "Text",
                            null,
                            null,
                            "MK_MPERM_U_X",
                            false,
                            false,
                            null));
                    }
                    else
                    {
                        privateRegions.add(((ArchPropertiesRH850)m_archProperties).getMkOsTextRegion());
                    }
                }
                else
                {
                    // ISRs without their own protection get the ROM region.
                    privateRegions.add(((ArchPropertiesRH850)m_archProperties).getMkRomRegion());
                }
    
                getMkMemoryPartition().addAll(privateRegions);
            }
        } catch (NotInitializedException ex)
        {
            // The exception goes to the model and link reports failure instead of throwing.
            m_osModel.catchException(ex);
            retVal = false;
        }

        return retVal;
    }

    public String getControlReg()
    {
        return m_controlReg;
    }

    public int getIntcNum()
    {
        return m_intcNum;
    }

    public int getFirstMaskableVector()
    {
        return m_firstMaskableVector;
    }

    @Override
    public String getMkControlReg()
    {
        // replace the first three characters of the control reg name by "MK_"
        return "MK_" + m_controlReg.substring(3);
    }

    @Override
    protected MkProcessorStatus createDefaultProcessorStatus()
    {
        return new MkProcessorStatusRH850(1, true);
    }

    public boolean isLowLatency()
    {
        // Vectors below the low-latency limit count as low latency; e.g. with a limit of 8, vector
        // 7 is low latency and vector 8 is not.
        return (getVectorNumber() < ((ArchPropertiesRH850)m_archProperties).getLowLatencyIntNum());
    }
}
