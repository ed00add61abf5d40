/*
 * Architecture-specific partition manager whose only constructor passes the message router,
 * architecture properties and list of per-core partition lists to the base class unchanged.
 */
package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;

import java.util.ArrayList;

/**
 * @see MkPartitionManager
 */
public class MkPartitionManagerNEWARCH extends MkPartitionManager {
    public MkPartitionManagerNEWARCH(MessageRouter messages, IArchProperties archProperties,
            ArrayList<MkPartitionList> partlist) {
        super(messages, archProperties, partlist);
    }
}
