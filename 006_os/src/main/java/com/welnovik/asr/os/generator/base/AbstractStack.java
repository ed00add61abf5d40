package com.welnovik.asr.os.generator.base;

import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.model.OsModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An abstract class to model a list of stacks. The list of stacks has one or more stack slots. A stack slot can have
 * one or more runnables (tasks or isrs) assigned to it.
 */
public abstract class AbstractStack extends ArrayList<AbstractStack.StackSlot> implements IOsElementGenerator {
    /**
     * serial version UID
     */
    private static final long serialVersionUID = 6536861681557197249L;
    
    /**
     * NONE and SHARED are the stack layouts passed to add; each subclass interprets them.
     */
    public enum StackOptimization {
        NONE,
        SHARED
    }

    private boolean m_setupFinished = false;
    
    protected IArchProperties m_archProperties = null;

    /*
     * Specifies an assignment of all stacks in this list to one core.
     */
    private Integer m_assignedCore = -1;
    /**
     * Any negative core id means the stack is not assigned to a core, as isValidCoreAssignment
     * shows.
     */
    public static final int CORE_ASSIGNMENT_NONE = -1;
    
    /*
     * name suffix
     */
    private String m_nameSuffix = null;
    
    protected OsModel m_osModel = OsModel.getInstance();

    // variables used for stack variable name generation

    // standardized names are used for type names and stack slot names.
    protected static final String C_TYPENAME = "os_stackelement_t";
    protected static final String STACKSECTIONNAME = "Stacks";

    // stack variable names are prefixed with OsPrefix names
    protected final static String C_PREFIXNAME = "OS_";

    /**
     * Constructor to initialize abstract stack list
     *
     */
    public AbstractStack(IArchProperties archProperties, Integer coreId) {
        m_archProperties = archProperties;
        m_assignedCore = coreId;
        m_nameSuffix = coreId.toString();
    }

    /**
     * Add a new runnable to the stack optimizing the stack size
     * @param elementList element to be added
     * @param opti optimization method
     * @return true on success
     */
    public boolean add(AbstractOsRunnableElementList<? extends AbstractOsRunnableElement> elementList, StackOptimization opti) {
        // A null name lets the subclass choose the slot naming.
        return add(elementList, opti, null);
    }

    /**
     * Add elements to stack list optimizing stack size.
     * @param elementList element to be added
     * @param opti optimization method
     * @param name name of stack
     * @return true on success
     */
    public abstract boolean add(AbstractOsRunnableElementList<? extends AbstractOsRunnableElement> elementList, StackOptimization opti, String name);

    /**
     * Construct stack base pointer from stack slot and offset.
     * @param element element for which the stack base is queried
     * @return C expression that evaluates to the stack base address.
     */
    public String getStackBase(AbstractOsRunnableElement element) {
        return getStackBase(element, 0);
    }

    /**
     * Returns the beginning of a runnables stack + a certain offset
     * @param element element for which the stack base is queried
     * @param offset offset from stack slot start
     * @return C expression of the address, or null if the element has no stack slot
     */
    public String getStackBase(AbstractOsRunnableElement element, int offset) {
        String stackBase = null;
        // Returns null if the element has no slot, unlike the slot overload, which returns an
        // empty string.
        StackSlot slot = get(element);
        if (slot != null) {
            stackBase = getStackBase(slot, offset);
        }
        return stackBase;
    }

    /**
     * Construct stack base pointer from stack slot and offset.
     * @param slot stack slot assigned to a runnable
     * @param offset offset from stack slot start.
     * @return C expression that evaluates to the stack base address.
     */
    public String getStackBase(StackSlot slot, int offset) {
        StringBuffer stackBase = new StringBuffer();
        if (slot != null) {
            // Produces a C address expression such as &OS_<name>0[0]. The offset is in stack
            // elements, not bytes, because it indexes the element array.
            stackBase.append("&").append(getSlotVarName(slot)).append("[").append(offset).append("]");
        }
        return stackBase.toString();
    }

