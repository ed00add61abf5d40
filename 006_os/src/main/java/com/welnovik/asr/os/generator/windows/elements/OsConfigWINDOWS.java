/*
 * Windows OS configuration element that reads a time warp factor from its container and folds it
 * into the generation id. During linking it checks the timestamp timer setting and, on multi-core
 * systems, creates cross-core notification interrupts. Its nested core configuration creates an
 * execution hardware timer for its core when accounting is used. Linking relies on the model
 * already knowing its used cores and their system applications. The core link reads the execution
 * timer level from the enclosing configuration.
 */
package com.welnovik.asr.os.generator.windows.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.Interrupt.InterruptType;
import com.welnovik.asr.os.generator.elements.OsConfig;

/**
 * @see com.welnovik.asr.os.generator.elements.OsConfig
 */

public class OsConfigWINDOWS extends OsConfig {

    private static final String OS_WINDOWSTIMEWARPFACTOR = "OsWindowsTimeWarpFactor";

    private int            m_timeWarpFactor = 1;

    /**
     * @param host container IGConf representation of the container
     * @param messageRouter message router
     * @param archProperties architecture properties
     * @throws CtxtException
     */
    public OsConfigWINDOWS(final IGConfContainer host,
            final MessageRouter messageRouter,
            final IArchProperties archProperties) throws CtxtException {

        super(host, messageRouter, archProperties);

        // Replaces the default of 1 with the configured value, read after the base constructor has
        // taken the container.
        m_timeWarpFactor = getConfValueAsInt(OS_WINDOWSTIMEWARPFACTOR);
    }

    /** {@inheritDoc} */
    @Override
    public String getGenId() throws NotInitializedException {

        StringBuilder b = new StringBuilder();

        b.append(super.getGenId());
        // Appending the factor makes the id change whenever the factor changes. For example, a
        // base id X with factor 4 yields X4.
        b.append(this.m_timeWarpFactor);

        return b.toString();
    }

    @Override
    public boolean link() {

        boolean retVal = super.link();

        //check timestamp timer
        if (m_timestampType != TimestampType.NONE) {
            // Any timestamp type other than NONE is rejected under the microkernel, and outside it
            // only INTERNAL passes. The thrown CtxtException ends link without returning a result.
            if (m_osModel.isMicroKernel()) {
                throw new CtxtException("Microkernel is enabled, but the time stamp timer has not been set to internal (null).");
            }
            if (m_timestampType != TimestampType.INTERNAL) {
                throw new CtxtException("WINDOWS/WIN32X86 only supports INTERNAL for the OsTimestampTimer configuration option. The XDM files seem to be inconsistent.");
            }
        }

        //WINDOWS: create a cross core ISR for every used core to realize cross core notification
        if (m_osModel.getNumUsedCores() > 1) {
            // Runs only for more than one used core. Each used core id, for example 0 and 2, gets
            // an interrupt named CrossCoreNotify0 or CrossCoreNotify2, owned by that core's system
            // application. Its vector is the CROSSCORE_VECTOR_C database parameter with the core
            // id appended.
            Integer[] usedCoreIds = m_osModel.getUsedCoreIds();
            for (int coreIdx : usedCoreIds) {
                // The cast requires the object creator to return the Windows interrupt type here.
                // The call passes stack size 0 and OS_NullFunction, with enabled-on-startup and
                // internal both true.
                InterruptWINDOWS crossCoreISR = (InterruptWINDOWS) m_objectCreator.createInterrupt(
                        m_messages,
                        m_archProperties,
                        m_osModel.getSystemApp(coreIdx),
                        "CrossCoreNotify" +  coreIdx,
                        m_archProperties.getConfDBParameter("CROSSCORE_VECTOR_C" + coreIdx),
                        InterruptType.CROSSCORE,
                        getCrossCoreLevel(),
                        0,
                        "OS_NullFunction",
                        true,
                        true);

                m_osModel.getAllInterrupts().add(crossCoreISR);
            }
        }

        // Returns the base link result; the checks and interrupts above do not alter it.
        return retVal;
    }


    /**
     * Private, but the nested core configuration reads it through its enclosing object.
     */
    private int getIntLevelExecTimer() {
        return m_intLevelExecutionTimer;
    }

    /**
     * Returns the same value as getConfigTimeWarpFactor, boxed as an Integer.
     */
    public Integer getTimerWarpFactor() {
        return m_timeWarpFactor;
    }


    /** Core specific configuration properties of the OS extension for the WINDOWS architecture. */
    public static class CoreConfigWINDOWS extends CoreConfig {
        /** see com.welnovik.asr.os.generator.elements.OsConfig.CoreConfig#CoreConfig(IGConfContainer, OsConfig, MessageRouter, IArchProperties) */
        public CoreConfigWINDOWS(final IGConfContainer host, final OsConfig  enclosingOsConfig, final MessageRouter messageRouter, final IArchProperties archProperties)
        throws CtxtException {
            super(host, enclosingOsConfig, messageRouter, archProperties);
        }

        @Override
        public boolean link() {
            // An execution timer is created only if a timer name is configured, at least one task
            // or interrupt uses accounting, and no timer of that name is registered yet. The timer
            // belongs to the system application of this core's physical core.
            boolean retVal = super.link();

            //create execution timer only if accounting is activated
            if (
                    ((m_executionTimerStr != null)) &&
                    (
                            (m_osModel.getAllTasks().hasAccounting()) ||
                            (m_osModel.getAllInterrupts().hasAccounting())
                    ) &&
                    (m_osModel.getAllHwTimers().get(m_executionTimerStr) == null)) {
                    // The cast assumes the enclosing configuration is an OsConfigWINDOWS, which is
                    // what gives access to its private execution timer level.
                    m_executionTimer = m_objectCreator.createHwTimer(
                            m_messages,
                            m_archProperties,
                            m_executionTimerStr,
                            m_osModel.getSystemApp(getPhysicalCoreId()),
                            HwTimer.HwTimerType.EXECUTION,
                            ((OsConfigWINDOWS)m_enclosingOsConfig).getIntLevelExecTimer(),
                            m_execTimerExpFunc);
                    // Registering the timer makes the name check above skip creation for later
                    // cores that use the same timer name.
                    m_osModel.getAllHwTimers().add(m_executionTimer);
            }
            return retVal;
        }
    }

    public int getConfigTimeWarpFactor() {
        return m_timeWarpFactor;
    }

}
