/*
 * Extends the OS-wide configuration with ARC specifics: three global memory-region sizes (text,
 * const and data) read from the first OsARCMemoryRegions container, and the creation of missing
 * hardware timers during linking. link rejects a hardware time stamp timer under the microkernel.
 * Otherwise it reuses a matching per-core execution timer or creates a counter timer for the time
 * stamp. The nested CoreConfigARC creates a core's execution timer when accounting is used, taking
 * its interrupt level from the enclosing OsConfigARC.
 */
package com.welnovik.asr.os.generator.arc.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.OsConfig;

public class OsConfigARC extends OsConfig {

    /* 
     * definitions from os ARC specific configuration 
     */
    private static final String OS_ARC_MEMORY_REGIONS = "OsARCMemoryRegions"; // $NON-NLS-1$

    private static final String OS_ARC_GLOBAL_TEXT_REGION_SIZE = "OsARCGlobalTextRegionSize"; // $NON-NLS-1$
    /**
     * Each of the three sizes stays SIZE_DISABLED until the constructor finds its entry enabled.
     */
    private String m_globalTextRegionSize = "SIZE_DISABLED"; // $NON-NLS-1$

    private static final String OS_ARC_GLOBAL_CONST_REGION_SIZE = "OsARCGlobalConstRegionSize"; // $NON-NLS-1$
    private String m_globalConstRegionSize = "SIZE_DISABLED"; // $NON-NLS-1$

    private static final String OS_ARC_GLOBAL_DATA_REGION_SIZE = "OsARCGlobalDataRegionSize"; // $NON-NLS-1$
    private String m_globalDataRegionSize = "SIZE_DISABLED"; // $NON-NLS-1$

    @Override
    public String getGenId() throws NotInitializedException {
        // The sizes are appended in the order text, const, data, so a change to any one of them
        // changes the id.
        StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        b.append(m_globalTextRegionSize);
        b.append(m_globalConstRegionSize);
        b.append(m_globalDataRegionSize);
        return b.toString();
    }

    public OsConfigARC(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) 
            throws CtxtException {
        super(context, messages, archProperties);
        // get memory region parameters
        if (!context.getContainerByDef(OS_ARC_MEMORY_REGIONS).isEmpty()) {
            IGConfContainer osArcMemoryRegions = context.getContainerByDef(OS_ARC_MEMORY_REGIONS).get(0);
            if (isConfEnabled(osArcMemoryRegions, OS_ARC_GLOBAL_TEXT_REGION_SIZE)) {
                m_globalTextRegionSize = getConfValueAsString(osArcMemoryRegions, OS_ARC_GLOBAL_TEXT_REGION_SIZE);
            }
            if (isConfEnabled(osArcMemoryRegions, OS_ARC_GLOBAL_CONST_REGION_SIZE)) {
                m_globalConstRegionSize = getConfValueAsString(osArcMemoryRegions, OS_ARC_GLOBAL_CONST_REGION_SIZE);
            }
            if (isConfEnabled(osArcMemoryRegions, OS_ARC_GLOBAL_DATA_REGION_SIZE)) {
                m_globalDataRegionSize = getConfValueAsString(osArcMemoryRegions, OS_ARC_GLOBAL_DATA_REGION_SIZE);
            }
        }
    }

