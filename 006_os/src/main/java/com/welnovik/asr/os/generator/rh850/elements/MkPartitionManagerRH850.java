/*
 * Builds the OS I/O memory regions for RH850 from the counters in the OS model. createOsIoRegions
 * reads each counter's main and auxiliary I/O region index. It creates one user read-write region
 * per distinct non-negative index, named through the architecture properties. Every counter must
 * be a CounterRH850 and the architecture properties an ArchPropertiesRH850, because both are cast.
 */
package com.welnovik.asr.os.generator.rh850.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;
import com.welnovik.asr.os.generator.rh850.ArchPropertiesRH850;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Only I/O region creation is specialised; the rest of partition management is inherited.
 */
public class MkPartitionManagerRH850 extends MkPartitionManager {
    /**
     * {@inheritDoc}
     */
    public MkPartitionManagerRH850(MessageRouter messages, IArchProperties archProperties,
            ArrayList<MkPartitionList> coreParts) {
        super(messages, archProperties, coreParts);
    }

    /**
     * Generates OS memory regions describing I/O areas that should be accessible by the OS.<br>
     * One region is created per I/O region index used by the counters.
     *
     * @return the regions
     */
    @Override
    protected Collection<MkMemoryRegion> createOsIoRegions() {
        // Keying by region index removes duplicates, so counters sharing an index, or a counter
        // whose auxiliary index equals its main one, yield a single region. The order of the
        // returned values follows the HashMap, not the counter order.
        HashMap<Integer, MkMemoryRegion> ret = new HashMap<Integer, MkMemoryRegion>();
        ArchPropertiesRH850 rh850ArchProps = (ArchPropertiesRH850) m_archProperties;
        CounterList counterList = m_osModel.getAllCounters();

        for (Counter counter : counterList) {
            ObjectCreator objectCreator = m_osModel.getObjectCreator();

            int timerIoRegion = ((CounterRH850) counter).getIoRegionIndex();

            // A negative index means the counter needs no I/O region. For example, main index 2
            // and auxiliary index -1 give only the region for 2.
            if ((timerIoRegion >= 0) && !ret.containsKey(timerIoRegion)) {
                String regionName = rh850ArchProps.getMkOsIoMemoryRegionName(timerIoRegion);

                // The region gets only user read-write permission and no supervisor flags.
                ret.put(timerIoRegion, objectCreator.createMkMemoryRegion(m_messages, m_archProperties, regionName,
                        null, null, "MK_MPERM_U_RW", false, false, null));
            }

            int timerAuxIoRegion = ((CounterRH850) counter).getAuxIoRegionIndex();

            if ((timerAuxIoRegion >= 0) && !ret.containsKey(timerAuxIoRegion)) {
                String regionName = rh850ArchProps.getMkOsIoMemoryRegionName(timerAuxIoRegion);

                ret.put(timerAuxIoRegion, objectCreator.createMkMemoryRegion(m_messages, m_archProperties, regionName,
                        null, null, "MK_MPERM_U_RW", false, false, null));
            }
        }

        // Returns the map's value view rather than a separate list.
        return ret.values();
    }
}
