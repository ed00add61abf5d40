package com.welnovik.asr.os.generator.pa.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.ScheduleTable;

/**
 * Counter variant that adds the interrupt or hardware timer driving this counter to the global OS
 * model during pre-link, when the base class did not already provide one.
 */
public class CounterPA extends Counter {

    public CounterPA(IGConfContainer counterConfig, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(counterConfig, messages, archProperties);
    }

    public CounterPA(MessageRouter messages, String name, IArchProperties archProperties, Application owningApp,
            CounterType type, String timer) {
        super(messages, archProperties, name, owningApp, type, timer);
    }

    @Override
    protected boolean preLinkSoftwareCounter() {

        // Perform standard actions about software counter
        boolean succeeded = super.preLinkSoftwareCounter();

        // Additional actions about counter if can be used for SST analysis
        if (succeeded && getHwIncrementer() != null
                && m_osModel.getAllInterrupts().getByVector(m_hwIncrementerIntVector) == null) {

            // Check optimization for SST counters
            ScheduleTable sst = getSimpleScheduleTable();
            // With a simple schedule table the tick goes to the common SST scan handler, with no
            // stack of its own (size 0), and the table name is passed as its extra parameter.
            if (sst != null) {
                // Create a new interrupt instance for hardware counter. Add the interrupt to the global
                // list of interrupts. The ISR handler is the common one used for SST scan
                Application app = resolveOwningApplicationForPreLinkStages();
                m_hwIncrementerInt = m_objectCreator.createInterrupt(m_messages, m_archProperties, app, "MK_Ticker_"
                        + getName(), m_hwIncrementerIntVector, Interrupt.InterruptType.MKINTERNAL,
                        m_hwIncrementerLevel, 0, "MK_SstTickerInterruptHandler", true);
                // The SST handler needs the schedule table name to know which table to scan on
                // each tick.
                m_hwIncrementerInt.setMkAdditionalParameter(sst.getName());
                m_osModel.getAllInterrupts().add(m_hwIncrementerInt);
            } else {
                // Create a new interrupt instance for hardware counter. Add the interrupt to the global
                // list of interrupts. The name and isr handler parameters of the interrupt are "virtual".
                // This category 2 interrupt is used to handle the counter.
                Application app = resolveOwningApplicationForPreLinkStages();
                // Without an SST the interrupt belongs to the system application of the owning
                // application's physical core, so the counter interrupt runs on that core.
                m_hwIncrementerInt = m_objectCreator.createInterrupt(m_messages, m_archProperties,
                        m_osModel.getSystemApp(app.getPhyCoreAssignment().intValue()), "OS_Counter_" + getName(),
                        m_hwIncrementerIntVector, Interrupt.InterruptType.CAT2, m_hwIncrementerLevel,
                        m_archProperties.getCounterStackSize(), m_timerExpFunc,
                        m_archProperties.isTimerIntEnabledOnStartup());
                m_osModel.getAllInterrupts().add(m_hwIncrementerInt);
            }
        }
        return succeeded;
    }

    @Override
    protected boolean preLinkHardwareCounter() {

        // Perform standard actions for hardware counter from parent
        boolean succeeded = super.preLinkHardwareCounter();
        // A timer is created only if a timer name is configured and no timer of that name is
        // registered yet, so counters sharing one timer share a single instance.
        if (succeeded && m_hwTimerStr != null && m_osModel.getAllHwTimers().get(m_hwTimerStr) == null) {
            Application app = resolveOwningApplicationForPreLinkStages();
            // if the timer is not present in the list, then it is added
            m_hwTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, m_hwTimerStr,
                    m_osModel.getSystemApp(app.getPhyCoreAssignment()), HwTimer.HwTimerType.COUNTER, m_hwTimerlevel,
                    m_timerExpFunc);
            m_osModel.getAllHwTimers().add(m_hwTimer);
        }
        return succeeded;
    }

    /**
     * For MK counters with a HW incrementer, the ticker ID is taken from the digits at the end of the
     * HW incrementer name.
     */
    @Override
    public final int getMkTickerId() {

        // Get default identifier from parent
        int tickerId = super.getMkTickerId();
        if (getHwIncrementer() != null && !getHwIncrementer().isEmpty() && isMkCounter()) {
            boolean reportError = false;
            String num = null;

            // Only the first digit position counts, so every character after it must also be a
            // digit.
            for (int i = 0; i < getHwIncrementer().length(); i++) {
                if (Character.isDigit(getHwIncrementer().charAt(i))) {
                    num = getHwIncrementer().substring(i);
                    break;
                }
            }
            if (num != null) {
                try {
                    tickerId = Integer.parseInt(num);
                } catch (NumberFormatException ex) {
                    reportError = true;
                }
            } else {
                reportError = true;
            }
            if (reportError) {
                throw new CtxtException(String.format("Syntax error in %s.conf concerning HW incrementer %s: "
                        + "name must end with digits to identify a ticker.", m_archProperties.getConfDBCpu(),
                        getHwIncrementer()));
            }
            return tickerId;
        }
        return tickerId;

    }

    /**
     * For MK counters with a HW incrementer, the ticker reload value is emitted as a C expression that converts
     * the nanoseconds per tick into timer ticks.
     */
    @Override
    public final String getMkTickerReloadInterval() {

        if (getHwIncrementer() != null && !getHwIncrementer().isEmpty() && isMkCounter()) {
            // The conversion is emitted as C text so it is done by the target macro at build time.
            // Example: 1000000 ns per tick gives "MK_PaPit_NsToTicks( 1000000 )".
            return "MK_PaPit_NsToTicks( " + Long.toString(getNsPerTick()) + " )";
        }

        // Get default reload interval from parent
        return super.getMkTickerReloadInterval();
    }

}
