package com.welnovik.asr.os.generator.cortexm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.OsConfig;

/**
 * Class for OSEK (CORTEXM) configuration data.
 */
public class OsConfigCORTEXM extends OsConfig {

    /** Container with the global memory region settings */
    private static final String OS_CORTEXM_MEMORY_REGIONS = "OsCORTEXMMemoryRegions";
    
    /** Container parameter with the ROM size */
    private static final String OS_CORTEXM_GLOBAL_ROM_SIZE = "OsCORTEXMGlobalRomSize";
    /** Container parameter with the RAM size */
    private static final String OS_CORTEXM_GLOBAL_RAM_SIZE = "OsCORTEXMGlobalRamSize";
    /** Container parameter with the IO size */
    private static final String OS_CORTEXM_GLOBAL_IO_SIZE = "OsCORTEXMGlobalIoSize";
    
    
    /** Value for disabled MPU regions */
    private static final String OS_CORTEXM_MPU_SIZE_DISABLED = "SIZE_DISABLED";

    /**
     * The size of an MPU memory region where the global ROM is stored.
     */
    private String m_globalRomSize = OS_CORTEXM_MPU_SIZE_DISABLED;

    /**
     * The size of an MPU memory region where the global RAM is stored.
     */
    private String m_globalRamSize = OS_CORTEXM_MPU_SIZE_DISABLED;

    /**
     * The size of the global I/O MPU memory region.
     */
    private String m_globalIoSize = OS_CORTEXM_MPU_SIZE_DISABLED;

    /**
     * The generation id is the base id followed by the three region sizes, so any change in a
     * global ROM, RAM or I/O size yields a different id; an unset size contributes SIZE_DISABLED.
     */
    @Override
    public String getGenId() throws NotInitializedException {
        final StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        b.append(m_globalRomSize);
        b.append(m_globalRamSize);
        b.append(m_globalIoSize);
        return b.toString();
    }

    /**
     * Constructs the OsConfigCORTEXM object from a configuration container.
     *
     * @param context
     *        A configuration container with the host OS
     * @param messages
     *        The message stream router.
     * @param archProperties
     *        The database object.
     * @throws CtxtException
     *         if instantiation of a child object fails
     */
    public OsConfigCORTEXM(final IGConfContainer context, final MessageRouter messages, final IArchProperties archProperties)
            throws CtxtException {
        super(context, messages, archProperties);

        // Only the first OsCORTEXMMemoryRegions container is read; without one, all three sizes
        // stay SIZE_DISABLED.
        if (!m_config.getContainerByDef(OS_CORTEXM_MEMORY_REGIONS).isEmpty()) {
            IGConfContainer cortexmMemoryRegionsCtr = m_config.getContainerByDef(OS_CORTEXM_MEMORY_REGIONS).get(0);
            // Each size is taken over only when its parameter is enabled, otherwise the
            // SIZE_DISABLED default is kept.
            if (isConfEnabled(cortexmMemoryRegionsCtr, OS_CORTEXM_GLOBAL_ROM_SIZE)) {
                m_globalRomSize = getConfValueAsString(cortexmMemoryRegionsCtr, OS_CORTEXM_GLOBAL_ROM_SIZE);
            }
            if (isConfEnabled(cortexmMemoryRegionsCtr, OS_CORTEXM_GLOBAL_RAM_SIZE)) {
                m_globalRamSize = getConfValueAsString(cortexmMemoryRegionsCtr, OS_CORTEXM_GLOBAL_RAM_SIZE);
            }
            if (isConfEnabled(cortexmMemoryRegionsCtr, OS_CORTEXM_GLOBAL_IO_SIZE)) {
                m_globalIoSize = getConfValueAsString(cortexmMemoryRegionsCtr, OS_CORTEXM_GLOBAL_IO_SIZE);
            }
        }
    }

    /**
     * Links all tasks, ISRs, alarms, and the OS itself to the appropriate
     * configuration data structures.
     *
     * @return True if linkage is OK and no further action is required, false
     *         otherwise.
     */
    @Override
    public final boolean link() {
        // The base link runs first so the core configs, counters and timer lists used below are
        // already resolved; its result is returned unchanged, as the checks below report by
        // exception or by adding objects.
        final boolean retVal = super.link();

        if (m_timestampType == TimestampType.HWTIMER) {
            // A hardware time stamp timer cannot be combined with the microkernel; this throws
            // rather than returning false.
            if (m_osModel.isMicroKernel()) {
                throw new CtxtException("Microkernel is enabled, but the time stamp timer has not been set to "
                        + "internal (null).");
            }

            // Cleared so the search below starts fresh and stops at the first core whose execution
            // timer has the configured name.
            m_timestampTimer = null;
            // Loops up to getEndOfCoreIds and skips ids without a core config, so gaps in the core
            // numbering are allowed.
            for (int i = 0; (i != m_osModel.getEndOfCoreIds()) && (m_timestampTimer == null); i++) {
                CoreConfig coreCfg = getCoreConfig(i);
                if (coreCfg != null) {
                    final HwTimer executionTimer = coreCfg.getExecutionTimer();
                    if (null != executionTimer) {
                        final String executionTimerStr = executionTimer.getName();
                        if (m_timestampTimerStr.equals(executionTimerStr)) {
                            m_timestampTimer = executionTimer;
                        }
                    }
                }
            }

            // Microkernel is disabled, and the time stamp timer is not the
            // execution timer of a core.
            // Check if the timestamp timer has already been created for a
            // counter.
            // If not, create the timestamp timer now.
            if (null == m_timestampTimer && m_osModel.getAllCounters().getByTimer(m_timestampTimerStr) == null) {
                // The new timer is a COUNTER timer owned by the system application of core 0 and
                // is registered in the global timer list so later passes find it by name.
                m_timestampTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, m_timestampTimerStr,
                        m_osModel.getSystemApp(0), HwTimer.HwTimerType.COUNTER, m_intLevelTimeStamp,
                        m_timestampTimerExpFunc);
                m_osModel.getAllHwTimers().add(m_timestampTimer);
            }
        }