    /**
     * Returns the base link result; the time stamp handling below never changes it, but it may
     * throw CtxtException.
     */
    @Override
    public final boolean link() {
        boolean retVal = super.link();
        // A hardware time stamp timer is not allowed in microkernel mode.
        if (m_timestampType == TimestampType.HWTIMER) {
            // A hardware time stamp timer combined with the microkernel is rejected, and linking
            // aborts with CtxtException.
            if (m_osModel.isMicroKernel()) {
                throw new CtxtException(
                            "Microkernel is enabled, but the time stamp timer has not been set to internal (null)."); // $NON-NLS-1$
            }
            if (m_timestampTimerStr != null) {

                // check if the timestamp timer is an already linked execution timer
                m_timestampTimer = null;

                // Scans core ids from 0 up to getEndOfCoreIds, skips cores without a configuration
                // and stops at the first execution timer named like the time stamp timer. Only
                // execution timers already set at this point are found. For example, if the time
                // stamp timer and core 1's execution timer are both named TMR1, that timer is
                // reused and no new one is made.
                for (int i = 0; i != m_osModel.getEndOfCoreIds() && m_timestampTimer == null; i++) {
                    CoreConfig coreCfg = getCoreConfig(i);
                    if (coreCfg != null) {
                        HwTimer executionTimer = coreCfg.getExecutionTimer();
                        if (null != executionTimer && m_timestampTimerStr.equals(executionTimer.getName())) {
                            m_timestampTimer = executionTimer;
                        }
                    }
                }

                // create a new hardware timer from config if it is not already part of the counter list
                if (null == m_timestampTimer && 
                        m_osModel.getAllCounters().getByTimer(m_timestampTimerStr) == null) {
                    // A timer is created only when no execution timer matched and no counter uses
                    // that timer; if a counter already uses it, m_timestampTimer stays null. The
                    // new timer is a COUNTER timer owned by core 0's system application and uses
                    // the time stamp interrupt level and expiry function.
                    m_timestampTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties,
                            m_timestampTimerStr, m_osModel.getSystemApp(0), HwTimer.HwTimerType.COUNTER,
                                m_intLevelTimeStamp, m_timestampTimerExpFunc);
                    m_osModel.getAllHwTimers().add(m_timestampTimer);
                }
            }
        }

        // return link success indicator.
        return retVal;
    }

    /**
     * This method is private, but the nested CoreConfigARC reaches it, since a nested class may
     * read the private members of its enclosing class.
     */
    private int getIntLevelExecTimer() {
        return m_intLevelExecutionTimer;
    }

    /**
     * Takes care of creating the execution timer.
     */
    public static class CoreConfigARC extends CoreConfig {

        public CoreConfigARC(IGConfContainer context, OsConfig enclosingOsConfig, MessageRouter messages,
                    IArchProperties archProperties) 
                throws CtxtException {
            super(context, enclosingOsConfig, messages, archProperties);

        }

        /**
         * Returns the base link result unchanged; the timer creation below adds no failure path.
         */
        @Override
        public boolean link() {
            boolean retVal = super.link();

            // An execution timer is needed only when a name is configured and at least one task or
            // interrupt has accounting; otherwise none is created.
            if (m_executionTimerStr != null && 
                    (m_osModel.getAllTasks().hasAccounting() || m_osModel.getAllInterrupts().hasAccounting())) {
                // If the timer is unknown, we add a new timer object.
                // Remark: the execution timer is not part of the counter list.
                if (m_osModel.getAllHwTimers().get(m_executionTimerStr) == null 
                        && m_osModel.isCoreInUse(getPhysicalCoreId())) {
                    // Created only for a core in use whose timer name is not yet registered, and
                    // owned by this physical core's system application. The cast requires the
                    // enclosing configuration to be an OsConfigARC.
                    m_executionTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, 
                            m_executionTimerStr, m_osModel.getSystemApp(getPhysicalCoreId()), HwTimer.HwTimerType.EXECUTION,
                                ((OsConfigARC) m_enclosingOsConfig).getIntLevelExecTimer(), m_execTimerExpFunc);
                    m_osModel.getAllHwTimers().add(m_executionTimer);
                }
            }

            // return link success indicator.
            return retVal;
        }
    }

    public String getGlobalTextRegionSize() {
        return m_globalTextRegionSize;
    }

    public String getGlobalDataRegionSize() {
        return m_globalDataRegionSize;
    }

    public String getGlobalConstRegionSize() {
        return m_globalConstRegionSize;
    }
}
