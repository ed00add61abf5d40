package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.OsConfig;

/**
 * @see OsConfig
 */
public class OsConfigNEWARCH extends OsConfig {

    /**
     * Constructs the {@link OsConfig} from a given ecuc container.
     * 
     * @param context The ecuc container from which the {@link OsConfig} will be created.
     * @param messages the message router
     * @param archProperties the architecture properties
     * @throws CtxtException if the the java object cannot be created due to inconsistent context data.
     */
    public OsConfigNEWARCH(final IGConfContainer context, final MessageRouter messages,
            final IArchProperties archProperties) throws CtxtException {
        super(context, messages, archProperties);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.welnovik.asr.os.generator.base.AbstractOsElement#link()
     */
    @Override
    public boolean link() {
        // Base linking runs first, so the core configs, counters and timers read below are already
        // linked.
        boolean retVal = super.link();
        // Only a hardware timestamp timer needs resolving here; other timestamp types are left to
        // the base class.
        if (super.m_timestampType == OsConfig.TimestampType.HWTIMER) {
            // The hardware timestamp timer cannot be used together with the micro kernel, so
            // linking stops with an exception.
            if (m_osModel.isMicroKernel()) {
                throw new CtxtException("Microkernel is enabled, but the time stamp timer has "
                        + "not been set to internal (null).");
            }

            // Cleared first because the loop below runs only while no timer has been found.
            m_timestampTimer = null;

            // check if the timestamp timer is used as execution timer
            for (int i = 0; (i != m_osModel.getEndOfCoreIds()) && (m_timestampTimer == null); ++i) {
                // Cores are scanned in id order and the first execution timer whose name matches
                // is taken.
                CoreConfig coreCfg = getCoreConfig(i);
                if (coreCfg != null) {
                    HwTimer executionTimer = coreCfg.getExecutionTimer();
                    if (null != executionTimer) {
                        String executionTimerStr = executionTimer.getName();
                        if (super.m_timestampTimerStr.equals(executionTimerStr)) {
                            m_timestampTimer = executionTimer;
                        }
                    }
                }
            }

            // A timer that is neither an execution timer nor a counter's timer is created here on
            // the system application of core 0. When a counter already uses it, it stays null
            // here.
            if (null == m_timestampTimer) {
                // check if the timestamp timer is used by a counter
                if (null == m_osModel.getAllCounters().getByTimer(m_timestampTimerStr)) {
                    // create HW_Timer object
                    m_timestampTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties,
                            m_timestampTimerStr, m_osModel.getSystemApp(0), HwTimer.HwTimerType.COUNTER,
                            m_intLevelTimeStamp, m_timestampTimerExpFunc);
                    m_osModel.getAllHwTimers().add(m_timestampTimer);
                }
            }
        }
        return retVal;
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.welnovik.asr.os.generator.base.AbstractOsElement#setup()
     */
    @Override
    public boolean setup() {
        return super.setup();
    }

    /**
     * @return the interrupt level for the execution timer
     */
    private int getIntLevelExecTimer() {
        // Private, but reached from the nested CoreConfigNEWARCH through the enclosing config.
        return m_intLevelExecutionTimer;
    }

    public static class CoreConfigNEWARCH extends CoreConfig {

        public CoreConfigNEWARCH(final IGConfContainer context, final OsConfig enclosingOsConfig,
                final MessageRouter messages, final IArchProperties archProperties) throws CtxtException {
            super(context, enclosingOsConfig, messages, archProperties);
        }

        /**
         * {@inheritDoc}
         * 
         * @see com.welnovik.asr.os.generator.base.AbstractOsElement#link()
         */
        @Override
        public boolean link() {
            // Base linking runs first, so the task and interrupt accounting flags are set before
            // they are read.
            boolean retVal = super.link();
            
            // An execution timer is needed only when it is named and tasks or interrupts use
            // accounting.
            if ((m_executionTimerStr != null)
                    && ((m_osModel.getAllTasks().hasAccounting()) || (m_osModel.getAllInterrupts().hasAccounting()))) {
                // Reuses a timer that is already in the model by name; otherwise a new one is
                // created on this core's system application.
                if (m_osModel.getAllHwTimers().get(m_executionTimerStr) == null) {
                    // create HW_Timer object
                    m_executionTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties,
                            m_executionTimerStr, m_osModel.getSystemApp(getPhysicalCoreId()),
                            HwTimer.HwTimerType.EXECUTION,
                            ((OsConfigNEWARCH) m_enclosingOsConfig).getIntLevelExecTimer(),
                            m_execTimerExpFunc);
                    m_osModel.getAllHwTimers().add(m_executionTimer);
                }
            }
            return retVal;
        }
    }
}
