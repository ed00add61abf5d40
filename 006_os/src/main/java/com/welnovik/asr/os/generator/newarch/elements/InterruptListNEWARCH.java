package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.InterruptList;

import java.util.List;

/**
 * @see InterruptList
 */
public class InterruptListNEWARCH extends InterruptList {

    /**
     * Creates an empty InterruptList
     * 
     * @param messages the message router
     * @param archProperties the architecture properties
     */
    public InterruptListNEWARCH(final MessageRouter messages, final IArchProperties archProperties) {
        super(messages, archProperties);
    }

    /**
     * Creates a {@link InterruptList} from a given ecuc list node.
     * 
     * @param listNode ecuc leaf list node which should be converted into an AUTOSAR OS InterruptList.
     * @param messages the message router
     * @param archProperties the architecture properties
     */
    public InterruptListNEWARCH(final List<IGConfContainer> listNode, final MessageRouter messages,
            final IArchProperties archProperties) {
        // Builds the empty list first; elements are added only after the input has been checked.
        this(messages, archProperties);
        // A null or empty node list is treated as a configuration error and throws, so this
        // constructor never yields an empty list.
        if ((listNode != null) && !listNode.isEmpty()) {
            for (IGConfContainer element : listNode) {
                // One interrupt is created per container, in the order of the list.
                m_osElements.add(m_objectCreator.createInterrupt(element, messages, archProperties));
            }
        } else {
            throw new CtxtException("No list node passed to InterruptList.");
        }
    }

}
