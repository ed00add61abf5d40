/*
 * Holds the OS interrupts for this architecture and adjusts how their priorities are compacted for
 * each core. The list is built from configuration containers, and each container becomes one
 * interrupt through the object creator.
 */
package com.welnovik.asr.os.generator.pa.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.InterruptList;

import java.util.ArrayList;
import java.util.List;

public class InterruptListPA extends InterruptList {

    public InterruptListPA(MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
    }

    public InterruptListPA(List<IGConfContainer> interrupts, MessageRouter messages, IArchProperties archProperties) {
        this(messages, archProperties);
        for (IGConfContainer element : interrupts) {
            m_osElements.add(m_objectCreator.createInterrupt(element, messages, archProperties));
        }

    }

    /**
     * An empty core list is skipped entirely, so the base compaction is not called for it.
     * Otherwise the base compaction runs first, and on a microkernel every CROSSCORE interrupt is
     * then overwritten with the architecture's maximum interrupt priority. The override must come
     * after the base call, or the compaction would replace the level it sets.
     */
    @Override
    protected void compactPriosSubList(ArrayList<Interrupt> coreList) {
        // Additional actions for MK: CROSSCORE interrupt receives highest level

        // do common action for lower part object
        if (coreList.size() > 0) {
            super.compactPriosSubList(coreList);

            // Assign the highest level to CROSSCORE
            if (m_osModel.isMicroKernel()) {
                int xcorelevel = m_archProperties.getMaxIntPriority();
                for (Interrupt interrupt : coreList) {
                    if (interrupt.getCategory() == Interrupt.InterruptType.CROSSCORE) {
                        interrupt.setCalcPriority(xcorelevel);
                    }
                }
            }
        }
    }
}
