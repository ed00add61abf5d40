/*
 * Extends the OS configuration with TRICORE settings read at construction: an internal timestamp
 * timer, and virtualization support on core version 18 only. At link time it rejects
 * hardware-timer timestamps, fills a per-core CSA count table, and, when more than one core is
 * used, registers one internal cross-core notification interrupt per used core. The nested core
 * configuration reads each core's CSA count for that table and creates an execution timer during
 * its own link when accounting needs one.
 */
package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.tricore.ArchPropertiesTRICORE;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class OsConfigTRICORE extends OsConfig {

    private static final int OS_TRICORE_NUM_CSA_FALLBACK = 256;
    public static final String OS_TRICORE_NUM_CSAS = "OsTricoreNumCSAs";
    private static final String OS_VIRTUALIZATION_SUPPORT = "OsVirtualizationSupport";
    /**
     * Holds the suffix after INTERNAL_ in OsTimestampTimer, so INTERNAL_X gives X. It stays null
     * for any other value.
     */
    private String m_timestampStm = null;
    private Map<Integer, Integer> m_csaPerCore = new TreeMap<Integer, Integer>();
    private boolean m_virtualizationSupport = false;

    public OsConfigTRICORE(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) throws CtxtException {
        super(context, messages, archProperties);

        String timestamp = getConfValueAsString("OsTimestampTimer");
        String internalPrefix = "INTERNAL_";
        if (timestamp.startsWith(internalPrefix)) {
            m_timestampStm = timestamp.substring(internalPrefix.length());
        }
        // The cast requires TRICORE arch properties. On any other core version, the configured
        // OsVirtualizationSupport value is not read at all.
        if (ArchPropertiesTRICORE.CORE_VERSION_18.equals(((ArchPropertiesTRICORE) archProperties).getCoreVersion())) {
            m_virtualizationSupport = getConfValueAsBoolean(OS_VIRTUALIZATION_SUPPORT);
        } else {
            m_virtualizationSupport = false;
        }
    }

    @Override
    public boolean link() {
        boolean retVal = super.link();

        if (m_timestampType == TimestampType.HWTIMER) {
            throw new CtxtException("Tricore only allows internal timestamp sources");
        }

        // record the number of CSAs per core; used cores without a core config get the fallback
        for (Integer coreId = 0; coreId < getNumCPUCoresMax(); coreId++) {
            // Cores with a core config use its OsTricoreNumCSAs value, and unused cores without
            // one get 0, so every index below getNumCPUCoresMax() gets an entry.
            CoreConfig coreConfig = getCoreConfig(coreId);
            if (coreConfig == null) {
                if (m_osModel.isCoreInUse(coreId)) {
                    m_csaPerCore.put(coreId, OS_TRICORE_NUM_CSA_FALLBACK);
                } else {
                    m_csaPerCore.put(coreId, 0);
                }
            } else {
                m_csaPerCore.put(coreId, ((CoreConfigTRICORE) coreConfig).getNumCSAs());
            }
        }

        if (m_osModel.getNumUsedCores() > 1) {
            // for every used core create a CrossCore interrupt ISR with its own vector
            for (int coreIdx : m_osModel.getUsedCoreIds()) {
                // Each ISR takes its vector and stack size from that core's CROSSCORE_VECTOR_C and
                // CROSSCORE_STACK_SIZE_C parameters and runs OS_NullFunction in the core's system
                // application. It is marked internal before it joins the global interrupt list.
                InterruptTRICORE crossCoreISR = (InterruptTRICORE) m_objectCreator.createInterrupt(
                        m_messages, m_archProperties, m_osModel
                        .getSystemApp(coreIdx), "CrossCoreNotify" + coreIdx,
                        m_archProperties.getConfDBParameter("CROSSCORE_VECTOR_C"
                                + coreIdx), Interrupt.InterruptType.CROSSCORE, getCrossCoreLevel(),
                        m_archProperties.getConfDBParameterInt(
                                "CROSSCORE_STACK_SIZE_C" + coreIdx),
                        "OS_NullFunction", true);
                crossCoreISR.setInternal(true);
                m_osModel.getAllInterrupts().add(crossCoreISR);
            }
        }

        return retVal;
    }

    @Override
    public String getGenId() throws NotInitializedException {
        StringBuilder b = new StringBuilder();
        // If no internal timestamp timer was configured, StringBuilder appends the text null here.
        b.append(super.getGenId());
        b.append(m_timestampStm);
        return b.toString();
    }

    public Boolean hasTimestampSTM() {
        return m_timestampStm != null;
    }

    public String getTimestampSTM() {
        return m_timestampStm;
    }

    public Collection<Map.Entry<Integer, Integer>> getPerCoreCSAs() {
        // Copies the entries in key order into a LinkedHashMap and returns that copy's entry set,
        // so callers see ascending core ids and changes to it leave m_csaPerCore untouched.
        Map<Integer, Integer> sortedMap = m_csaPerCore.entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .collect(Collectors.toMap(Map.Entry::getKey,
                        Map.Entry::getValue, (e1, e2) -> e1,
                        LinkedHashMap::new));
        return sortedMap.entrySet();
    }

    public Collection<String> getCrossCoreInterruptSources() {
        // Empty when getNumCPUCores() is at most 1. Otherwise it holds one entry per index below
        // getNumCPUCoresMax(): with cores 0 and 2 used out of 3, it gives &OS_SRC_ plus core 0's
        // vector, then OS_NULL, then &OS_SRC_ plus core 2's vector.
        List<String> xCoreVectors = new ArrayList<>();
        if (getNumCPUCores() > 1) {
            for (Integer coreId = 0; coreId < getNumCPUCoresMax(); coreId++) {
                String vector = new String();
                if (m_osModel.isCoreInUse(coreId)) {
                    vector = "&OS_SRC_"
                            + m_archProperties.getConfDBParameter("CROSSCORE_VECTOR_C" + coreId);
                } else {
                    vector = "OS_NULL";
                }
                xCoreVectors.add(vector);
            }
        }
        return xCoreVectors;
    }

    /**
     * Private, but read by the nested CoreConfigTRICORE when it creates the execution timer.
     */
    private int getIntLevelExecTimer() {
        return m_intLevelExecutionTimer;
    }

    /**
     * True only when the core version is 18 and OsVirtualizationSupport is set.
     */
    public boolean hasInterruptConfigurationDriverOverride() {
        return m_virtualizationSupport;
    }

    public static class CoreConfigTRICORE extends OsConfig.CoreConfig {
        /**
         * Read from OsTricoreNumCSAs in the constructor; the enclosing link() copies it into the
         * per-core table.
         */
        private int m_numCSAs = -1;

        public CoreConfigTRICORE(IGConfContainer context, OsConfig enclosingOsConfig, MessageRouter messages,
                IArchProperties archProperties) throws CtxtException {
            super(context, enclosingOsConfig, messages, archProperties);
            m_numCSAs = getConfValueAsInt(OS_TRICORE_NUM_CSAS);
        }

        @Override
        public boolean link() {
            boolean retVal = super.link();

            // create the execution timer if accounting is used and the timer doesn't exist yet
            if ((m_executionTimerStr != null) && (m_osModel.getAllTasks().hasAccounting()
                    || m_osModel.getAllInterrupts().hasAccounting())
                    && (m_osModel.getAllHwTimers().get(m_executionTimerStr) == null)
                    && m_osModel.isCoreInUse(getPhysicalCoreId())) {
                m_executionTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, m_executionTimerStr,
                        m_osModel.getSystemApp(getPhysicalCoreId()), HwTimer.HwTimerType.EXECUTION,
                        ((OsConfigTRICORE) m_enclosingOsConfig).getIntLevelExecTimer(),
                        m_execTimerExpFunc);
                m_osModel.getAllHwTimers().add(m_executionTimer);
            }

            return retVal;
        }

        public int getNumCSAs() {
            return m_numCSAs;
        }
    }
}
