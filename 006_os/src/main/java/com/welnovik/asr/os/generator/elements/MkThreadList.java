package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElementList;
import com.welnovik.asr.os.generator.base.AbstractStack;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

/**
 * A list of MK threads which can be used to evaluate priority ceiling.
 */
public class MkThreadList extends AbstractOsRunnableElementList<MkThread> {

    private TaskList m_tasks = null;

    private InterruptList m_interrupts = null;

    /**
     * Instantiates a new, empty MK thread list.
     * 
     * @param messages
     *            - Reference to the message router.
     * @param archProperties - Architecture properties.
     */
    public MkThreadList(MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);

    }

    /**
     * Instantiates a new MK thread list whose threads are created from the given tasks and interrupts.
     * 
     * @param messages
     *            - Reference to the message router.
     * @param archProperties
     *            - Architecture properties.
     * @param tasks Tasks to create threads for.
     * @param interrupts Interrupts to create threads for.
     */
    public MkThreadList(MessageRouter messages, IArchProperties archProperties, TaskList tasks,
            InterruptList interrupts) {
        super(messages, archProperties);
        m_tasks = tasks;
        m_interrupts = interrupts;
    }

    @Override
    public boolean link() {
        // Create an MkThreadList based on all defined tasks and ISR

        /*
         * Parse the tasklist and create an MkThread element for each task.
         */
        for (Task task : m_tasks) {
            // Creating each thread goes through add, which may merge it into an existing thread
            // with the same context.
            add(m_objectCreator.createMkThread(m_messages, m_archProperties, task));
        }

        /*
         * Parse the interruptlist and create an MkThread element for each ISR.
         */
        for (Interrupt isr : m_interrupts) {
            switch (isr.getCategory()) {
                case CAT1:
                case CAT2:
                // CAT2K and KERNEL ISRs also get threads, and the MkThread constructor types them
                // as CAT2.
                case CAT2K:
                case KERNEL:
                    add(m_objectCreator.createMkThread(m_messages, m_archProperties, isr));
                    break;
                case CROSSCORE:
                case MKINTERNAL:
                    // CROSSCORE and MKINTERNAL ISRs get no thread; MKINTERNAL would make the
                    // MkThread constructor throw.
                    break; // don't create threads for these
                default:
                    throw new CtxtException("Unknown interrupt type: " + isr.getCategory());
            }
        }

        // The base list is linked only after all threads are created and merged.
        return super.link();
    }

    /**
     * Adds an element to the list.
     * 
     * @param o
     *            - The element to add.
     * @return Always true.
     */
    @Override
    public boolean add(MkThread o) {
        // Appending goes through add(int, MkThread), so the merge logic applies here too.
        add(size(), o);
        return true;
    }

    /**
     * Adds a new element. If a thread with the same context is already in the list, the
     * runnable elements of the new thread are merged into it instead.
     * 
     * @param index
     *            - Position, where the element is added to.
     * @param element
     *            - The thread to add.
     */
    @Override
    public void add(int index, MkThread element) {
        MkThread found = null;
        // A thread already in the list is silently ignored.
        if (!contains(element)) {
            // Check if the runnablelist of the thread to add is empty. If not then one element of the runnablelist has
            // to be checked if there is also an entry in the runnablelist of one of the threads which are already in
            // the MkThreadList
            if (element.getAssocRunElements().size() > 0) {

                // check the entire MkThreadList for another MkThread which can accept the current MkThread as a new
                // associated element
                for (MkThread thread : m_osElements) {
                    // The first compatible thread in list order absorbs the new thread's elements.
                    if ((thread.getAssocRunElements().size() > 0) && thread.canTakeAssocRunElements(element)) {
                        found = thread;
                        break;
                    }
                }
            }

            if (found == null) {// If there are no merge candidates then add the new MkThread
                super.add(index, element);
            } else { // Merge the MkThreads by adding the assoc runnables of the element to be
                     // added to the thread of
                // the MkThreadList and set the references of the assoc runnables to the MkThreads
                found.getAssocRunElements().addAll(element.getAssocRunElements());
                for (AbstractOsRunnableElement runnable : element.getAssocRunElements()) {
                    runnable.setAssocMkThread(found);
                }
            }
        }
    }

    /**
     * Creates a list of the threads of the given type.
     * @param type the type by which the target list should be filled
     * @return the threads of this list having the given type.
     */
    public MkThreadList getThreadsByType(MkThread.MkThreadType type) {
        MkThreadList threads = m_objectCreator.createMkThreadList(m_messages, m_archProperties);
        for (MkThread thread : m_osElements) {
            if (thread.getType() == type) {
                // Adding to the new list also runs the merge check, so threads that are compatible
                // with each other may be folded together in the result.
                threads.add(thread);
            }
        }
        return threads;
    }
    
    /**
     * Creates a list of the ISR type threads.
     * @return the ISR type threads of this list.
     */
    public MkThreadList getIsrTypeThreads() {
        return getThreadsByType(MkThread.MkThreadType.ISR);
    }

    /**
     * Creates a list of the TASK type threads.
     * @return the TASK type threads of this list.
     */
    public MkThreadList getTaskTypeThreads() {
        return getThreadsByType(MkThread.MkThreadType.TASK);
    }
    
    /**
     * Creates a list of the threads of the given ISR type.
     * @param type the type by which the target list should be filled
     * @return the threads of this list having the given ISR type.
     */
    public MkThreadList getThreadsByIsrType(MkThread.MkIsrThreadType type) {
        MkThreadList threads = m_objectCreator.createMkThreadList(m_messages, m_archProperties);
        for (MkThread thread : m_osElements) {
            if (thread.getIsrType() == type) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /**
     * Creates a list of cat1 isr type MkThreads from the current MkThreadList.
     * @return the CAT1 ISR threads of this list.
     */
    public MkThreadList getCAT1IsrTypeThreads() {
        return getThreadsByIsrType(MkThread.MkIsrThreadType.CAT1);
    }

    /**
     * Creates a list of cat2 isr type MkThreads from the current MkThreadList.
     * @return the CAT2 ISR threads of this list.
     */
    public MkThreadList getCAT2IsrTypeThreads() {
        return getThreadsByIsrType(MkThread.MkIsrThreadType.CAT2);
    }
    
    /**
     * Returns the highest calculated priority of the list.
     * 
     * @return Highest priority or -1 if list was empty.
     * @throws NotInitializedException If priorities where not set,
     * for every element of this list.
     */
    public int getHighestPriority() throws NotInitializedException {

        // -1 is returned for an empty list.
        int value = -1; // Prio >= 0 -> -1 is allowed as initial value
        for (MkThread thread : m_osElements) {
            if (thread.getCalcPriority() > value) {
                value = thread.getCalcPriority();   
            }
        }
        return value;
    }

    /**
     * Gets the MkThread element an OsRunnableElement assoc is assigned to.
     * 
     * @param aoRunElement
     *            - The RunnableElement is searched for.
     * @return The mk thread corresponding to the handed runnable element aoRunElement or <tt>null</tt> if none is found.
     */
    public MkThread get(AbstractOsRunnableElement aoRunElement) {
        MkThread found = null;

        for (MkThread thread : m_osElements) {
            // Uses the list's contains, so the match relies on the element's equals.
            if (thread.getAssocRunElements().contains(aoRunElement)) {
                found = thread;
                break;
            }
        }

        return found;
    }

    @Override
    public boolean isPriorityCompactingEnabled() {
        return false;
    }

    @Override
    public AbstractStack getStack(int coreId) {
        // this list provides no stack
        return null;
    }

    @Override
    protected void compactPrios() throws NotInitializedException {
        compactPriosPerCore();        
    }

    /**
     * Returns all {@link MkThread} objects which are assigned to a specific
     * core.
     *
     * @param coreId
     *            the ID of the core for which mkthreads shall be returned
     * @return all {@link MkThread} objects from this list which are assigned
     *         to the given core
     */
    public MkThreadList getMkThreadsOnCore(int coreId) throws NotInitializedException
    {
        // The cast relies on getElementsOnCore returning an MkThreadList for this list.
        return (MkThreadList) getElementsOnCore(coreId);
    }

    /**
     * Calculates the buffer position of the first Job Queue element.
     * 
     * @param coreId Core ID
     * @return Buffer position of the first Job Queue element
     */
    public Integer getAux1JobQueueBufferPosition(Integer coreId) throws NotInitializedException
    {
        // The first job queue entry comes after all task-thread entries of this core; for example,
        // threads with 4 and 2 entries put it at 6.
        MkThreadList cLocalTaskThreadList = getMkThreadsOnCore(coreId).getThreadsByType(MkThread.MkThreadType.TASK);
        
        int bufferPosition = 0;
        for (MkThread mkThr : cLocalTaskThreadList) {
            bufferPosition += mkThr.getNumJobQueueEntries();
        }
        return bufferPosition;
    }
    /**
     * Returns the number of JobQueues on a core.
     * 
     * OS.JobQueue contains:
     * * dummy JobQueue (index 0)
     * * active JobQueues
     * * dummy JobQueue (last index)
     * 
     * @param coreId Core ID
     * @return Number of job queues on the core, including the two dummy job queues
     */
    public Integer getNumJobQueues(Integer coreId) throws NotInitializedException
    {
        MkThreadList cLocalTaskThreadList = getMkThreadsOnCore(coreId).getThreadsByType(MkThread.MkThreadType.TASK);
        int count = 0;

        for (MkThread mkThr : cLocalTaskThreadList) {
            // Threads with zero entries have no job queue and are not counted.
            if (mkThr.getNumJobQueueEntries() > 0) {
                count++;
            }
        }

        // + dummy JobQueue begin
        // + dummy JobQueue end
        count += 2;

        return count;
    }


}