    /**
     * Construct stack end expression from stack slot and buffer.
     * @param element element for which the stack end is queried
     * @return C expression that evaluates to the stack end address.
     */
    public String getStackEnd(AbstractOsRunnableElement element, int buffer) {
        String stackEnd = null;
        StackSlot slot = get(element);
        if (slot != null) {
            stackEnd = getStackEnd(slot, buffer);
        }
        return stackEnd;
    }

    /**
     * Construct stack end expression from stack slot and buffer.
     * @param slot slot for which the stack end is queried
     * @return C expression that evaluates to the stack end address.
     */
    public String getStackEnd(StackSlot slot, int buffer) {
        StringBuffer stackEnd = new StringBuffer();
        if (slot != null) {
            // Indexes by the slot size in stack elements minus buffer. Example: a slot of 100
            // bytes with alignment 8 and element size 4 gives 104/4 = 26, so a buffer of 2 gives
            // &...[24].
            stackEnd.append("&").append(getSlotVarName(slot)).append("[").append(Long.toString(slot.getArchSlotSize() - buffer)).append("]");
        }
        return stackEnd.toString();
    }

    /**
     * Get stack slot assigned to an element.
     * @param element element for which the stack is requested.
     * @return assigned stack slot.
     */
    public StackSlot get(AbstractOsRunnableElement element) {
        StackSlot found = null;
        // Scans every slot without stopping, so if an element were in several slots, the last one
        // would be returned.
        for (StackSlot slot : this) {
            if (slot.contains(element)) {
                found = slot;
            }
        }
        return found;
    }

    /**
     * Get the C variable name of the stack.
     * @param slot stack slot that is to be used and is part of the list.
     * @return C variable name of the stack.
     */
    public String getSlotVarName(StackSlot slot) {
        StringBuffer slotVar = new StringBuffer();
        // Returns an empty string for a slot not in this list.
        if (contains(slot)) {
            slotVar.append(getCPrefix());
            slotVar.append(getName());
            if (m_nameSuffix != null) {
                slotVar.append(m_nameSuffix);
            }
            // A single slot uses the bare stack name. Several slots add the slot name, or "slot"
            // on the microkernel, plus the list index. The index keeps names unique, but it
            // changes if slots are reordered.
            if (size() > 1) {
                slotVar.append('_');
                if ((!m_osModel.isMicroKernel()) && (slot.getName() != null)) {
                    slotVar.append(slot.getName()).append('_');
                } else {
                    // for MK keep it short.
                    slotVar.append("slot");
                }
                slotVar.append(indexOf(slot));
            }
        }
        return slotVar.toString();
    }

    /**
     * Get C variable name of the stack to which given element is assigned.
     * @param element element for which a stack is requested.
     * @return C variable name of the stack.
     */
    public String getSlotVarName(AbstractOsRunnableElement element) {
        String varName = null;
        StackSlot slot = get(element);
        if (slot != null) {
            varName = getSlotVarName(slot);
        }
        return varName;
    }
    
    public boolean preLink() {
        return true;
    }

    @Override
    public boolean link() {
	return true;
    }

    @Override
    public boolean setup() {
	m_setupFinished = true;
	return true;
    }

    /**
     * Returns the slot count per core, with unused cores set to 0. The list is indexed by core id,
     * so it must hold an entry at every in-use core index.
     */
    public static Integer[] getNumStackSlotsPerCore(ArrayList<? extends AbstractStack> stacks) {
        if ((stacks == null) || stacks.isEmpty()) {
            // A null or empty list is treated as a configuration error, not as zero slots.
            throw new CtxtException("Got an empty stack list");
        }
        OsModel osModel = OsModel.getInstance();
        Integer[] stackSlots = new Integer[osModel.getEndOfCoreIds()];
        Arrays.fill(stackSlots, 0, stackSlots.length, 0);
        for (Integer coreId = 0; coreId < osModel.getEndOfCoreIds(); coreId++) {

            // count the stack slots of each core in use
            int count = 0;
            if (osModel.isCoreInUse(coreId)) {
                count = stacks.get(coreId).size();
            }
            stackSlots[coreId] = count;
        }
        return stackSlots;
    }

