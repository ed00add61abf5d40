/*
 * Adds RH850 behaviour to the OS counter model. It reads an execution-protection flag from the
 * configuration and looks up the IO region indices of a hardware counter's timer. During pre-link
 * it creates the RH850 interrupt or hardware timer a counter needs, but only if the model holds
 * none yet for that vector or timer name. The counter's microkernel ticker id is derived from its
 * incrementer's driver major and minor numbers, and the ticker reload interval is emitted as a C
 * expression. Both constructors finish by reading the IO region indices, so counters built from
 * configuration and counters built directly get the same values.
 */
package com.welnovik.asr.os.generator.rh850.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.ScheduleTable;
import com.welnovik.asr.os.generator.rh850.ArchPropertiesRH850;

import java.text.MessageFormat;

public class CounterRH850 extends Counter
{
    private static final String OS_COUNTER_EXECUTION_PROTECTION = "OsCounterMkExecutionProtection";

    private boolean m_executionProtection = false;
    /**
     * Both indices stay -1 unless the counter is a hardware counter with a timer name.
     */
    private int m_ioRegionIndex = -1;
    private int m_auxIoRegionIndex = -1;

    public CounterRH850(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
        throws CtxtException
    {
        super(context, messages, archProperties);

        if(isConfEnabled(OS_COUNTER_EXECUTION_PROTECTION))
        {
            // The flag stays false when the parameter is not enabled. It is later passed to the
            // hardware timer created in preLinkHardwareCounter.
            m_executionProtection = getConfValueAsBoolean(OS_COUNTER_EXECUTION_PROTECTION);
        }
        initIoRegionIndex();
    }

    /**
     * Create new counter
     *
     * @param messages
     *            router for messages, which are created during link stages
     * @param name
     *            name of the counter element
     * @param archProperties
     *            architecture properties
     * @param owningApp
     *            object, which represents the application, which contains this object
     * @param type
     *            type of the counter
     * @param timer
     *            HW timer registered for this counter
     */
    public CounterRH850(MessageRouter messages, String name, IArchProperties archProperties, Application owningApp,
        CounterType type, String timer)
    {
        super(messages, archProperties, name, owningApp, type, timer);
        initIoRegionIndex();
    }

    // read the IO region indices of the hardware timer from the conf DB
    private void initIoRegionIndex()
    {
        // This runs after the base constructor, which supplies the counter type and timer name
        // read here.
        if (getType() == CounterType.HARDWARE && m_hwTimerStr != null)
        {
            m_ioRegionIndex = m_archProperties.getConfDBTimerParameterInt(m_hwTimerStr, ArchPropertiesRH850.CONFDB_TIMER_IO_REGION);
            m_auxIoRegionIndex = m_archProperties.getConfDBTimerParameterInt(m_hwTimerStr, ArchPropertiesRH850.CONFDB_TIMER_AUX_IO_REGION);
        }
    }

    @Override
    protected boolean preLinkSoftwareCounter()
    {
        boolean succeeded = super.preLinkSoftwareCounter();

        // An interrupt is only created when base pre-link succeeded, an incrementer and its vector
        // are set, and no interrupt on that vector is registered yet. A vector that is already
        // taken is therefore never given a second interrupt.
        if(succeeded && getHwIncrementer() != null && m_hwIncrementerIntVector != null
            && m_osModel.getAllInterrupts().getByVector(m_hwIncrementerIntVector) == null)
        {
            ScheduleTable sst = getSimpleScheduleTable();

            if (sst != null)
            {
                // With a simple schedule table, the tick interrupt is a microkernel-internal
                // ticker with stack size 0. Its handler receives the table's name as an additional
                // parameter.
                m_hwIncrementerInt = new InterruptRH850(m_messages,
                        m_archProperties,
                        resolveOwningApplicationForPreLinkStages(),
                        "MK_Ticker_" + getName(),
                        m_hwIncrementerIntVector,
                        Interrupt.InterruptType.MKINTERNAL,
                        m_hwIncrementerLevel,
                        0,
                        "MK_SstTickerInterruptHandler",
                        m_archProperties.isTimerIntEnabledOnStartup());
                m_hwIncrementerInt.setMkAdditionalParameter(sst.getName());
                m_osModel.getAllInterrupts().add(m_hwIncrementerInt);
            }
            else
            {
                // Without a schedule table, an ordinary category 2 interrupt calls the timer
                // expiry function. It is owned by the system application of the owning
                // application's physical core and uses the counter stack size.
                Application app = resolveOwningApplicationForPreLinkStages();

                m_hwIncrementerInt = new InterruptRH850(m_messages,
                    m_archProperties,
                    m_osModel.getSystemApp(app.getPhyCoreAssignment()),
                    "OS_Counter_" + getName(),
                    m_hwIncrementerIntVector,
                    Interrupt.InterruptType.CAT2,
                    m_hwIncrementerLevel,
                    m_archProperties.getCounterStackSize(),
                    m_timerExpFunc,
                    m_archProperties.isTimerIntEnabledOnStartup());
                m_osModel.getAllInterrupts().add(m_hwIncrementerInt);
            }
        }
        return succeeded;
    }

    @Override
    protected boolean preLinkHardwareCounter()
    {
        boolean succeeded = super.preLinkHardwareCounter();

        // A timer object is only created when none with the same name exists in the model. It is
        // owned by the system application of the owning application's core and receives this
        // counter's execution-protection flag.
        if(succeeded && m_hwTimerStr != null && m_osModel.getAllHwTimers().get(m_hwTimerStr) == null)
        {
            Application app = resolveOwningApplicationForPreLinkStages();

            m_hwTimer = new HwTimerRH850(m_messages,
                    m_archProperties,
                    m_hwTimerStr,
                    m_osModel.getSystemApp(app.getPhyCoreAssignment()),
                    HwTimer.HwTimerType.COUNTER,
                    m_hwTimerlevel,
                    m_timerExpFunc,
                    m_executionProtection);
            m_osModel.getAllHwTimers().add(m_hwTimer);
        }
        return succeeded;
    }

    /**
     * Returns the IO region index read at construction, or -1 when none was read.
     */
    public int getIoRegionIndex()
    {
        return m_ioRegionIndex;
    }

    /**
     * Returns the auxiliary IO region index read at construction, or -1 when none was read.
     */
    public int getAuxIoRegionIndex()
    {
        return m_auxIoRegionIndex;
    }

    /**
     * Get the respective microkernel ticker id for this counter.
     *
     * @return if a hw incrementer is used, a ticker number computed from the timer's major and minor numbers is
     *         returned, else -1 is returned
     * @throws CtxtException
     *             if the ticker id is inconsistent
     */
    @Override
    public int getMkTickerId()
    {
        // The id stays -1 for counters without a hardware incrementer.
        int tickerId = -1;
        if(getHwIncrementer() != null)
        {
            int major = m_archProperties.getConfDBTimerParameterInt(getHwIncrementer(), IArchProperties.CONFDB_TIMER_DRV_NUMBER);
            int minor = m_archProperties.getConfDBTimerParameterInt(getHwIncrementer(), IArchProperties.CONFDB_TIMER_DRV_CHANNEL);

            ArchPropertiesRH850 rh850archProps = (ArchPropertiesRH850)m_archProperties;
            // For example, with 16 minor numbers per major number, major 2 and minor 3 give ticker
            // id 35.
            tickerId = rh850archProps.getTimerMinorNumbersPerMajorNumber() * major + minor;

            // A negative id is treated as an inconsistency in the CPU's conf file. It aborts with
            // a CtxtException naming the incrementer and both numbers.
            if(tickerId < 0)
            {
                throw new CtxtException(MessageFormat.format("Inconsistency in {0}.conf concerning HW incrementer {1} "
                    + "(major = {2}, minor = {3}).", m_archProperties.getConfDBCpu(), getHwIncrementer(),
                    Integer.valueOf(major), Integer.valueOf(minor)));
            }
        }
        return tickerId;
    }

    /**
     * Get representative string for mk_TickerReloadInterval field of microkernel counter information structure (mk
     * counters i.e. mk_counterInfos)
     * 
     * @return the string value
     */
    @Override
    public String getMkTickerReloadInterval()
    {
        // Without an incrementer the field is the literal 0. With one, it is a conversion call, so
        // 1000000 ns per tick becomes MK_TickerNsToTicks(1000000).
        String reloadInterval = "0";
        if(getHwIncrementer() != null)
        {
            reloadInterval = "MK_TickerNsToTicks(" + getNsPerTick() + ")";
        }
        return reloadInterval;
    }
}
