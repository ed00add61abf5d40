/*
 * Builds the stack slots of one core's task stack for the runnable elements that have a thread, in
 * one of two ways chosen by the StackOptimization value. With NONE each threaded element gets a
 * slot of its own, sized by queryStackSize. With SHARED the elements are sorted largest stack
 * first and packed greedily: each slot is sized by its first, largest member and takes every later
 * element that all current members can share with. A NotInitializedException is passed to the
 * model's catchException and makes add return false. Any other optimization value adds nothing and
 * returns false.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElementList;
import com.welnovik.asr.os.generator.base.AbstractStack;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TaskStack extends AbstractStack {

    private static final long    serialVersionUID = 4539387155798840547L;
    /**
     * Fixed name that getName reports for this stack.
     */
    private static final String  STACK_NAME       = "taskStack";

    public TaskStack(IArchProperties archProperties, Integer coreId) {
        super(archProperties, coreId);
    }

    /**
     * Returns true only when every slot was built; slots added before an exception stay added.
     */
    @Override
    public boolean add(AbstractOsRunnableElementList<? extends AbstractOsRunnableElement> elementList, StackOptimization opti, String slotName) {
        boolean retVal = true;
        MessageRouter messageRouter = m_osModel.getMessageRouter();
        switch (opti) {
        case NONE:
            try {
                for (AbstractOsRunnableElement task : elementList) {
                    if (task.hasThread()) {
                        // Each slot holds exactly one element and takes that element's queried
                        // stack size.
                        StackSlot slot = new StackSlot(queryStackSize(task), slotName, messageRouter);
                        slot.add(task);
                        add(slot);
                    }
                }
            } catch (NotInitializedException e) {
                m_osModel.catchException(e);
                retVal = false;
            }
            break;
        case SHARED:
            try {
                // Get the Tasks and/or ISRs having threads and sort them by their stack size
                ArrayList<AbstractOsRunnableElement> tasksOrIsrsByStack = new ArrayList<AbstractOsRunnableElement>();
                for (AbstractOsRunnableElement e : elementList) {
                    if (e.hasThread()) {
                        tasksOrIsrsByStack.add(e);
                    }
                }
                // Sorts in descending order of stack size: for sizes 100 and 300,
                // compare(100-element, 300-element) computes 300 - 100 = 200 > 0 and returns 1, so
                // the 300 element comes first. If a size query fails, the pair is treated as equal
                // and the sort goes on; the exception is reported but does not by itself make add
                // return false.
                Collections.sort(tasksOrIsrsByStack, new Comparator<AbstractOsRunnableElement>() {
                    @Override
                    public int compare(AbstractOsRunnableElement task1, AbstractOsRunnableElement task2) {
                        int result = 0;
                        try {
                            // Reducing the long difference to -1 or 1 rather than casting it keeps
                            // large differences from wrapping in the int result.
                            long diff = queryStackSize(task2) - queryStackSize(task1);
                            if (diff != 0) {
                                result = diff > 0 ? 1 : -1;
                            }
                        } catch (NotInitializedException e) {
                            m_osModel.catchException(e);
                        }
                        return result;
                    }
                });
                // Each pass removes at least the head element, so the loop ends once every element
                // is in a slot.
                while (tasksOrIsrsByStack.size() > 0) {
                    // The head is the largest remaining element, so given the descending order no
                    // element added to this slot later needs more stack.
                    StackSlot slot = new StackSlot(queryStackSize(tasksOrIsrsByStack.get(0)), slotName, messageRouter);
                    slot.add(tasksOrIsrsByStack.remove(0));
                    ArrayList<AbstractOsRunnableElement> removeList = new ArrayList<AbstractOsRunnableElement>();
                    for (AbstractOsRunnableElement newTaskOrIsr : tasksOrIsrsByStack) {
                        boolean addAllowed = true;
                        // A candidate must be shareable with every member already in the slot, not
                        // just the first. Example: A(400), B(300), C(200) where only A and C may
                        // share gives slots {A, C} and {B}.
                        for (AbstractOsRunnableElement shareTaskOrIsr : slot) {
                            if (!shareTaskOrIsr.canShareStackWith(newTaskOrIsr)) {
                                addAllowed = false;
                            }
                        }
                        if (addAllowed) {
                            slot.add(newTaskOrIsr);
                            removeList.add(newTaskOrIsr);
                        }
                    }
                    // Removals are collected and applied after the loop because removing from the
                    // list during the for-each would throw ConcurrentModificationException.
                    tasksOrIsrsByStack.removeAll(removeList);
                    add(slot);
                }
            } catch (NotInitializedException e) {
                m_osModel.catchException(e);
                retVal = false;
            }
            break;
        // Unhandled optimization kinds create no slots.
        default:
            retVal = false;
        }
        return retVal;
    }

    @Override
    public String getName() {
        return STACK_NAME;
    }
}
