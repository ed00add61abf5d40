/*
 * Holds the LINUX interrupts and keeps them sorted after setup. The list constructor creates one
 * interrupt per configuration container, in the given order, through the shared object creator.
 */
package com.welnovik.asr.os.generator.linux.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.InterruptList;

import java.util.Collections;
import java.util.List;

/**
 * {@link InterruptList} for LINUX.
 */
public class InterruptListLINUX extends InterruptList {

    public InterruptListLINUX(MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
    }

    public InterruptListLINUX(List<IGConfContainer> interrupts, MessageRouter messages, IArchProperties archProperties) {
        this(messages, archProperties);

        for (IGConfContainer isrCtr : interrupts) {
            m_osElements.add(m_objectCreator.createInterrupt(isrCtr, messages, archProperties));
        }
    }

    @Override
    public boolean setup() {
        boolean retVal = super.setup();

        // Sorting uses the elements' natural order and runs even when the base setup reported
        // failure.
        Collections.sort(m_osElements);
        return retVal;
    }

}
