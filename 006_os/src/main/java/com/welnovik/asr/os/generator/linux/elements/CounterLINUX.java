/*
 * Extends the generic counter so that, on LINUX, the hardware timer a counter names is created
 * during pre-linking if no timer of that name exists yet. Both constructors pass straight to the
 * base class. The timer is built through the shared object creator and registered in the OS
 * model's timer list, so later counters naming the same timer find it there and do not create
 * another.
 */
package com.welnovik.asr.os.generator.linux.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.HwTimer;

/**
 * {@link Counter} for LINUX.
 */
public class CounterLINUX extends Counter {

    public CounterLINUX(IGConfContainer counterCtr, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(counterCtr, messages, archProperties);
    }

    public CounterLINUX(MessageRouter messages, String name, IArchProperties archProperties, Application owningApp,
            CounterType type, String timerCtr) {
        super(messages, archProperties, name, owningApp, type, timerCtr);
    }

    @Override
    protected boolean preLinkHardwareCounter() {
        boolean retVal = super.preLinkHardwareCounter();

        // create the hardware timer of this counter if it does not exist yet

        if (retVal && m_hwTimerStr != null && m_osModel.getAllHwTimers().get(m_hwTimerStr) == null) {
            Application app = resolveOwningApplicationForPreLinkStages();
            // The new timer has COUNTER type and belongs to the system application of the core
            // that the owning application is assigned to.
            m_hwTimer =
                    m_objectCreator.createHwTimer(m_messages, m_archProperties, m_hwTimerStr,
                            m_osModel.getSystemApp(app.getPhyCoreAssignment()), HwTimer.HwTimerType.COUNTER,
                            m_hwTimerlevel, m_timerExpFunc);
            m_osModel.getAllHwTimers().add(m_hwTimer);
        }

        return retVal;
    }
}
