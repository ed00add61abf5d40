package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.constants.AbstractConstOsMkThread;
import com.welnovik.asr.os.generator.constants.ConstOsMkThread;
import com.welnovik.asr.os.generator.constants.ConstOsMkThread20;
import com.welnovik.asr.os.generator.utils.Helpers;

import java.util.ArrayList;

/**
 * This class is a part of the mk generation
 */
public class MkThread extends AbstractOsRunnableElement {

    /**
     * Inner enumeration for the threadType in MK.
     * Used to model the mk thread categories
     */
    public enum MkThreadType {
        TASK, ISR, HOOK ;
    }

    /**
     * Inner enumeration for the ISR threadType in MK.
     * Used to model the mk thread categories
     */
    public enum MkIsrThreadType {
        NONE, CAT1, CAT2 ;
    }
    
    /** Runnable elements which use this thread. */
    private ArrayList<AbstractOsRunnableElement> m_assocRunElements = new ArrayList<AbstractOsRunnableElement>();

    /**The threadType of this MkThread object */
    private MkThreadType m_type = null;
    /**The ISR threadType of this MkThread object */
    private MkIsrThreadType m_isrType = null;
    
    /**
     * Thread constants, selected depending on the MK version.
     */
    private AbstractConstOsMkThread m_constOsMkThread;
    /**
     * {@inheritDoc}
     */
    @Override
    public String getGenId() throws NotInitializedException {
        StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        return b.toString();
    }

    /**
     * Creates a thread for the given task or ISR.
     */
    public MkThread(MessageRouter messages, IArchProperties archProperties, AbstractOsRunnableElement element)
            throws CtxtException {
        // The thread takes the name, configured priority and stack size of the first element;
        // elements merged in later do not change them.
        super(messages, archProperties, element.getName(), null, element.getConfPriority(), element.getConfStackSize());
        m_assocRunElements.add(element);
        // Back-reference from the element to its thread; a later merge in MkThreadList redirects
        // it to the surviving thread.
        element.setAssocMkThread(this);


        // Evaluation of threadType.
        if (element instanceof Task) {
            m_type = MkThreadType.TASK;
            m_isrType = MkIsrThreadType.NONE; 
        } else if (element instanceof Interrupt) {
            m_type = MkThreadType.ISR;
            
            Interrupt isrelement = (Interrupt)element;
            switch (isrelement.getCategory()) {
                case CAT1:
                    m_isrType = MkIsrThreadType.CAT1;
                    break;
                case MKINTERNAL:
                    m_isrType = MkIsrThreadType.NONE;
                    // MKINTERNAL ISRs never get a thread; MkThreadList skips them before they
                    // reach this constructor.
                    throw new CtxtException("MkThread() called for MKINTERNAL ISR (which has no thread!)");
                default:
                    // Every other category, such as CAT2K or KERNEL, is treated as CAT2 here.
                    m_isrType = MkIsrThreadType.CAT2;
                    break;
            }
        } else {
            throw new CtxtException("MkThread: unknown runnable element class type given to constructor.");
        }
        // The thread priority limits depend on the MK version, so they are fixed when the thread
        // is constructed.
        m_constOsMkThread = Helpers.isMkVersionOlderThan21(m_osModel.getMkVersion())
        		? new ConstOsMkThread20()
        		: new ConstOsMkThread();
        
    }

    @Override
    public boolean setup() {
        boolean retVal = super.setup();

        /*
         * Find the associated runnable elements, the priorities should have
         * been set in AbstractOsRunnableElement base class.
         */
        int prio = 0;
        if (getAssocRunElements().size() > 0) {
            if (getAssocRunElements().size() > 1) {
                // Check if the sortable are prio-equal 
                // (especially when priorityAscending are different!)
                AbstractOsRunnableElement tmpEl = getAssocRunElements().get(0);
                int assocPrio = tmpEl.getCalcPriority();
                for (AbstractOsRunnableElement element : getAssocRunElements()) {
                    // Merged elements must share one calculated priority, because the thread can
                    // carry only one.
                    if (element.getCalcPriority() != assocPrio ) {
                        throw new CtxtException("MkThread: priorities of associated runnable elements do not match.");
                    }
                }
            }
            AbstractOsRunnableElement tmpEl = getAssocRunElements().get(0);
            if (tmpEl.isPriorityAscending() == false) {
                // Descending element priorities are turned around to ascending; for example, a min
                // of 10 and a calculated priority of 3 give 7.
                prio = tmpEl.getMinPriority() - tmpEl.getCalcPriority();
            } else {
                prio = tmpEl.getCalcPriority();
            }
        }

        /* priorities of the threads are offset by the minimal priority
         * of their thread type
         */
        switch (getType()) {
            case TASK:
                // Each thread type gets its own priority band starting at that type's minimum.
                setCalcPriority(prio + m_constOsMkThread.getThreadTaskMinPriority());
                break;
            case ISR:
                setCalcPriority(prio + m_constOsMkThread.getThreadIsrMinPriority());
                break;
            case HOOK:
                setCalcPriority(prio + m_constOsMkThread.getThreadHookMinPriority());
                break;
            default:
                break;
        }

        return retVal;
    }
    
