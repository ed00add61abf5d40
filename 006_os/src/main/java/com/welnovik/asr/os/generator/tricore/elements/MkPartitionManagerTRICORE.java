/*
 * Extends the generic partition manager with the TRICORE memory-protection steps. setup() runs the
 * base setup, then has each core's partition list allocate its static regions, and then its
 * protection register sets and PSWs. When debug memory protection is not OFF, it records the
 * largest region count of any core, and it ends by checking partition sizes on the used cores. The
 * four kernel regions (ROM, global RAM, shared kernel RAM, I/O) are built lazily through newRegion
 * and cached, so each getter returns the same object on every later call.
 */
package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;
import com.welnovik.asr.os.generator.elements.OsConfig;

import java.util.ArrayList;

public class MkPartitionManagerTRICORE extends MkPartitionManager {

    private MkMemoryRegion m_romRegion = null;
    private MkMemoryRegion m_globalRamRegion = null;
    private MkMemoryRegion m_sharedMkRegion = null;
    private MkMemoryRegion m_mkIoRegion = null;
    /**
     * Stays 0 unless setup() ran with debug memory protection enabled; getNumDynamicRegions
     * reports it.
     */
    private int m_maxDynamicRegions = 0;

    public MkPartitionManagerTRICORE(MessageRouter messages, IArchProperties archProperties, ArrayList<MkPartitionList> partlist) {
        super(messages, archProperties, partlist);
    }

    @Override
    public boolean setup() {
        // The base setup must run first so the per-core partition lists exist for the casts below.
        // The PRS allocation ANDs into this result, so one failing core makes setup() return false
        // while the other cores are still processed.
        boolean retval = super.setup();

        int maxStaticRegions = 0;
        // Every core's list allocates its static regions here, before any PRS is allocated in the
        // next loop.
        for (int coreId = 0; coreId < m_osModel.getEndOfCoreIds(); coreId++) {
            MkPartitionListTRICORE partlist = (MkPartitionListTRICORE) getCore(coreId);
            int staticRegions = partlist.allocStaticRegions();

            if (staticRegions > maxStaticRegions) {
                maxStaticRegions = staticRegions;
            }
        }
        /* allocate the protection register sets and set the PSWs of every core */
        for (int coreId = 0; coreId < m_osModel.getEndOfCoreIds(); coreId++) {
            MkPartitionListTRICORE partlist = (MkPartitionListTRICORE) getCore(coreId);
            retval &= partlist.allocatePRSsAndSetPSWs();
        }
        // With protection OFF, m_maxDynamicRegions keeps 0. Otherwise an uninitialised list
        // reports the exception and returns false before the size checks.
        if (m_osModel.getOsConfig().getDebugMemoryProtection() != OsConfig.OsDebugProtection.OFF) {
            try {
                m_maxDynamicRegions = getMaxRegionSize();
            } catch (NotInitializedException ex) {
                m_osModel.catchException(ex);
                return false;
            }
        }
        Integer[] usedCoreIds = m_osModel.getUsedCoreIds();
        // Only used cores have their sizes checked, whereas the loops above walk every core id
        // below getEndOfCoreIds().
        for (int coreId : usedCoreIds) {
            MkPartitionListTRICORE partlist = (MkPartitionListTRICORE) getCore(coreId);
            partlist.checkPartitionSizes();
        }
        return retval;
    }

    @Override
    protected void setupRegionArray() throws NotInitializedException {
        for (MkPartitionList pl : m_corePartitions) {
            pl.pushRemainingRegions(accessAllRegions());
        }
    }

    /**
     * Largest value any core list reports: lists reporting 3, 7 and 5 give 7. With no core lists
     * the result is 0.
     */
    public int getMaxRegionSize() throws NotInitializedException {
        int max = 0;
        for (MkPartitionList p : m_corePartitions) {
            MkPartitionListTRICORE partlist = (MkPartitionListTRICORE) p;
            int current = partlist.getMaxRegionSize();
            if (current > max) {
                max = current;
            }
        }
        return max;
    }

    public MkMemoryRegion getRomRegion() {
        if (m_romRegion == null) {
            m_romRegion = newRegion("MK_Rom", "MK_MPERM_U_RX", false, false);
        }
        return m_romRegion;
    }

    public MkMemoryRegion getGlobalRamRegion() {
        if (m_globalRamRegion == null) {
            m_globalRamRegion = newRegion("MK_GlobalRam", "MK_MPERM_U_R", false, false);
        }
        return m_globalRamRegion;
    }

    public MkMemoryRegion getSharedMkRegion() {
        if (m_sharedMkRegion == null) {
            m_sharedMkRegion = newRegion("MK_Ram", "MK_MPERM_U_RW", true, false);
        }
        return m_sharedMkRegion;
    }

    public MkMemoryRegion getMkIoRegion() {
        if (m_mkIoRegion == null) {
            m_mkIoRegion = newRegion("MK_Io", "MK_MPERM_U_RW", false, false);
        }
        return m_mkIoRegion;
    }

    /**
     * Regions built here carry only a symbol, user permission flags and the init and stack flags;
     * the other factory arguments are passed as null.
     */
    public final MkMemoryRegion newRegion(String sym, String userFlags,
            boolean init, boolean stack) {
        return m_objectCreator.createMkMemoryRegion(m_messages, m_archProperties, sym, null, null, userFlags,
                Boolean.valueOf(init), Boolean.valueOf(stack), null);
    }

    public Integer getNumDynamicRegions() {
        return m_maxDynamicRegions;
    }

}