    protected long queryStackSize(AbstractOsRunnableElement element) throws NotInitializedException {
        return element.getStackSize();
    }

    public abstract String getName();

    /**
     * Check if the AbstractStack is setup.
     */
    @Override
    public boolean isSetupFinished() {
	return m_setupFinished;
    }

    /**
     * get generator id for stack which is the stacks number. But that can only be
     * obtained after setup so without setup this is useless.
     */
    @Override
    public String getGenId() throws NotInitializedException {
	// The id is the slot count, which is only meaningful once add has filled the list during
	// setup.
	return Integer.toString(size());
    }
        
    /**
     * C prefix for stack variables
     * @return prefix naming
     */
    protected String getCPrefix() { return C_PREFIXNAME; }

    /**
     * C typedef name for stack type
     * @return typename
     */
    protected String getCType() { return C_TYPENAME; }

    public void setCoreAssignment(int core) {
    	m_assignedCore = core;
    }

    public int getCoreAssignment() {
    	return m_assignedCore;
    }

    public boolean hasCoreAssignment() {
    	return isValidCoreAssignment(m_assignedCore);
    }
    
    public String getSectionName(String varName) {
        String sectionName = varName.toLowerCase();
        if (hasCoreAssignment()) {
            // A core-bound stack gets a per-core .bss section, e.g. .bss.core1.os_stack1.
            // Otherwise the section is the variable name in lower case.
            sectionName = ".bss.core" + getCoreAssignment() + "." + sectionName;
        }
    	return sectionName;
    }

    public void setSuffix(String suffix) {
    	m_nameSuffix = suffix;
    }
    
    public String getSuffix() {
    	return m_nameSuffix;
    }
    
    public static boolean isValidCoreAssignment(int ca) {
    	return ca >= 0;
    }

    /**
     * Representation of a stack slot. A stack slot can have several elements assigned
     * that share that stack.
     */
    public class StackSlot extends ArrayList<AbstractOsRunnableElement> {
       /**
         * serial version UID
         */
        private static final long serialVersionUID = -8870954671521370376L;
    
        private long m_slotSize = 0;
        private String m_name = null;
        
        /**
         * Default constructor for stack slot
         * @param slotSize required size of stack slot.
         */
        public StackSlot(long slotSize, String name, MessageRouter messages) {
            super();
            m_slotSize = slotSize;
            m_name = name;
            // An oversized slot is only reported through the message router. The slot is still
            // created with the requested size.
            if (slotSize > m_archProperties.getMaxStackSize()) {
                String n = "(unnamed)";
                if ( ( m_name != null ) && (!m_name.isEmpty()) ) {
                    n = m_name;
                }
                messages.addMessage(OsGeneratorStatusMessages.STACKSLOT_TOO_LARGE(n, slotSize, m_archProperties.getMaxStackSize()));
            }
        }

        public long getSlotSize() {
            return m_slotSize;
        }
    
        public String getName() {
            return m_name;
        }
    
        /**
         * Convert stack size to element size.
         * @return stack slot size in architecture stack element size.
         */
        public long getArchSlotSize() {
            // align stack size to stack alignment, then convert to stack elements
            return ((m_slotSize + m_archProperties.getStackAlignment() - 1) & ~(m_archProperties.getStackAlignment() - 1))
                    / m_archProperties.getStackElementSize();
        }
    