    @Override
    protected Application resolveOwningApplication() throws NotInitializedException
    {
        Application app = null;

        // Without an associated element there is no application to derive the owner from.
        if (getAssocRunElements().size() == 0) {
            throw new NotInitializedException();
        }

        AbstractOsRunnableElement assoc = getAssocRunElements().get(0);
        

        app = assoc.getOwningApplication();
        
        // MkThreads are not affected by virtual Application assignments!
        // so check for the phys core assignment
        app = m_osModel.getSystemApp(app.getPhyCoreAssignment());

        return app;
    }
    
    @Override
    public String getElementTypeName()
    {
        return "MkThread";
    }

    /**
     * The threadType of the MkThread.
     * @return MkThreadType.
     */
    public MkThreadType getType() {
        return m_type;
    }

    /**
     * The ISR threadType of the MkThread.
     * @return MkIsrThreadType.
     */
    public MkIsrThreadType getIsrType() {
        return m_isrType;
    }
    
    /**
     * List of Tasks and or Irqs which use the MkThread.
     * 
     * @return ArrayList of OsObjects which use the MkThread.
     */
    public ArrayList<AbstractOsRunnableElement> getAssocRunElements() {
        return m_assocRunElements;
    }

    /**
     * Retrieves the stack size.
     * 
     * The size is retrieved as the maximum stack size over all associated elements
     * in order to enable sharing a single thread between several elements.
     * 
     * @return The stack size as defined by the associated elements.
     * @throws NotInitializedException - 
     *             not initialized exception.
     */
    @Override
    public long getStackSize() throws NotInitializedException {
        long size = 0;
        
        if (getAssocRunElements().size() > 0) {
            for (AbstractOsRunnableElement element : getAssocRunElements()) {
                // The largest configured stack among merged elements wins; for example, 512 and
                // 1024 give 1024.
                if (element.getConfStackSize() > size) {
                    size = element.getConfStackSize();
                }
            }
        } else {
            // HOOK threads, or a null type, without associated elements raise an exception here.
            if (getType() == MkThreadType.ISR || getType() == MkThreadType.TASK) {
                // without associated elements the stack size stays 0
            } else {
                throw new CtxtException("MkThread: thread types other than TASK or ISR are not yet supported for stack calculation.");
            }
        }
        
        return size;
    }

    @Override
    public int getMaxPriority() {
        return m_constOsMkThread.getThreadMaxPriority();
    }

    @Override
    public int getMinPriority() {
        return m_constOsMkThread.getThreadMinPriority();
    }

    @Override
    public boolean isPriorityAscending() {
        return true;
    }

    /**
     * Checks if this element will be preempted by another element
     * based on element priorities.
     * @param element The element compared to this element.
     * @return
     * True if the given element will preempt this element, false
     * otherwise.
     * @throws NotInitializedException 
     */
    @Override
    public boolean isPreemptedby(AbstractOsRunnableElement element) throws NotInitializedException {
        if (!(element instanceof MkThread)) {
            throw new CtxtException("isPreemptedby: only MkThread objects can be compared.");
        }

        // A strictly higher calculated priority preempts; an equal priority does not.
        return (element.getCalcPriority() > this.getCalcPriority());
    }

    /**
     * MK threads add no stack overhead.
     * @return 0
     * @throws NotInitializedException 
     */
    @Override
    public int getStackOverhead() throws NotInitializedException
    {
        return 0;
    }

    /**
     * This element has no kernel stack overhead.
     */
    @Override
    public final long getKernelStackOverhead() {
        return 0;
    }

    /**
     * This element owns its thread.
     */
    @Override
    public final boolean hasThread() {
        return true;
    }

    /**
     * Checks if another MkThread has the same context that it can take over the its associated runnable elements.
     * 
     * @param otherThread The MkThread to check.
     * @return true, if the handed over MkThread can be merged with the current MkThread, false otherwise.
     */
    public boolean canTakeAssocRunElements(MkThread otherThread) {
        // Both threads must have at least one associated element, or get(0) throws; the caller
        // checks this on one side only.
        AbstractOsRunnableElement mine = getAssocRunElements().get(0);
        AbstractOsRunnableElement other = otherThread.getAssocRunElements().get(0);

        try {
            // Threads merge only with the same element class, the same configured priority and the
            // same physical core.
            return (mine.getClass().isInstance(other)// same element type
                    && (mine.getConfPriority() == other.getConfPriority()) // same priority
                    && (mine.getOwningApplication().getPhyCoreAssignment() == other.getOwningApplication()
                            .getPhyCoreAssignment())); // same application/core.
        } catch (NotInitializedException ex) {
            throw new CtxtException("unexpected uninitialized owning application");
        }
    }
    
    /**
     * Returns the number of activations the runnable elements of the thread can store in 
     * a JobQueue in total. 
     * 
     * @return The number of activations an MK Thread can store in total.
     */
    public Integer getNumJobQueueEntries()
    {
        int nEntries = 0;
        
        for (AbstractOsRunnableElement runnable : getAssocRunElements()) {
            if (runnable instanceof Task) {
                Task task = (Task) runnable;
                // Each task contributes its number of activations; ISRs add nothing.
                nEntries += task.getActivation();
            } else if (runnable instanceof Interrupt) {
                // ISR threads don't have job queues.
                continue;
            } else {
                throw new CtxtException("MkThreadList: unknown runnable class.");
            }
        }
        
        if (nEntries > 0)
        {
            // The API for setting job queue sizes is "+ 1 dummy", so the total is -1.
            nEntries--;
            // For not needed Job Queues 0 is set. 
        }
        
        return nEntries;
    }
}
