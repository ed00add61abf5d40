/*
 * Specializes hardware timers for CortexM in two places: the channel demultiplexing macros for
 * LPIT timers and the creation of the timer's interrupt during linking. getChannelDemux builds an
 * enable macro and an action macro for an LPIT channel. The action depends on the timer's
 * timestamp and execution roles and on whether its counter is a hardware counter; all other timers
 * use the base macros. link runs the base link first, then either adopts an interrupt already
 * registered on the same vector or creates and registers a new one.
 */
package com.welnovik.asr.os.generator.cortexm.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.utils.Helpers;
import com.welnovik.asr.os.generator.utils.Pair;

/**
 * The model element for HwTimer for CORTEXM architectures.
 */
public class HwTimerCORTEXM extends HwTimer {
    
    public HwTimerCORTEXM(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp,
            HwTimerType type, int priority, String expiryFunction) {
        super(messages, archProperties, name, owningApp, type, priority, expiryFunction);
    }

    @Override
    public Pair<String, String> getChannelDemux() throws NotInitializedException {

        Pair<String, String> chDemuxMacros = null;
        // For an LPIT timer with module M and channel 2, this gives OS_TIMER_M_CONFIG_CH2 defined
        // as 1, and OS_TIMER_M_ACTION_CH2() followed by the chosen call. When no case below
        // matches, nothing follows it.
        if (this.getName().contains("LPIT")) {
            // LPIT timers get their own channel macros
            StringBuilder channelActionMacro = new StringBuilder("#define OS_TIMER_" + 
                        m_drvModuleName + "_ACTION_CH" + m_drvChannel + "()  ");
            String channelEnableMacro = "#define OS_TIMER_" + 
                        m_drvModuleName + "_CONFIG_CH" + m_drvChannel + "    1";
            
            // The counter decides between the role-based calls and the counter update calls. A
            // null counter leaves the action macro body empty.
            counter = super.getCounter();
            if (counter != null && !m_osModel.getAllCounters().getHwCounters().contains(counter)) {
                if (isTimeStampTimer() && !isExecutionTimer()) {
                    channelActionMacro.append("OS_TimestampUpdate()");
                } else if (!isTimeStampTimer() && isExecutionTimer()) {
                    channelActionMacro.append("OS_ExecTimerInterrupt()");
                } else if (isTimeStampTimer() && isExecutionTimer()) {
                    channelActionMacro.append("OS_ExecTimerTimestampInterrupt()");
                }
            } else if (counter != null && m_osModel.getAllCounters().getHwCounters().contains(counter)) {
                // A microkernel always uses a user call that updates the counter by name, taking
                // the ctrsub variant when Helpers reports it. The timestamp and execution roles
                // are not consulted in this case.
                if (m_osModel.isMicroKernel()) {
                    if (Helpers.hasCtrSubRefactoring(m_osModel)) {
                        channelActionMacro.append("(void)MK_UsrCallCtrSub1(MK_ctrsub_UpdateCounter, "
                                + counter.getName() + ")");
                    } else {
                        channelActionMacro.append("(void)MK_UsrCallQmOs1(MK_qmos_UpdateCounter, "
                                + counter.getName() + ")");
                    }
                } else if (!isTimeStampTimer() && !isExecutionTimer()) {
                    channelActionMacro.append("OS_HwCounterUpdate(&OS_counterTableBase[" + counter.getName() + "])");
                } else if (isTimeStampTimer() && !isExecutionTimer()) {
                    channelActionMacro
                            .append("OS_HwCounterTimestampUpdate(&OS_counterTableBase[" + counter.getName() + "])");
                } else if (!isTimeStampTimer() && isExecutionTimer()) {
                    // no action is added here
                }
            }

            chDemuxMacros = new Pair<>(channelEnableMacro, channelActionMacro.toString());
        } else {
            chDemuxMacros = super.getChannelDemux();
        }
        
        return chDemuxMacros;
    }
    
    
    @Override
    public boolean link() {
        boolean retVal = super.link();
        try {
            // Without a vector, no interrupt is linked.
            if (m_intVector != null) {
                if (m_osModel.getAllInterrupts().getByVector(m_intVector) != null) {
                    // An existing interrupt on the vector is adopted only when timer interrupts
                    // are common on this architecture; otherwise m_timerInterrupt is not assigned
                    // here.
                    if (m_archProperties.isTimerInterruptCommon()) {
                        m_timerInterrupt = m_osModel.getAllInterrupts().getByVector(m_intVector);
                    }
                } else {
                    Interrupt.InterruptType timerIntType = null;
                    String intName = null;
                    // Execution timers get a KERNEL interrupt named OS_Execution_<name>, and every
                    // other type gets a CAT2 interrupt named Os_Counter_<name>.
                    if (this.getTimerType() == HwTimerType.EXECUTION) {
                        timerIntType = Interrupt.InterruptType.KERNEL;
                        intName = "OS_Execution_";
                    } else {
                        timerIntType = Interrupt.InterruptType.CAT2;
                        intName = "Os_Counter_";
                    }

                    intName += this.getName();
                    m_timerInterrupt = m_objectCreator.createInterrupt(m_messages, m_archProperties,
                            this.getOwningApplication(), intName, m_intVector, timerIntType, m_intPriority,
                            m_archProperties.getCounterStackSize(), m_expiryFunction,
                            m_archProperties.isTimerIntEnabledOnStartup());
                    m_osModel.getAllInterrupts().add(m_timerInterrupt);
                }
            }
        } catch (NotInitializedException e) {
            m_osModel.catchException(e);
            retVal = false;
        }

        return retVal;
    }
}
