/*
 * Adjusts counter linking for CortexM. After the base pre-link steps succeed, it creates the
 * interrupt or hardware timer objects a counter needs when the shared model does not hold them
 * yet, and registers them there. A software counter with a hardware incrementer gets one of two
 * interrupts: an MK internal ticker interrupt tied to its simple schedule table, or, outside a
 * microkernel, a category 2 counter interrupt on the system application of its core. The ticker id
 * and reload interval are derived from the incrementer's timer parameters.
 */
package com.welnovik.asr.os.generator.cortexm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.ScheduleTable;

import java.text.MessageFormat;

/**
 * The model element for a counter for all CORTEXM architectures.
 */
public class CounterCORTEXM extends Counter {

    public CounterCORTEXM(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(context, messages, archProperties);
    }

    public CounterCORTEXM(MessageRouter messages, String name, IArchProperties archProperties, Application owningApp,
            CounterType type, String timer) {
        super(messages, archProperties, name, owningApp, type, timer);
    }

    @Override
    protected boolean preLinkSoftwareCounter() {
        // Objects are added only when the base step succeeded, and the method always returns the
        // base result unchanged.
        boolean succeeded = super.preLinkSoftwareCounter();
        if (succeeded && getHwIncrementer() != null) {
            Interrupt existingHwIntIncr = m_osModel.getAllInterrupts().getByVector(m_hwIncrementerIntVector);
            // If an interrupt is already registered on the same vector, it is left as is and
            // nothing new is created.
            if (existingHwIntIncr == null) {
                ScheduleTable sst = getSimpleScheduleTable();
                if (sst != null) {
                    // The ticker interrupt runs MK_SstTickerInterruptHandler with stack size 0 and
                    // is enabled on startup. Its name is MK_Ticker_ plus the counter name, so a
                    // counter C0 gives MK_Ticker_C0.
                    m_hwIncrementerInt = m_objectCreator.createInterrupt(m_messages, m_archProperties,
                            resolveOwningApplicationForPreLinkStages(), "MK_Ticker_" + getName(), m_hwIncrementerIntVector,
                            Interrupt.InterruptType.MKINTERNAL, m_hwIncrementerLevel, 0, "MK_SstTickerInterruptHandler",
                            true);
                    // we set the SST as additional parameter (for the macro MK_TICKER_*_ACTION(param))
                    m_hwIncrementerInt.setMkAdditionalParameter(sst.getName());
                    m_osModel.getAllInterrupts().add(m_hwIncrementerInt);
                } else if (!m_osModel.isMicroKernel()) {
                    Application app = resolveOwningApplicationForPreLinkStages();
                    m_hwIncrementerInt = m_objectCreator.createInterrupt(m_messages, m_archProperties,
                            m_osModel.getSystemApp(app.getPhyCoreAssignment().intValue()), "OS_Counter_" + getName(),
                            m_hwIncrementerIntVector, Interrupt.InterruptType.CAT2, m_hwIncrementerLevel,
                            m_archProperties.getCounterStackSize(), m_timerExpFunc,
                            m_archProperties.isTimerIntEnabledOnStartup());
                    m_osModel.getAllInterrupts().add(m_hwIncrementerInt);
                }
            }
        }
        return succeeded;
    }

    @Override
    protected boolean preLinkHardwareCounter() {
        boolean succeeded = super.preLinkHardwareCounter();
        if (succeeded && m_hwTimerStr != null) {
            HwTimer timerObject = m_osModel.getAllHwTimers().get(m_hwTimerStr);

            if (timerObject == null) {
                Application app = resolveOwningApplicationForPreLinkStages();
                // The timer is created only when none with that name exists. It is owned by the
                // system application of the physical core that the counter's owning application is
                // assigned to.
                m_hwTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, m_hwTimerStr,
                        m_osModel.getSystemApp(app.getPhyCoreAssignment()), HwTimer.HwTimerType.COUNTER, m_hwTimerlevel,
                        m_timerExpFunc);
                m_osModel.getAllHwTimers().add(m_hwTimer);
            }

        }
        return succeeded;
    }

    @Override
    public int getMkTickerId() {
        int tickerId = -1;
        if (getHwIncrementer() != null) {
            int major = m_archProperties.getConfDBTimerParameterInt(getHwIncrementer(), IArchProperties.CONFDB_TIMER_DRV_NUMBER);
            int minor = m_archProperties.getConfDBTimerParameterInt(getHwIncrementer(), IArchProperties.CONFDB_TIMER_DRV_CHANNEL);
            // The incrementer must sit on driver number 0, and its channel becomes the ticker id.
            // For example, number 0 with channel 3 gives id 3; number 1 throws, and so does a
            // negative channel. Without an incrementer the id stays -1.
            if (major != 0) {
                throw new CtxtException(
                        MessageFormat.format("Inconsistency in {0}.conf concerning HW incrementer {1} "
                                + "(major = {2}, should however be 0).", m_archProperties.getConfDBCpu(),
                                getHwIncrementer(), major));
            }

            tickerId = minor;
            if (tickerId < 0) {
                throw new CtxtException(
                        MessageFormat.format("Inconsistency in {0}.conf concerning HW incrementer {1} "
                                + "(major = {2}, minor = {3}).", m_archProperties.getConfDBCpu(), getHwIncrementer(),
                                major, minor));
            }
        }
        return tickerId;
    }

    @Override
    public String getMkTickerReloadInterval() {
        String reloadInterval = "0";
        if (getHwIncrementer() != null) {
            // Produces a C expression: 1000 ns per tick gives MK_TickerNsToTicks(1000). Without an
            // incrementer the interval is the literal 0.
            reloadInterval = "MK_TickerNsToTicks(" + getNsPerTick() + ")";
        }
        return reloadInterval;
    }

}
