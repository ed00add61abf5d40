/*
 * Adds ARM-specific pre-link steps and microkernel ticker values to the generic OS counter. For a
 * software counter driven by a hardware incrementer, it creates the ticker interrupt that drives a
 * simple schedule table, if none exists yet. For a hardware counter, it creates the named hardware
 * timer on the owning core's system application, if that timer does not exist yet. Both objects
 * are added to the shared OS model so that later counters find and reuse them.
 */
package com.welnovik.asr.os.generator.arm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.arm.ArchPropertiesARM;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.ScheduleTable;

public class CounterARM extends Counter
{
    public CounterARM(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) throws CtxtException
    {
        super(context, messages, archProperties);
    }

    public CounterARM(MessageRouter messages, String name, IArchProperties archProperties, Application owningApp, CounterType type, String timer)
    {
        super(messages, archProperties, name, owningApp, type, timer);
    }

    @Override
    protected boolean preLinkSoftwareCounter()
    {
        boolean succeeded = super.preLinkSoftwareCounter();

        // The interrupt is created only after the base pre-link succeeds, when a hardware
        // incrementer is set and no interrupt yet uses its vector.
        if (succeeded && getHwIncrementer() != null
                && m_osModel.getAllInterrupts().getByVector(m_hwIncrementerIntVector) == null)
        {
            ScheduleTable sst = getSimpleScheduleTable();
            // Without a simple schedule table no ticker interrupt is created, though the base
            // result is still returned.
            if (sst != null)
            {
                // The interrupt is microkernel-internal, named MK_Ticker_ plus the counter name,
                // with stack size 0, enabled at startup, and is handled by
                // MK_SstTickerInterruptHandler.
                m_hwIncrementerInt = m_objectCreator.createInterrupt(m_messages, m_archProperties, resolveOwningApplicationForPreLinkStages(), "MK_Ticker_" + getName(), m_hwIncrementerIntVector,
                        Interrupt.InterruptType.MKINTERNAL, m_hwIncrementerLevel, 0, "MK_SstTickerInterruptHandler", true);

                // The schedule table name is passed to the handler as its additional parameter, so
                // that it knows which table to advance.
                m_hwIncrementerInt.setMkAdditionalParameter(sst.getName());
                m_osModel.getAllInterrupts().add(m_hwIncrementerInt);
            }
        }

        return succeeded;
    }

    @Override
    protected boolean preLinkHardwareCounter()
    {
        boolean succeeded = super.preLinkHardwareCounter();

        // Determine, if counter uses a HW timer which has not yet been created and, if so, create it now

        if (succeeded && m_hwTimerStr != null && m_osModel.getAllHwTimers().get(m_hwTimerStr) == null)
        {
            // The timer belongs to the system application of the same physical core as the
            // counter's owner. Adding it to the model lets other counters naming the same timer
            // reuse it.
            Application app = resolveOwningApplicationForPreLinkStages();
            m_hwTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, m_hwTimerStr, m_osModel.getSystemApp(app.getPhyCoreAssignment()), HwTimer.HwTimerType.COUNTER, m_hwTimerlevel, m_timerExpFunc);
            m_osModel.getAllHwTimers().add(m_hwTimer);

        }

        return succeeded;
    }

    @Override
    public int getMkTickerId()
    {
        // Returns -1 when there is no hardware incrementer.
        int tickerId = -1;

        if (getHwIncrementer() != null)
        {
            int major = m_archProperties.getConfDBTimerParameterInt(getHwIncrementer(), IArchProperties.CONFDB_TIMER_DRV_NUMBER);
            int minor = m_archProperties.getConfDBTimerParameterInt(getHwIncrementer(), IArchProperties.CONFDB_TIMER_DRV_CHANNEL);
            ArchPropertiesARM armarchProps = (ArchPropertiesARM) m_archProperties;

            // The ticker id flattens the driver number and channel into one index. For example,
            // with 4 channels per driver number, major 2 and minor 1 give 4*2+1 = 9.
            tickerId = (armarchProps.getTimerMinorNumbersPerMajorNumber() * major) + minor;

            // A negative result means the timer entries in the CPU configuration database are
            // inconsistent, so generation stops with a CtxtException.
            if (tickerId < 0)
            {
                throw new CtxtException(String.format("Inconsistency in %s.conf concerning HW incrementer %s (major = %s, minor = %s).", m_archProperties.getConfDBCpu(), getHwIncrementer(), major,minor));
            }
        }

        return tickerId;
    }

    @Override
    public String getMkTickerReloadInterval()
    {
        String reloadInterval = "0";

        if (getHwIncrementer() != null)
        {
            // Produces a C expression string for the generated code, which converts nanoseconds
            // per tick into ticks. Without an incrementer the reload value stays "0".
            reloadInterval = "MK_TickerNsToTicks(" + getNsPerTick() + ")";
        }

        return reloadInterval;
    }
}
