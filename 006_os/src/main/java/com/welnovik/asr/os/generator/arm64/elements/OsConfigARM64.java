/*
 * Adds ARM64-specific object creation to the OS configuration's link step. After the base link,
 * OsConfigARM64.link resolves the time stamp hardware timer when time stamps use a hardware timer,
 * and creates one cross-core notification interrupt per used core when more than one core is in
 * use. The nested CoreConfigARM64.link creates a per-core execution timer when accounting is
 * enabled, reading its interrupt level through the enclosing configuration's private accessor.
 * Every new timer or interrupt is added to the shared OsModel lists, which is how later stages see
 * it.
 */
package com.welnovik.asr.os.generator.arm64.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.OsConfig;

public class OsConfigARM64 extends OsConfig
{
    /**
     * Builds and returns the generator identifier.
     *
     * @throws NotInitializedException
     *             when the instance has not been initialized so far.
     */
    @Override
    public String getGenId() throws NotInitializedException {
        // Returns the base identifier unchanged; nothing ARM64-specific is appended.
        StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        return b.toString();
    }

    /**
     * Creates the OS configuration.
     *
     * @throws CtxtException
     *             when references specified in the OS configuration are
     *             invalid.
     */
    public OsConfigARM64(IGConfContainer ctxt, MessageRouter messages, IArchProperties archProperties) throws CtxtException
    {
        super(ctxt, messages, archProperties);
    }

    @Override
    public final boolean link() {
        // The base link runs first, so the core configurations, counters and timestamp settings
        // read below are already resolved.
        boolean retVal = super.link();
        // Set up the hardware timer for time stamps.
        if (m_timestampType == OsConfig.TimestampType.HWTIMER) {

            // With the microkernel, a hardware time stamp timer is rejected outright rather than
            // created.
            if (m_osModel.isMicroKernel()) {
                throw new CtxtException("Microkernel is enabled, but the time stamp timer has not" +
                        " been set to internal (null).");
            } else {
                // The loop condition stops at the first core whose execution timer matches, so
                // only the lowest matching core index is reused.
                m_timestampTimer = null;
                for (int i = 0; i != m_osModel.getEndOfCoreIds()
                        && m_timestampTimer == null; i++)
                {
                    OsConfig.CoreConfig coreCfg = getCoreConfig(i);

                    // Reuse the execution timer of this core if it is also the time stamp timer
                    if (coreCfg != null)
                    {
                        HwTimer executionTimer = coreCfg.getExecutionTimer();
                        if (null != executionTimer) {
                            String executionTimerStr = executionTimer.getName();
                            if (m_timestampTimerStr.equals(executionTimerStr)) {
                                m_timestampTimer = executionTimer;
                            }
                        }
                    }
                }

                // A new counter timer is created only when no core's execution timer matched and
                // no counter is already driven by that timer name. If a counter uses it,
                // m_timestampTimer stays null.
                if(null == m_timestampTimer && m_osModel.getAllCounters().getByTimer(m_timestampTimerStr) == null) {
                    // The new timer belongs to the system application of core 0 and uses the
                    // configured time stamp interrupt level and expiry function.
                    m_timestampTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties,
                            m_timestampTimerStr, m_osModel.getSystemApp(0),
                            HwTimer.HwTimerType.COUNTER,
                            m_intLevelTimeStamp, m_timestampTimerExpFunc);

                    m_osModel.getAllHwTimers().add(m_timestampTimer);
                }
            }
        }

        // Only create cross core interrupt handlers if there are multiple cores
        if(m_osModel.getNumUsedCores() > 1) {
            // Vector and stack size come from per-core database keys. For example, core 2 reads
            // CROSSCORE_VECTOR_C2 and CROSSCORE_STACK_SIZE_C2, and its interrupt is named
            // CrossCoreNotify2.
            for (int coreIdx : m_osModel.getUsedCoreIds()) {
                // The cast requires the object creator to produce InterruptARM64 instances,
                // otherwise a ClassCastException is thrown here.
                InterruptARM64 crossCoreISR = (InterruptARM64)m_objectCreator.createInterrupt(m_messages,
                        m_archProperties, m_osModel.getSystemApp(coreIdx),
                        "CrossCoreNotify" + coreIdx,
                        m_archProperties.getConfDBParameter("CROSSCORE_VECTOR_C" + coreIdx),
                        Interrupt.InterruptType.CROSSCORE,
                        getCrossCoreLevel(),
                        m_archProperties.getConfDBParameterInt("CROSSCORE_STACK_SIZE_C" + coreIdx),
                        "OS_NullFunction", true);
                m_osModel.getAllInterrupts().add(crossCoreISR);
            }
        }
        return retVal;
    }

    /**
     * Private, but reachable from the nested CoreConfigARM64, which casts its enclosing
     * configuration to OsConfigARM64 to call it.
     */
    private int getIntLevelExecTimer() {
        return m_intLevelExecutionTimer;
    }

    public static class CoreConfigARM64 extends CoreConfig
    {
        public CoreConfigARM64(IGConfContainer ctxt, OsConfig enclosingOsConfig, MessageRouter messages,
                IArchProperties archProperties) throws CtxtException
        {
            super(ctxt, enclosingOsConfig, messages, archProperties);
        }

        @Override
        public boolean link()
        {
            // The base link runs before the timer is created, so the physical core id and the
            // execution timer name are already set.
            boolean retVal = super.link();

            // Create execution hardware timer for this core if at least
            // one task or interrupt
            // has accounting.
            if (m_executionTimerStr != null)
            {
                // Accounting on any single task or interrupt anywhere in the model is enough to
                // create the timer.
                if (m_osModel.getAllTasks().hasAccounting() || m_osModel.getAllInterrupts().hasAccounting())
                {
                    // Creation is skipped when a timer of this name is already registered, so
                    // cores sharing one timer name add it only once. It is also skipped when this
                    // core is not in use.
                    if (null == m_osModel.getAllHwTimers().get(m_executionTimerStr) && m_osModel.isCoreInUse(getPhysicalCoreId()))
                    {
                        // The timer is owned by this core's system application and takes its
                        // interrupt level from the enclosing OsConfigARM64.
                        m_executionTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties,
                                m_executionTimerStr, m_osModel.getSystemApp(getPhysicalCoreId()), HwTimer.HwTimerType.EXECUTION,
                                ((OsConfigARM64)m_enclosingOsConfig).getIntLevelExecTimer(),
                                m_execTimerExpFunc);
                        m_osModel.getAllHwTimers().add(m_executionTimer);
                    }
                }
            }
            return retVal;
        }

    }
}
