/*
 * Windows counter element that, during pre-link of a hardware counter, makes sure the named
 * hardware timer exists in the model. When none is registered under that name, it creates a
 * COUNTER-type timer on the system application of the owning core and adds it to the model.
 */
package com.welnovik.asr.os.generator.windows.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.HwTimer;

public class CounterWINDOWS extends Counter {

    public CounterWINDOWS(IGConfContainer host, MessageRouter messageRouter, IArchProperties archProperties) throws CtxtException  {
        super(host, messageRouter, archProperties);

    }

    public CounterWINDOWS(final MessageRouter messages,
            final String name,
            final IArchProperties archProperties,
            final Application app,
            final CounterType type,
            final String timer) {

        super(
                messages,
                archProperties,
                name,
                app,
                type,
                timer);
    }


    @Override
    protected boolean preLinkHardwareCounter(){

        boolean succeeded = super.preLinkHardwareCounter();

        // A timer is created only when the base pre-link succeeded, a timer name is configured,
        // and no timer of that name is registered yet. Counters that name the same timer therefore
        // share the first one created.
        if (((succeeded) && (m_hwTimerStr != null)) && (m_osModel.getAllHwTimers().get(m_hwTimerStr) == null)){
            Application app = resolveOwningApplicationForPreLinkStages();
            // The timer belongs to the system application of the physical core that the counter's
            // application is assigned to, not to that application itself.
            m_hwTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, m_hwTimerStr, m_osModel.getSystemApp(app.getPhyCoreAssignment()),
                    HwTimer.HwTimerType.COUNTER, m_hwTimerlevel, m_timerExpFunc);
            m_osModel.getAllHwTimers().add(m_hwTimer);
        }
        // Returns the base result; creating the timer never changes it.
        return succeeded;
    }

}
