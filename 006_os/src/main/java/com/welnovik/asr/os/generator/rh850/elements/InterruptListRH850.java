/*
 * Builds an RH850 interrupt list from configuration containers, creating one InterruptRH850 per
 * container. It extends per-core priority compaction so that, in microkernel builds, cross-core
 * interrupts end up with the architecture's maximum interrupt priority.
 */
package com.welnovik.asr.os.generator.rh850.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.InterruptList;

import java.util.ArrayList;
import java.util.List;

public class InterruptListRH850 extends InterruptList
{
    public InterruptListRH850(MessageRouter messages, IArchProperties archProperties)
    {
        super(messages, archProperties);
    }

    public InterruptListRH850(List<IGConfContainer> interrupts, MessageRouter messages, IArchProperties archProperties)
    {
        this(messages, archProperties);
        for(IGConfContainer interrupt : interrupts)
        {
            m_osElements.add(new InterruptRH850(interrupt, messages, archProperties));
        }
    }

    /**
     * In addition, crosscore interrupts of the microkernel get the maximum interrupt priority.
     */
    @Override
    protected void compactPriosSubList(ArrayList<Interrupt> coreList)
    {
        // An empty core list is left untouched, and the base compaction is not called for it.
        if(coreList.size() > 0)
        {
            super.compactPriosSubList(coreList);

            if(m_osModel.isMicroKernel())
            {
                // Because this runs after the base compaction, it overrides whatever compacted
                // priority a cross-core interrupt received: a compacted 3, for example, becomes
                // the maximum priority.
                int xcorelevel = m_archProperties.getMaxIntPriority();
                for(Interrupt interrupt : coreList)
                {
                    if(interrupt.getCategory() == Interrupt.InterruptType.CROSSCORE)
                    {
                        interrupt.setCalcPriority(xcorelevel);
                    }
                }
            }
        }
    }
}
