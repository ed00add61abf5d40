/*
 * Sizes and lays out a core's kernel interrupt stack as named stack slots. setup reads the
 * configured kernel stack size, and add then groups the given elements by configured priority.
 * Within each priority only the largest stack and the largest kernel overhead count, and these
 * maxima are summed across priorities. With no optimization, non-CAT2 interrupts share one base
 * slot, while each CAT2 priority gets its own slot; with shared optimization every element goes
 * into a single slot.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElementList;
import com.welnovik.asr.os.generator.base.AbstractStack;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InterruptStack extends AbstractStack {

    private static final long serialVersionUID = -2817947292935497828L;


    /**
     * Returned by getName. The slot name constants name the base slot and each CAT2 slot; a CAT2
     * slot name has its priority appended, e.g. "isrSlot5".
     */
    private static final String STACK_NAME = "kernStack";
    private static final String BASE_SLOT_NAME = "baseSlot";
    private static final String ISR_SLOT_NAME = "isrSlot";

    /**
     * Configured minimum kernel stack, filled in by setup. It stays 0 if add runs before setup or
     * if the config is not yet initialized, and every slot size computed from it then starts at
     * zero.
     */
    private int m_minKernelStack = 0;


    public InterruptStack(IArchProperties archProperties, Integer coreId) {
        super(archProperties, coreId);
    }


    @Override
    public boolean setup() {
        boolean retVal = true;

        // A failed read is reported through the model and makes setup return false, but
        // super.setup still runs because &= does not short-circuit.
        try {
            m_minKernelStack = m_osModel.getOsConfig().getKernelStackSize();
        } catch (NotInitializedException e) {
            m_osModel.catchException(e);
            retVal = false;
        }
        retVal &= super.setup();
        return retVal;
    }


    /**
     * Sums, over priorities, the largest kernel stack overhead among each priority's elements. For
     * example, priority 3 with overheads 8 and 16 plus priority 5 with overhead 4 gives 16 + 4 =
     * 20. An empty map yields 0.
     */
    protected long getKernelOverhead( Map<Integer, ArrayList<AbstractOsRunnableElement>> interrupts ) {
        long overhead = 0;
        // Get the paged stack for priorities that contain at least one interrupt
        for(final Integer i:interrupts.keySet()){
            long maxPerPrio = 0;
            for (AbstractOsRunnableElement interrupt: interrupts.get(i)) {
                if (interrupt.getKernelStackOverhead() > maxPerPrio) {
                    maxPerPrio = interrupt.getKernelStackOverhead();
                }
            }
            overhead += maxPerPrio;
        }
        return overhead;
    }


    /**
     * Uses the same per-priority maximum and sum as getKernelOverhead, but takes each element's
     * size from queryStackSize, so elements of equal priority share one stack portion.
     */
    private long getSharedStackSize( Map<Integer, ArrayList<AbstractOsRunnableElement>> interrupts ) throws NotInitializedException {

        long totalSize = 0;

        for (final Integer i : interrupts.keySet()) {
            long maxPerPrio = 0;

            // Find the largest stack size at this prio
            for (AbstractOsRunnableElement interrupt: interrupts.get(i)) {
                if (queryStackSize(interrupt) > maxPerPrio) {
                    maxPerPrio = queryStackSize(interrupt);
                }
            }
            // Add the largest of this priority onto the total
            totalSize += maxPerPrio;
        }

        return totalSize;
    }


    /**
     * Builds one slot sized to the given overhead plus the summed stack size of the map, and puts
     * every element of every priority into it.
     */
    private StackSlot addToOneSlot(
            Map<Integer, ArrayList<AbstractOsRunnableElement>> interrupts,
            String name,
            long stackOverhead,
            MessageRouter messageRouter
            ) throws NotInitializedException {

        // Don't forget to add the overhead on the first
        long stackSize = stackOverhead + getSharedStackSize(interrupts);

        final StackSlot isrSlot = new StackSlot(stackSize, name, messageRouter);

        for (final ArrayList<AbstractOsRunnableElement> interruptList : interrupts.values()) {
            isrSlot.addAll(interruptList);
        }
        return isrSlot;
    }


    /**
     * Groups elements by configured priority, not calculated priority. The HashMap keeps no
     * priority order; the sums do not depend on it, but it decides the order in which CAT2 slots
     * are added later.
     */
    private Map<Integer, ArrayList<AbstractOsRunnableElement>> buildPrioMap( AbstractOsRunnableElementList<? extends AbstractOsRunnableElement> elementList ) {
        // Create a hash to sort them based on distinct priority
        final Map<Integer, ArrayList<AbstractOsRunnableElement>> intsByPriority = new HashMap<Integer, ArrayList<AbstractOsRunnableElement>>();

        for (final AbstractOsRunnableElement interrupt : elementList ) {
            final Integer prio;

            prio = interrupt.getConfPriority();

            ArrayList<AbstractOsRunnableElement> intsOfThisPriority = intsByPriority.get(prio);
            if (intsOfThisPriority == null) {
                intsOfThisPriority = new ArrayList<AbstractOsRunnableElement>();
                intsByPriority.put(prio, intsOfThisPriority);
            }

            intsOfThisPriority.add(interrupt);
        }
        return intsByPriority;
    }


    @Override
    public final boolean add( AbstractOsRunnableElementList<? extends AbstractOsRunnableElement> elementList, StackOptimization opti,
            String slotName) {

        boolean retVal = true;

        try {
            MessageRouter messageRouter = m_osModel.getMessageRouter();
            switch(opti) {
            case NONE:
                // Only an InterruptList can be split into CAT2 and non-CAT2 elements, so any other
                // list is rejected without adding slots.
                if(!(elementList instanceof InterruptList)) {
                    return false;
                }
                final InterruptList allInterrupts = (InterruptList) elementList;

                long kernelStackSize = m_minKernelStack;

                // Now let's create two maps for non-cat2 and cat2 interrupts
                final Map<Integer, ArrayList<AbstractOsRunnableElement>> cat1AndK = buildPrioMap(allInterrupts.getNonCat2());
                final Map<Integer, ArrayList<AbstractOsRunnableElement>> cat2 = buildPrioMap(allInterrupts.getCat2());

                kernelStackSize += getKernelOverhead(cat1AndK);
                kernelStackSize += getKernelOverhead(cat2);
                // Only non-CAT2 stacks share the base slot; kernel overheads of both groups are
                // added to it, and the base slot adds the shared non-CAT2 stack size.


                final StackSlot kernelSlot = addToOneSlot(cat1AndK, BASE_SLOT_NAME, kernelStackSize, messageRouter);
                this.add(kernelSlot);

                // Each distinct CAT2 priority gets its own slot sized to its largest stack. For
                // example, CAT2 stacks of 200 and 300 at priority 4 give a slot of size 300 named
                // "isrSlot4" that holds both.
                for(final Integer prio: cat2.keySet()){
                    final ArrayList<AbstractOsRunnableElement> cat2PerPrio = cat2.get(prio);
                    long maxCat2Stack = 0;
                    for (final AbstractOsRunnableElement cat2isr : cat2PerPrio) {
                        if (queryStackSize(cat2isr) > maxCat2Stack) {
                            maxCat2Stack = queryStackSize(cat2isr);
                        }
                    }

                    // A priority whose elements all report a zero stack gets no slot, so those
                    // ISRs are placed in no slot.
                    if (maxCat2Stack > 0) {
                        final StackSlot isrSlot = new StackSlot(maxCat2Stack, ISR_SLOT_NAME + prio.toString(), messageRouter);
                        isrSlot.addAll(cat2PerPrio);
                        this.add(isrSlot);
                    }
                }
                break;

            // Every element, whatever its category, goes into one slot named by the caller. The
            // slot is sized to the kernel stack plus the summed overheads plus the summed stacks.
            case SHARED:
                {
                    // Get the paged stack for priorities that contain at least one interrupt
                    Map<Integer, ArrayList<AbstractOsRunnableElement>> intsByPriority = buildPrioMap(elementList);

                    long stackSize = m_minKernelStack;

                    stackSize += getKernelOverhead(intsByPriority);

                    final StackSlot sharedSlot = addToOneSlot(intsByPriority, slotName, stackSize, messageRouter);
                    this.add(sharedSlot);
                    break;
                }
            // Any other optimization mode adds nothing and reports failure.
            default:
                retVal = false;
            }
        } catch (NotInitializedException e) {
            m_osModel.catchException(e);
            retVal = false;
        }

        return retVal;
    }

    @Override
    public String getName() {
        return STACK_NAME;
    }
}
