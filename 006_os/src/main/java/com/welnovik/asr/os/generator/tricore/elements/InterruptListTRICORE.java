package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.tricore.ArchPropertiesTRICORE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Interrupt list for TRICORE, which assigns arbitration priorities and vector numbers per core
 * instead of only compacting configured priorities.
 */
public class InterruptListTRICORE extends InterruptList {

    /** constructor */
    public InterruptListTRICORE(MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
    }

    /** constructor */
    public InterruptListTRICORE(List<IGConfContainer> interrupts,
            MessageRouter messages, IArchProperties archProperties) {
        this(messages, archProperties);

        // Each configured container becomes one interrupt through the object creator, in the order
        // the list is given.
        for (IGConfContainer interrupt : interrupts) {
            m_osElements.add(m_objectCreator.createInterrupt(interrupt,
                    messages, archProperties));
        }
    }

    @Override
    protected void compactPriosSubList(ArrayList<Interrupt> coreList) {
        // An empty core list is left unchanged; the code below reads the first and last elements,
        // so it requires at least one.
        if (coreList.size() > 0) {
            /*
             * For the Aurix we first sort the interrupts by priority without
             * altering the priorities of any interrupt.
             */
            ArrayList<Interrupt> elementsByPrio =
                    new ArrayList<Interrupt>();
            elementsByPrio.addAll(coreList);
            // Sorting orders by the interrupts' natural ordering; the loop below relies on the
            // highest configured priority being last.
            Collections.sort(elementsByPrio);
            int lastPrio = elementsByPrio.
                    get(elementsByPrio.size() - 1).getConfPriority();
            // Starting value for a run of equal priorities. Example: 4 interrupts with minimum 3
            // give 4 + 3 - 1 = 6, the top arbitration priority.
            int runPrio = elementsByPrio.size() +
                    elementsByPrio.get(0).getMinPriorityForCompacting() - 1;
            /*
             * Then, starting at the lowest priority interrupt we set
             * the prios in such a way that deliberately equal priorities get
             * different "vector" numbers (which in Aurix terms is called 
             * "arbitration priority"), with the lowest interrupt getting
             * a vector of 1. Like the other architectures we have "compacted" 
             * priorities in the vector table. So the vectors will start with 1
             * without gaps. However, the lowest vector table number in our case 
             * will sometimes be > 1 because we have to account for interrupts 
             * in the CORE_SYNC interrupt range and the CORE_EVENT interrupt 
             * range, which will be jumped over in our vector table to ensure that 
             * vector table numbers of normal interrupts do not overlap 
             * with baud rate interrupts resp. core events. Furthermore, the vector 
             * table number will be offset so that smaller hardware vectors can be 
             * ensured.
             */
            for (int index = elementsByPrio.size() - 1; index >= 0; index--) {
                InterruptTRICORE interrupt = 
                        (InterruptTRICORE) elementsByPrio.get(index);
                // Arbitration priorities are unique and contiguous: with minimum 3 and 4
                // interrupts, indices 0..3 map to 3..6.
                int arbPrio = index + interrupt.getMinPriorityForCompacting();
                interrupt.setArbitrationPriority(arbPrio);
                // Interrupts sharing a configured priority keep the arbitration priority of the
                // highest member of their group as their calculated priority. For example,
                // configured 5,5,7 with minimum 1 gives arbitration 1,2,3 and calculated 2,2,3.
                if (interrupt.getConfPriority() != lastPrio) {
                    lastPrio = interrupt.getConfPriority();
                    runPrio = arbPrio;
                }
                interrupt.setCalcPriority(runPrio);

                /*
                 * For Cat III cross core interrupts, the priority is exactly
                 * the arbitration priority, irrespective of equal priorities.
                 * Furthermore all cross core interrupts override the level
                 * set up for the XCORE interrupt.
                 */
                if (interrupt.getCategory() ==
                        Interrupt.InterruptType.CROSSCORE) {
                    // Cross-core interrupts keep their unique arbitration priority and use it
                    // as their calculated priority.
                    interrupt.setCalcPriority(
                            interrupt.getArbitrationPriority());
                }
            }
            
            // Under the microkernel every cross-core interrupt is moved to one fixed level, so
            // cross-core interrupts must sit above all others in the sorted order.
            if (m_osModel.isMicroKernel()) {
                int XCORELEVEL = getMkXCoreLevel();
                boolean foundNonCrossCore = false;
                for (int index = elementsByPrio.size() - 1; index >= 0; index--) {
                    InterruptTRICORE interrupt = 
                        (InterruptTRICORE) elementsByPrio.get(index);
                    if (interrupt.getCategory() ==
                              Interrupt.InterruptType.CROSSCORE ) {
                        // Scanning runs from highest to lowest, so a cross-core interrupt found
                        // after any other kind ranks below it, and generation stops.
                        if (foundNonCrossCore) {
                            throw new CtxtException("found a cross core interrupt"
                            		+ " having a priority less than a non cross core "
                            		+ "interrupt: " + interrupt.getName());
                        }
                        interrupt.setArbitrationPriority(XCORELEVEL);
                        interrupt.setCalcPriority(XCORELEVEL);
                    }
                    else {
                        foundNonCrossCore = true;
                    }
                }
            }
        }
    }

    /**
     * Cross-core level for the microkernel; only the listed core versions are accepted, and any
     * other version aborts generation.
     */
    private int getMkXCoreLevel() {
        String coreVersion = 
                ((ArchPropertiesTRICORE)(m_archProperties)).getCoreVersion();
        final int xcorelvl;

        if (coreVersion.equals(ArchPropertiesTRICORE.CORE_VERSION_161) || coreVersion.equals(ArchPropertiesTRICORE.CORE_VERSION_162)
                || coreVersion.equals(ArchPropertiesTRICORE.CORE_VERSION_18)) {
            xcorelvl = 255;
        } else {
            throw new CtxtException("Unsupported TRICORE core version");
        }

        return xcorelvl;
    }
}