        /**
         * Get corresponding core assignment info.
         * Core assignment can be set either by setCoreAssignment() of the containing stack 
         * or by at least one runnable that's running on this core. It is inconsistent
         * if not all runnables within this slot are running on the same core (a stack
         * must not be shared between cores).
         * Throws exception if state is inconsistent.
         * @return the determined core assignment or CORE_ASSIGNMENT_NONE if it cannot be derived
         */
        public int getCoreAssignment() {
            // Merges the outer and the runnable-derived core. The two are consistent when either
            // one is unset or both are equal. Two different set values throw.
            int coreFromOuter = AbstractStack.this.getCoreAssignment();
            int coreFromRunnl = getCoreAssignmentOfRunnables();
            int core;
            if (coreFromOuter == coreFromRunnl) {
                // also covers the 'neither is set'-case 
                core = coreFromOuter;
            }
            else if (coreFromOuter == CORE_ASSIGNMENT_NONE) {
                // outer not set by user, take the one from runnables
                core = coreFromRunnl;
            }
            else if (coreFromRunnl != CORE_ASSIGNMENT_NONE) {
                // both set, but different values
                // outer set by user, but conflicts with the one from runnables
                throw new CtxtException("Inconsistent core assignment for stack slot " + AbstractStack.this.getName() 
                                        + ": Got " + coreFromOuter + " from containing stack; read " + coreFromRunnl + " from runnables");
            }
            else {
                // outer set by user, not by runnables
                core = coreFromOuter;
            }
            return core;
        }
        
        /**
         * Get core assignment from all the runnables in this slot.
         * If not all runnables in this slot are running on the same core, it is inconsistent.
         * Throws if the core assignment of the runnables is inconsistent.
         * @return the determined core assignment or CORE_ASSIGNMENT_NONE if none of the runnables has its core assigned
         */
        private int getCoreAssignmentOfRunnables() {
            AbstractOsRunnableElement current = null;
            AbstractOsRunnableElement last = null;
            int core = CORE_ASSIGNMENT_NONE;
            try {
                for (AbstractOsRunnableElement element : this) {
                    current = element;
                    // Cores are compared as physical core assignments of the owning applications.
                    // An application whose own core is -1 leaves core unset, so a later element
                    // can set it.
                    int elcore = element.getOwningApplication().getPhyCoreAssignment();
                    if (core == CORE_ASSIGNMENT_NONE) {
                        core = elcore;
                    }
                    else if ((core != elcore) && (elcore != CORE_ASSIGNMENT_NONE)) {
                        // last is non-null here, because a mismatch needs at least one earlier
                        // element.
                        throw new CtxtException("Runnables on stack slot " + AbstractStack.this.getName()
                                + " are assigned to different cores: " 
                                + last.getName() + " runs on core " + core + ", "
                                + element.getName() + " runs on core " + elcore);
                    }
                    if (elcore != CORE_ASSIGNMENT_NONE) {
                        last = element;
                    }
                }
                return core;
            }
            catch (NotInitializedException ex) {
                // current names the element whose lookup failed. It is never null here, since the
                // exception comes from inside the loop.
                throw new CtxtException("Core assignment of stack slot " + AbstractStack.this.getName()
                                        + " couldn't be determined, because runnable " + current.getName()
                                        + " wasn't fully initialized");            
            }
        }
        
        /**
         * Returns the maximum user stack size of all elements in this slot.
         *
         * @return maximum user stack size of all elements.
         * @throws NotInitializedException
         */
        public Long getMaxUserStackSize() throws NotInitializedException {
            // Returns 0 for an empty slot. The user size is the total stack size minus the
            // overhead of each element.
            Long max = (long) 0;
            for (AbstractOsRunnableElement element : this) {
                long size = element.getStackSize() - element.getStackOverhead();
                if (size > max) {
                    max = size;
                }
            }
            return max;
        }

        /**
         * Checks if a stack slot is accessible by some tasks not having memory partition privilege
         * @return true if minimum one task is not trusted
         * @throws NotInitializedException
         */
        public boolean isSlotNonTrustedAccessable () throws NotInitializedException {
            for (AbstractOsRunnableElement element : this) {
                // Elements of the default system application never make a slot count as
                // non-trusted, whatever that application's trusted flag says.
                if((element.getOwningApplication() != m_osModel.getDefaultSystemApp()) && (!element.getOwningApplication().isTrusted())) {
                    return true;
                }
            }
            return false;
        }
    };
}
