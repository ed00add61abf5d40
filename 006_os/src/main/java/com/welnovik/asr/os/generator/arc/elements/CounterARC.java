/*
 * Extends the generic counter's hardware pre-link step. Once the base step succeeds, a named
 * hardware timer that the model does not yet know is created as a COUNTER timer and registered in
 * the model's timer list, so later stages can find it by name.
 */
package com.welnovik.asr.os.generator.arc.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.HwTimer;

/**
 * The ARC variant of Counter creates missing hardware timers while pre-linking.
 *
 */
public class CounterARC extends Counter {

    public CounterARC(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) 
            throws CtxtException {
        super(context, messages, archProperties);
    }

    public CounterARC(MessageRouter messages, String name, IArchProperties archProperties, 
                Application owningApp, CounterType type, String timer) {
        super(messages, archProperties, name, owningApp, type, timer);
    }

    @Override
    protected boolean preLinkHardwareCounter() {
        // execute base class functionality
        boolean succeeded = super.preLinkHardwareCounter();
        // A timer is created only when the base step succeeded, a timer name is set and no timer
        // of that name is registered yet. A second counter naming the same timer finds the first
        // counter's timer and creates none.
        if (succeeded && m_hwTimerStr != null && m_osModel.getAllHwTimers().get(m_hwTimerStr) == null) {
            // Add the missing timer
            Application app = resolveOwningApplicationForPreLinkStages();
            // The new timer belongs to the system application of the owning application's physical
            // core. For example, an owning application on physical core 1 gives a timer owned by
            // the system application of core 1.
            m_hwTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, 
                    m_hwTimerStr, m_osModel.getSystemApp(app.getPhyCoreAssignment()),
                        HwTimer.HwTimerType.COUNTER, m_hwTimerlevel, m_timerExpFunc);
            m_osModel.getAllHwTimers().add(m_hwTimer);
        }

        // return the success/fail indicator.
        return succeeded;
    }
}
