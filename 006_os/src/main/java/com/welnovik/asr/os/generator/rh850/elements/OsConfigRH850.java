package com.welnovik.asr.os.generator.rh850.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.Interrupt.InterruptType;
import com.welnovik.asr.os.generator.elements.OsConfig;

/**
 * The specialized generator for OsConfig for the RH850 architecture. <br>
 * Provides additional generators specialized for RH850:<br>
 * Uses the {@link HwTimerRH850} timer implementation instead of the default one.
 */

public class OsConfigRH850 extends OsConfig {

    /**
     * CoreConfig
     */
    public static class CoreConfigRH850 extends CoreConfig {
        /**
         * @see super
         * @throws CtxtException see super
         */
        public CoreConfigRH850(IGConfContainer context, OsConfig enclosingOsConfig, MessageRouter messages,
                IArchProperties archProperties) throws CtxtException {
            super(context, enclosingOsConfig, messages, archProperties);
        }

        @Override
        public boolean link() {
            boolean retVal = super.link();

            // An execution timer is created only if a timer name is configured, some task or
            // interrupt uses accounting, and no hardware timer of that name exists yet. This
            // avoids registering the same timer twice.
            if ((null != m_executionTimerStr)
                    && (m_osModel.getAllTasks().hasAccounting() || m_osModel.getAllInterrupts().hasAccounting())
                    && (null == m_osModel.getAllHwTimers().get(m_executionTimerStr))) {
                m_executionTimer = new HwTimerRH850(m_messages, m_archProperties, m_executionTimerStr,
                        m_osModel.getSystemApp(getPhysicalCoreId()), HwTimer.HwTimerType.EXECUTION,
                        ((OsConfigRH850) m_enclosingOsConfig).getIntLevelExecTimer(), m_execTimerExpFunc);
                m_osModel.getAllHwTimers().add(m_executionTimer);
            }

            return retVal;
        }
    }

    public OsConfigRH850(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(context, messages, archProperties);
    }

    @Override
    public boolean link() {
        boolean retVal = super.link();

        // The timestamp timer is resolved again here, and any value left from super.link() is
        // discarded.
        if (m_timestampType == TimestampType.HWTIMER) {
            m_timestampTimer = null;
            int coreId = 0; // default

            // try to locate an existing hw timer first for this purpose
            for (int i = 0; ((i != m_osModel.getEndOfCoreIds()) && (null == m_timestampTimer)); ++i) {
                CoreConfig coreCfg = getCoreConfig(i);

                if (null != coreCfg) {
                    HwTimer executionTimer = coreCfg.getExecutionTimer();

                    if (null != executionTimer) {
                        String executionTimerStr = executionTimer.getName();

                        if (m_timestampTimerStr.equals(executionTimerStr)) {
                            m_timestampTimer = executionTimer;
                            coreId = i;
                        }
                    }
                }
            }

            // not found yet
            // but be careful not to use the same hw timer a counter is already using as counter-base for timestamping
            if ((null == m_timestampTimer)
                    && (null == m_osModel.getAllCounters().getByTimer(m_timestampTimerStr))) {
                // The new timer belongs to the system application of core 0, because no execution
                // timer matched.
                m_timestampTimer = new HwTimerRH850(m_messages, m_archProperties, m_timestampTimerStr,
                        m_osModel.getSystemApp(coreId), HwTimer.HwTimerType.COUNTER, m_intLevelTimeStamp,
                        m_timestampTimerExpFunc);
                m_osModel.getAllHwTimers().add(m_timestampTimer);
            }
        }

        // With two or more used cores, each used core gets one interrupt. For example, cores 0 and
        // 2 give CrossCoreNotify0 and CrossCoreNotify2, reading CROSSCORE_VECTOR_C0 and
        // CROSSCORE_VECTOR_C2.
        if (m_osModel.getNumUsedCores() > 1) { // one cross core notification interrupt per used core
            Integer[] usedCoreIds = m_osModel.getUsedCoreIds();

            for (int coreIdx : usedCoreIds) {
                m_osModel.getAllInterrupts().add(m_osModel.getObjectCreator().createInterrupt(m_messages,
                        m_archProperties, m_osModel.getSystemApp(coreIdx), "CrossCoreNotify" + coreIdx,
                        m_archProperties.getConfDBParameter("CROSSCORE_VECTOR_C" + coreIdx),
                        InterruptType.CROSSCORE, getCrossCoreLevel(),
                        m_archProperties.getConfDBParameterInt("CROSSCORE_STACK_SIZE_C" + coreIdx),
                        "OS_NullFunction", true));
            }
        }

        return retVal;
    }

    /**
     * Getter for the interrupt level used for the execution timer
     *
     * @return the interrupt level used for the execution timer
     */
    private int getIntLevelExecTimer() {
        return m_intLevelExecutionTimer;
    }
}
