/*
 * Partition manager for this architecture that defines the memory regions used for OS I/O.
 */
package com.welnovik.asr.os.generator.pa.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;
import com.welnovik.asr.os.model.pa.ObjectCreatorPA;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class MkPartitionManagerPA extends MkPartitionManager {

    public MkPartitionManagerPA(MessageRouter messages, IArchProperties archProperties,
            ArrayList<MkPartitionList> coreParts) {
        super(messages, archProperties, coreParts);
    }

    @Override
    protected Collection<MkMemoryRegion> createOsIoRegions() {
        HashSet<MkMemoryRegion> ret = new HashSet<MkMemoryRegion>();
        
        // The cast requires the object creator to be an ObjectCreatorPA, or a ClassCastException
        // is thrown. A single region named MK_OsIo is built with user rights MK_MPERM_U_RW, the
        // thread PID token and cache inhibit set, so the returned set always holds exactly one
        // element.
        ret.add(((ObjectCreatorPA)m_objectCreator).createMkMemoryRegion(m_messages, m_archProperties, "MK_OsIo", null, null,
                "MK_MPERM_U_RW", false, false, null, "MK_MPURD_THREAD", true, false));
        
        return ret;
    }

}
