/*
 * Describes a hardware timer that serves a counter, execution-time measurement or timestamps. Its
 * driver data comes from the architecture's timer configuration database when that database has an
 * entry for the timer's name. The class derives default and maximum deltas from the wrap value and
 * produces C expressions for the timer's expiry action and its channel macros. Which expression it
 * produces depends on whether this is a timestamp timer, which counter references it, microkernel
 * mode, and the shared-interrupt groups built by HwTimerList.link(). getCounter resolves the
 * counter by searching all counters in the model.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.utils.Helpers;
import com.welnovik.asr.os.generator.utils.Pair;

import java.util.Collection;
import java.util.Map;

public class HwTimer extends AbstractOsElement {

    public static enum HwTimerType {
        COUNTER,
        EXECUTION,
        TIMESTAMP;
    }

    /**
     * The driver-related fields below keep these defaults when the configuration database has no
     * entry for this timer.
     */
    protected String m_intVector = null;
    protected int m_intPriority = 0;
    protected String m_includeFile = null;
    protected String m_driverTable = null;
    protected int m_drvNumber = 0;
    protected int m_drvChannel = 0;
    protected long m_hwWrapValue = 0;
    protected Interrupt m_timerInterrupt = null;
    protected String m_expiryFunction = null;
    protected HwTimerType m_timerType = null;
    protected String m_drvModuleName = null;
    /**
     * getChannelDemux overwrites this field with the result of getCounter; getGenId does not
     * include it.
     */
    protected Counter counter = null;

    /**
     * StringBuilder appends null fields as "null", so timers without database data still get a
     * stable id.
     */
    @Override
    public String getGenId() throws NotInitializedException {
        StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        b.append(m_intVector);
        b.append(m_intPriority);
        b.append(m_includeFile);
        b.append(m_driverTable);
        b.append(m_drvNumber);
        b.append(m_drvChannel);
        b.append(m_hwWrapValue);
        b.append(m_expiryFunction);
        b.append(m_timerType);
        return b.toString();
    }

    public HwTimer(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp,
            HwTimerType type, int priority, String expiryFunction) {
        super(messages, archProperties, name, owningApp);
        m_timerType = type;
        m_intPriority = priority;
        m_expiryFunction = expiryFunction;

        if (m_archProperties.confDBhasTimer(getName())) {
            m_intVector = m_archProperties.getConfDBTimerParameter(getName(), IArchProperties.CONFDB_TIMER_INTERRUPT);
            m_includeFile = m_archProperties.getConfDBTimerParameter(getName(), IArchProperties.CONFDB_TIMER_DRV_FILE);
            m_driverTable = m_archProperties.getConfDBTimerParameter(getName(), IArchProperties.CONFDB_TIMER_DRIVER);
            m_drvNumber = m_archProperties.getConfDBTimerParameterInt(getName(), IArchProperties.CONFDB_TIMER_DRV_NUMBER);
            m_drvChannel = m_archProperties.getConfDBTimerParameterInt(getName(), IArchProperties.CONFDB_TIMER_DRV_CHANNEL);
            m_hwWrapValue = m_archProperties.getConfDBTimerParameterLong(getName(), IArchProperties.CONFDB_TIMER_MAX);

            String timerModuleName = m_archProperties.getConfDBTimerParameter(getName(), IArchProperties.CONFDB_TIMER_NAME);
            // Every run of digits followed by an underscore and one digit is removed, so a name
            // such as "ABC0_1" yields "ABC". This module name is used to build the generated macro
            // and handler names.
            m_drvModuleName = timerModuleName.replaceAll("\\d*_\\d", "");
        }
    }

    /**
     * Half of the range: a wrap value of 0xFFFF gives (65535 + 1) / 2 = 32768.
     */
    public Long getDefDelta() {
        return (getWrapValue() + 1) / 2;
    }

    /**
     * One and a half times the default delta, with integer division: 32768 gives 49152.
     */
    public long getMaxDelta() {
        return (getDefDelta() * 3) / 2;
    }

    @Override
    public String getElementTypeName() {
        return "Hardware Timer";
    }

    public long getWrapValue() {
        return m_hwWrapValue;
    }

    protected String getIncludeFile() {
        return m_includeFile;
    }

    public Integer getDrvNumber() {
        return m_drvNumber;
    }

    public Integer getDrvChannel() {
        return m_drvChannel;
    }

    public String getDriverTable() {
        return m_driverTable;
    }

    public HwTimerType getTimerType() {
        return m_timerType;
    }

    /**
     * A counter update expression is built first. When timer interrupts are common, it is replaced
     * for any timer that belongs to a shared-interrupt group whose first timer is not an execution
     * timer. If neither step yields an action, for example for a timer with no counter and no
     * group, a CtxtException is thrown.
     */
    public String getExpiryAction() throws NotInitializedException, CtxtException {

        String action = null;

        if (getCounter() != null) {
            String counterName = getCounter().getName();

            if (isTimeStampTimer()) {

                action = "OS_HwCounterTimestampUpdate(&OS_counterTableBase[" + counterName + "])";
            } else {
                // In microkernel mode the counter update is issued as a user call, and
                // Helpers.hasCtrSubRefactoring chooses between the two call forms.
                if (m_osModel.isMicroKernel()) {
                    if (Helpers.hasCtrSubRefactoring(m_osModel)) {
                        action = "(void)MK_UsrCallCtrSub1(" + "MK_ctrsub_UpdateCounter, " + counterName + ")";
                    } else {
                        action = "(void)MK_UsrCallQmOs1(" + "MK_qmos_UpdateCounter, " + counterName + ")";
                    }
                } else {
                    action = "OS_HwCounterUpdate(&OS_counterTableBase[" + counterName + "])";
                }
            }
        }
        if (m_archProperties.isTimerInterruptCommon()) {
            Map<Interrupt, Collection<HwTimer>> intTimersMap = m_osModel.getAllHwTimers().getHwTimersWithCommonIsr();

            for (Map.Entry<Interrupt, Collection<HwTimer>> e : intTimersMap.entrySet()) {
                Interrupt irq = e.getKey();
                Collection<HwTimer> commonTimers = e.getValue();

                // The group's first timer decides whether the group is handled here, so groups
                // that begin with an execution timer keep the per-counter action.
                if (!commonTimers.isEmpty()
                        && commonTimers.iterator().next().getTimerType() != HwTimer.HwTimerType.EXECUTION
                        && commonTimers.contains(this)) {
                    String irqName = irq.getHwTimer().getName();

                    // If the interrupt's timer name contains "TSIM", the group's first timer
                    // supplies the counter to update. Otherwise the driver ISR handler is used,
                    // for example "OS_Timer_ABCIsrHandler()" for module name "ABC".
                    if (irqName.contains("TSIM")) {
                        action = "OS_HwCounterUpdate(&OS_counterTableBase["
                                + commonTimers.iterator().next().getCounter().getName() + "])";
                    } else {
                        action = "OS_Timer_" + m_drvModuleName + "IsrHandler()";
                    }
                    break;
                }
            }
        }
        if (action == null) {
            throw new CtxtException("Internal generator error: the expiry action for hardware timer " + getName()
                    + " could not be resolved.");
        }

        return action;
    }

    /**
     * Returns null for timers whose name contains "TSIM". Otherwise it returns the channel enable
     * macro and the action macro; for module "ABC" and channel 2 these are "#define
     * OS_TIMER_ABC_CONFIG_CH2    1" and "#define OS_TIMER_ABC_ACTION_CH2()  ...".
     */
    public Pair<String, String> getChannelDemux() throws NotInitializedException {
        Pair<String, String> chDemuxMacros = null;

        if (!getName().contains("TSIM")) {
            StringBuilder channelActionMacro = new StringBuilder();

            channelActionMacro.append("#define OS_TIMER_" + m_drvModuleName + "_ACTION_CH" + m_drvChannel + "()  ");

            String channelEnableMacro = "#define OS_TIMER_" + m_drvModuleName + "_CONFIG_CH" + m_drvChannel + "    1";

            if (isTimeStampTimer()) {
                channelActionMacro.append("OS_TimestampUpdate()");
            } else {
                counter = getCounter();
                // getHwCounters excludes software and microkernel counters; for those, and when no
                // counter is attached, the action macro keeps an empty body.
                if (counter != null && m_osModel.getAllCounters().getHwCounters().contains(counter)) {
                    if (m_osModel.isMicroKernel()) {
                        channelActionMacro.append("(void)MK_UsrCallQmOs1(" + "MK_qmos_UpdateCounter, "
                                + counter.getName() + ")");
                    } else {
                        channelActionMacro.append("OS_HwCounterUpdate(&OS_counterTableBase[" + counter.getName()
                                + "])");
                    }
                }
            }

            chDemuxMacros = new Pair<String, String>(channelEnableMacro, channelActionMacro.toString());
        }

        return chDemuxMacros;
    }

    public Interrupt getTimerInterrupt() throws NotInitializedException {
        // Callers such as HwTimerList.link() depend on this exception to detect a timer whose
        // interrupt has not been assigned yet.
        if (m_timerInterrupt == null) {
            throw new NotInitializedException();
        }
        return m_timerInterrupt;
    }

    /**
     * Only counter timers are resolved. Counters are matched by identity on getHwTimer(), and a
     * second match raises a CtxtException naming both counters.
     */
    public Counter getCounter() throws NotInitializedException {
        Counter result = null;

        if (m_timerType == HwTimerType.COUNTER) {
            for (Counter counter : m_osModel.getAllCounters()) {
                if (counter.getHwTimer() == this) {
                    if (result == null) {
                        result = counter;
                    } else {
                        throw new CtxtException("Hardware timer \"" + this.getName()
                                + "\" has multiple counters attached: \"" + result.getName() + "\", \""
                                + counter.getName() + "\".");
                    }
                }
            }
        }

        return result;
    }

    public boolean isTimeStampTimer() {
        return m_osModel.getOsConfig().isTimestampTimer(this);
    }

    public boolean isExecutionTimer() {
        return (m_timerType == HwTimerType.EXECUTION);
    }
}
