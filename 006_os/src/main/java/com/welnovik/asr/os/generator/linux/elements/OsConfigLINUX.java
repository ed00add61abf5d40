/*
 * Adds LINUX-specific checks and objects to the OS configuration. The constructor reads the time
 * warp factor, which also feeds the generation id. Linking rejects unsupported time stamp settings
 * and, on multi-core systems, creates one cross-core notification interrupt per used core. The
 * nested core configuration creates the execution timer when accounting is used and no timer of
 * that name exists yet.
 */
package com.welnovik.asr.os.generator.linux.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.OsConfig;

/**
 * {@link OsConfig} for LINUX.
 */
public class OsConfigLINUX extends OsConfig {

    private static final String OS_LINUXTIMEWARPFACTOR = "OsLinuxTimeWarpFactor";
    /**
     * Starts at 1 but is always replaced by the configured value in the constructor.
     */
    private int m_timeWarpFactor = 1;

    public OsConfigLINUX(IGConfContainer config, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(config, messages, archProperties);

        // general

        m_timeWarpFactor = getConfValueAsInt(OS_LINUXTIMEWARPFACTOR);

    }

    @Override
    public String getGenId() throws NotInitializedException {
        StringBuilder b = new StringBuilder();

        b.append(super.getGenId());
        // Appending the factor makes the id change when only the factor changes; for example, a
        // base id abc with factor 2 gives abc2.
        b.append(m_timeWarpFactor);

        return b.toString();
    }

    @Override
    public boolean link() {
        boolean retVal = super.link();

        // check whether internal hw counter was chosen if OsTimestampType != NONE

        if (m_timestampType != TimestampType.NONE) {
            if (m_osModel.isMicroKernel()) {
                throw new CtxtException("Microkernel is enabled, but the time stamp timer has not been set to "
                        + "internal (null).");
            }
            if (m_timestampType != TimestampType.INTERNAL) {
                throw new CtxtException("LINUX/LXTHREADSX86 only supports INTERNAL for the OsTimestampTimer "
                        + "configuration option. The XDM files seem to be inconsistent.");
            }
        }

        // setup CrossCore Notify ISRs for all cores

        if (m_osModel.getNumUsedCores() > 1) {
            Integer[] usedCoreIds = m_osModel.getUsedCoreIds();

            for (int coreIdx : usedCoreIds) {
                // The cast requires the object creator to return InterruptLINUX. The interrupt
                // uses stack size 0 and OS_NullFunction as its handler, is enabled on startup and
                // is marked internal.
                InterruptLINUX crossCoreISR =
                        (InterruptLINUX) m_objectCreator.createInterrupt(
                                m_messages,
                                m_archProperties,
                                m_osModel.getSystemApp(coreIdx),
                                "CrossCoreNotify" + coreIdx,
                                m_archProperties.getConfDBParameter("CROSSCORE_VECTOR_C" + coreIdx),
                                Interrupt.InterruptType.CROSSCORE,
                                getCrossCoreLevel(),
                                0,
                                "OS_NullFunction",
                                true,
                                true);

                m_osModel.getAllInterrupts().add(crossCoreISR);
            }
        }

        return retVal;
    }

    /**
     * Private, but reachable from the nested core configuration, which reads the execution timer
     * level through it.
     */
    private int getIntLevelExecTimer() {
        return m_intLevelExecutionTimer;
    }

    public Integer getTimeWarpFactor() {
        return m_timeWarpFactor;
    }

    public static class CoreConfigLINUX extends CoreConfig {

        public CoreConfigLINUX(IGConfContainer config, OsConfig enclosingOsConfig, MessageRouter messages,
                IArchProperties archProperties) throws CtxtException {
            super(config, enclosingOsConfig, messages, archProperties);
        }

        @Override
        public boolean link() {
            boolean retVal = super.link();

            // link execution timer

            if (m_executionTimerStr != null) {
                // The execution timer is only created when tasks or interrupts use accounting and
                // no timer with this name is registered yet; it belongs to the system application
                // of this core's physical id.
                if (m_osModel.getAllTasks().hasAccounting() || m_osModel.getAllInterrupts().hasAccounting()) {
                    if (m_osModel.getAllHwTimers().get(m_executionTimerStr) == null) {
                        m_executionTimer =
                                m_objectCreator
                                        .createHwTimer(
                                                m_messages,
                                                m_archProperties,
                                                m_executionTimerStr,
                                                m_osModel.getSystemApp(getPhysicalCoreId()),
                                                HwTimer.HwTimerType.EXECUTION,
                                                ((OsConfigLINUX) m_enclosingOsConfig).getIntLevelExecTimer(),
                                                m_execTimerExpFunc);

                        m_osModel.getAllHwTimers().add(m_executionTimer);
                    }
                }
            }

            return retVal;
        }
    }
}
