/*
 * Specializes the OS configuration for the PA architecture. The constructor reads the interrupt
 * vector mode and, on multi-core targets, the cache management flag. After the base linking,
 * link() resolves the timestamp hardware timer: it reuses a core's execution timer of the same
 * name, or creates a counter timer when no counter already uses that name. It then registers one
 * cross-core notification interrupt per used core. The nested core configuration's link() creates
 * its execution timer when task or interrupt accounting is active and no hardware timer of that
 * name exists yet.
 */
package com.welnovik.asr.os.generator.pa.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.OsConfig;

/**
 * PA-specific specialization of the os configuration.
 *
 */
public class OsConfigPA extends OsConfig {
    
    public enum OsPaIntVectoring {
        INTC_SOFTWARE,
        INTC_HARDWARE;
    }
    
    /**
     * Software vectoring is the default and stays in effect when the configured string matches
     * neither enum name.
     */
    private OsPaIntVectoring m_vectMode = OsPaIntVectoring.INTC_SOFTWARE;
    private boolean m_disableCacheManagement = false;
    /**
     * Raw configuration string as read in the constructor, returned unchanged by
     * getConfigVectorMode even when it matched no enum value.
     */
    private String m_configVectorMode = null;
    
    /** {@inheritDoc} */
    @Override
    public String getGenId() throws NotInitializedException {
        StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        // Appending the enum name makes configurations that differ only in vectoring yield
        // different ids; a base id "X" becomes "XINTC_HARDWARE" in hardware mode.
        b.append(m_vectMode);
        return b.toString();
    }


    /**{@inheritDoc}
     */
    @Override
    public boolean link() {
        boolean retVal = super.link();
        // The timestamp timer is resolved only for hardware-timer timestamps; other timestamp
        // types leave the base class result untouched.
        if (m_timestampType == TimestampType.HWTIMER) {
            // set to null and overwrite later
            m_timestampTimer = null;
            // The loop walks core ids from 0 up to the end id and stops at the first core whose
            // execution timer has the timestamp timer's name; ids without a core configuration are
            // skipped.
            for (int i = 0; (i != m_osModel.getEndOfCoreIds()) && (m_timestampTimer == null); i++) {
                CoreConfig coreCfg = getCoreConfig(i);
                if (coreCfg != null) {
                    HwTimer executionTimer = coreCfg.getExecutionTimer();
                    if (null != executionTimer) {
                        final String executionTimerStr = executionTimer.getName();
                        if (m_timestampTimerStr.equals(executionTimerStr)) {
                            m_timestampTimer = executionTimer;
                        }
                    }
                }
            }
            // A new counter timer is created only when no execution timer matched and no counter
            // is bound to that timer name; if a counter owns it, the timestamp timer stays null.
            if ((null == m_timestampTimer)
                && (m_osModel.getAllCounters().getByTimer(m_timestampTimerStr) == null)) {
                // timer is not configured as counter so create a timer;
                m_timestampTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, 
                                                                 m_timestampTimerStr,
                                                                 m_osModel.getDefaultSystemApp(), 
                                                                 HwTimer.HwTimerType.COUNTER,
                                                                 m_intLevelTimeStamp,
                                                                 m_timestampTimerExpFunc);
                // Registering the created timer in the model's hardware timer list lets later
                // lookups by name find it.
                m_osModel.getAllHwTimers().add(m_timestampTimer);
            }
        }
        
        // CrossCore Interrupt
        if (m_osModel.getNumUsedCores() > 1) {
            // With used cores {0, 2}, this creates CrossCoreNotify0 and CrossCoreNotify2, reading
            // CROSSCORE_VECTOR_C0/C2 and CROSSCORE_STACK_SIZE_C0/C2 from the architecture
            // properties.
            Integer[] usedCoreIds = m_osModel.getUsedCoreIds(); 
            for (Integer integer : usedCoreIds) {
                int coreIdx = integer;
                // Each cross-core interrupt belongs to that core's system application, uses the
                // common cross-core level and OS_NullFunction, and is cast to InterruptPA as
                // produced by the object creator.
                InterruptPA crossCoreISR =
                    (InterruptPA) m_objectCreator.createInterrupt(m_messages,
                                                                  m_archProperties,
                                                                  m_osModel.getSystemApp(coreIdx),
                                                                  "CrossCoreNotify" + coreIdx,
                                                                  m_archProperties.getConfDBParameter("CROSSCORE_VECTOR_C" + coreIdx),
                                                                  Interrupt.InterruptType.CROSSCORE,
                                                                  getCrossCoreLevel(),
                                                                  m_archProperties.getConfDBParameterInt("CROSSCORE_STACK_SIZE_C" + coreIdx),
                                                                  "OS_NullFunction",
                                                                  true);
                m_osModel.getAllInterrupts().add(crossCoreISR);
            }
        }
        