        // Cross-core notification interrupts are made only with more than one used core; a
        // single-core system gets none.
        if (m_osModel.getNumUsedCores() > 1) {
            for (final int coreIdx : m_osModel.getUsedCoreIds()) {
                // One interrupt per used core, named CrossCoreNotify plus the core index, e.g.
                // core 2 gives CrossCoreNotify2 with vector CROSSCORE_VECTOR_C2 and stack size
                // CROSSCORE_STACK_SIZE_C2; the cast assumes the object creator returns
                // InterruptCORTEXM.
                InterruptCORTEXM crossCoreISR = (InterruptCORTEXM) m_objectCreator.createInterrupt(m_messages,
                        m_archProperties, m_osModel.getSystemApp(coreIdx), "CrossCoreNotify" + coreIdx,
                        m_archProperties.getConfDBParameter("CROSSCORE_VECTOR_C" + coreIdx),
                        Interrupt.InterruptType.CROSSCORE, getCrossCoreLevel(),
                        m_archProperties.getConfDBParameterInt("CROSSCORE_STACK_SIZE_C" + coreIdx),
                        "OS_NullFunction", true);

                m_osModel.getAllInterrupts().add(crossCoreISR);
            }
        }

        return retVal;
    }

    /**
     * Returns the OsCORTEXMGlobalRomSize setting
     *
     * @return the size of the ROM memory region
     */
    public String getGlobalRomSize() {
        return m_globalRomSize;
    }

    /**
     * Returns the OsCORTEXMGlobalRamSize setting
     *
     * @return the size of the Data Only memory region
     */
    public String getGlobalRamSize() {
        return m_globalRamSize;
    }

    /**
     * Returns the OsCORTEXMGlobalIoSize setting
     *
     * @return the size of the I/O memory region
     */
    public String getGlobalIoSize() {
        return m_globalIoSize;
    }

    /**
     * Returns the interrupt level of the execution timer.
     *
     * @return the interrupt priority of the timers execution timer
     */
    private int getIntLevelExecTimer() {
        // Private, but reachable from the nested CoreConfigCORTEXM through the enclosing config.
        return m_intLevelExecutionTimer;
    }

    /**
     * Class for core specific OSEK configuration data.
     */
    public static class CoreConfigCORTEXM extends CoreConfig {

        /**
         * Constructs the CoreConfigCORTEXM object from a configuration
         * container.
         *
         * @param context
         *        A configuration container with the host core config.
         * @param enclosingOsConfig
         *        The enclosing OsConfig object. This is relevant for a safe
         *        downcast and direct access of common attributes
         * @param messages
         *        The message stream router.
         * @param archProperties
         *        The database object.
         * @throws CtxtException
         *         if instantiation of a child object fails
         */
        public CoreConfigCORTEXM(final IGConfContainer context, final OsConfig enclosingOsConfig,
                                 final MessageRouter messages, final IArchProperties archProperties) throws CtxtException {
            super(context, enclosingOsConfig, messages, archProperties);
        }

        /**
         * Reference the execution timer from the HwTimers list, create it if
         * not existing.
         *
         * @return True if linkage is OK, false otherwise.
         */
        @Override
        public boolean link() {
            // The base link runs first; the result is returned as is, and a timer conflict is
            // reported through the message router instead of the return value.
            final boolean retVal = super.link();

            // An execution timer is created only when one is named and task or interrupt
            // accounting is used somewhere; otherwise the name is ignored.
            if ((m_executionTimerStr != null)
                    && (m_osModel.getAllTasks().hasAccounting() || m_osModel.getAllInterrupts().hasAccounting())) {
                // execution timer is defined and needed.
                // Do not allow to use the same execution timer for multiple
                // cores.

                if (m_osModel.getAllHwTimers().get(m_executionTimerStr) != null) {
                    // Multiple use of the same timer, report error message.
                    if (m_osModel.getHwTimersbyType(HwTimer.HwTimerType.EXECUTION).get(m_executionTimerStr) != null) {
                        // The error is raised only if the timer with this name is already an
                        // EXECUTION timer; a same-named timer of another type is left as is and
                        // m_executionTimer is not set here.
                        m_messages.addMessage(OsGeneratorStatusMessages
                                .OS_EXECUTION_TIMER_USED_MULTI_CORES(m_executionTimerStr));
                    }
                } else {
                    // The timer belongs to the system application of this core's physical id and
                    // takes the interrupt level of the enclosing OS config, so m_enclosingOsConfig
                    // must be an OsConfigCORTEXM.
                    m_executionTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, m_executionTimerStr,
                            m_osModel.getSystemApp(getPhysicalCoreId()), HwTimer.HwTimerType.EXECUTION,
                            ((OsConfigCORTEXM) m_enclosingOsConfig).getIntLevelExecTimer(), m_execTimerExpFunc);

                    m_osModel.getAllHwTimers().add(m_executionTimer);
                }
            }

            return retVal;
        }
    }
}
