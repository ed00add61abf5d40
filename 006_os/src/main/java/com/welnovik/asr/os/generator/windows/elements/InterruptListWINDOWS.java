/*
 * Windows interrupt list that builds one interrupt element per configuration container through the
 * object creator. After the base setup step, it sorts its elements by their natural order.
 */
package com.welnovik.asr.os.generator.windows.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.InterruptList;

import java.util.Collections;
import java.util.List;

public class InterruptListWINDOWS extends InterruptList {

    /**
     * @see com.welnovik.asr.os.generator.elements.InterruptList#InterruptList(MessageRouter, IArchProperties)
     */
    public InterruptListWINDOWS(MessageRouter messageRouter, IArchProperties archProperties) {
        super(messageRouter, archProperties);
    }

    /**
     * @see com.welnovik.asr.os.generator.elements.InterruptList#InterruptList(List, MessageRouter, IArchProperties)
     */
    public InterruptListWINDOWS(List<IGConfContainer> hosts, MessageRouter messageRouter, IArchProperties archProperties) {
        // Delegating to the other constructor sets up the base list before elements are added; an
        // empty host list leaves the list empty.
        this(messageRouter, archProperties);

        for (IGConfContainer host : hosts) {
            m_osElements.add(m_objectCreator.createInterrupt(host, messageRouter, archProperties));
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean setup() {
        // Sorting runs after base setup whatever setup returned, so the list is ordered even when
        // setup reports failure.
        boolean retVal = super.setup();

        //additionally sort interrupt list
        Collections.sort(m_osElements);

        return retVal;
    }
}