        // Only the base link result is returned; the PA-specific steps above do not change it.
        return retVal;
    }

    /**
     * Stays false on single-core targets because the option is read only when more than one core
     * is possible.
     */
    public Boolean isCacheManagementDisabled() {
        return m_disableCacheManagement;
    }

    public OsPaIntVectoring getVectMode() {
        return m_vectMode;
    }
    
    /**
     * Private, yet reachable from CoreConfigPA because nested classes share access to the
     * enclosing class's private members.
     */
    private int getIntLevelExecTimer() {
        return m_intLevelExecutionTimer;
    }


    /**
     * Constructor.
     * 
     * @param osOSCtr
     *            The configuration container.
     * @param messages
     *            To send messages to.
     * @param archProperties
     *            The architecture specific properties.
     * 
     */
    public OsConfigPA(IGConfContainer osOSCtr,
                      MessageRouter messages,
                      IArchProperties archProperties) {
        super(osOSCtr, messages, archProperties);
        
        // Unrecognized strings leave m_vectMode at its software default.
        m_configVectorMode = getConfValueAsString("OsPAInterruptVectorMode");
        if (m_configVectorMode.equals("INTC_SOFTWARE")) {
            m_vectMode = OsPaIntVectoring.INTC_SOFTWARE;
        } else if (m_configVectorMode.equals("INTC_HARDWARE")) {
            m_vectMode = OsPaIntVectoring.INTC_HARDWARE;
        }
        if (getNumCPUCoresMax() > 1) {
            m_disableCacheManagement = getConfValueAsBoolean("OsDisableCacheManagement");
        }
    }
    
    /**
     * Core-level configuration for PA that adds execution timer creation to the base core linking.
     */
    public static class CoreConfigPA extends CoreConfig {
        
        public CoreConfigPA(IGConfContainer coreConfigCtr,
                            OsConfig eclosingOsConfig,
                            MessageRouter messages,
                            IArchProperties archProperties) throws CtxtException {
            super(coreConfigCtr, eclosingOsConfig, messages, archProperties);
        }

        /**
         * Specialization that creates the execution timer object if accounting
         * is used and no hardware timer of that name exists yet.
         */
        @Override
        public boolean link() {
            boolean retVal = super.link();

            // Nothing is created when no execution timer name is configured for this core.
            if (m_executionTimerStr != null) {
                if ((m_osModel.getAllTasks().hasAccounting()
                     || m_osModel.getAllInterrupts().hasAccounting())
                    && (m_osModel.getAllHwTimers().get(m_executionTimerStr) == null)) {
                    // The timer is attached to the system application of this core's physical id;
                    // the interrupt level comes from the enclosing configuration, which is cast to
                    // OsConfigPA.
                    m_executionTimer = m_objectCreator.createHwTimer(m_messages,
                                                                     m_archProperties,
                                                                     m_executionTimerStr,
                                                                     m_osModel.getSystemApp(getPhysicalCoreId()),
                                                                     HwTimer.HwTimerType.EXECUTION,
                                                                     ((OsConfigPA) m_enclosingOsConfig).getIntLevelExecTimer(),
                                                                     m_execTimerExpFunc);
                    m_osModel.getAllHwTimers().add(m_executionTimer);
                }
            }

            return retVal;
        }
    }
    /**
     * Returns the raw configured vector mode string, possibly one not mapped to an enum value.
     */
    public String getConfigVectorMode() {
        return m_configVectorMode;
    }
    
}
