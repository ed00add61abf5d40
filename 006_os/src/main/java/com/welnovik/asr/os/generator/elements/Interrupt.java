package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.utils.FlagList;

import java.util.ArrayList;
import java.util.Collection;

/**
 * OS Interrupt class
 */
public class Interrupt extends AbstractOsRunnableElement  {


    public enum InterruptType {
        CAT1,    ///< category 1 isr
        CAT2,    ///< category 2 isr
        CAT2K,   ///< category 2 isr that is handled on microkernel level
        KERNEL,  ///< isr that is handled on microkernel level
        MKINTERNAL, ///< isr that is handled internally by microkernel
        CROSSCORE,  ///< physical cross core interrupt
        ;

        /**
         * @return  For the given type creates an object name as string.
         */
        @Override
        public String toString() {
            String ret = null;

            switch (this) {
            case CAT1: ret = "1"; break;
            case CAT2: ret = "2"; break;
            case CAT2K: ret = "2K"; break;
            case KERNEL: ret = "K"; break;
            case MKINTERNAL: ret = "MK"; break;
            case CROSSCORE: ret = "CC"; break;

            default:
                ret = super.toString();
                break;
            }
            return ret;
        }
    }

    /** the interrupts category */
    private InterruptType m_category = null;
    /** the isr category within the config database */
    private String m_configCategory = null;
    /** should this isr be enabled on startup */
    private boolean m_enableOnStartup = true;
    /** name of the function to be registered for this isr */
    protected String m_isrFuncName = null;
    /** the vector identifier used for this interrupt */
    protected String m_vector = null;
    /** the vector number used for this interrupt */
    protected int m_vectorNumber = 0;
    /** application specific parameters for internal interrupts */
    private String m_MkAdditionalParameter = "0";
    /** use (hardware) floating point calculation unit */
    private boolean m_useHwFp = false;
    /** start ID of banked interrupts */
    protected int m_bankedVectorStart;
    /** end ID of banked interrupts */
    protected int m_bankedVectorEnd;

    @Override
    public String getGenId() throws NotInitializedException {
        StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        b.append(m_category);
        b.append(m_enableOnStartup);
        b.append(m_isrFuncName);
        b.append(m_vector);
        b.append(m_vectorNumber);
        b.append(m_useHwFp);
        return b.toString();
    }


    /**
     * Constructor called by the config database based parser
     *
     */
    public Interrupt(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) throws CtxtException {
        super(context, messages, archProperties, "OsIsr");

        // The on-startup flag is read only when the parameter is enabled in the config; otherwise
        // the field default of true stays in effect.
        if (isConfEnabled("OsEnable_On_Startup")) {
            m_enableOnStartup = getConfValueAsBoolean("OsEnable_On_Startup");
        }

        m_configCategory = getConfValueAsString("OsIsrCategory");
        // A category string other than CATEGORY_1, CATEGORY_2 or INTERNAL leaves m_category null,
        // and getCategory() then returns null; hasIsrOnMk and needsPrototype dereference it
        // without a check, while getInterruptFlags skips the category flag.
        if (m_configCategory.equals("CATEGORY_1")) {
            m_category = InterruptType.CAT1;
        }else if(m_configCategory.equals("CATEGORY_2")) {
            m_category = InterruptType.CAT2;
        }else if(m_configCategory.equals("INTERNAL")) {
            m_category = InterruptType.MKINTERNAL;
            setInternal(true);
            // Internal interrupts are forced to enabled even when OsEnable_On_Startup was
            // configured as false above, so this assignment must stay after that read.
            m_enableOnStartup = true; // always enable internal interrupts
        }

        // The parameter names are built from the architecture name, e.g. an arch name "X" gives
        // "OsXIrqLevel" and "OsXVector".
        if (isConfEnabled("Os"+m_archProperties.getConfArchName()+"IrqLevel")) {
            setConfPriority(getConfValueAsInt("Os"+m_archProperties.getConfArchName()+"IrqLevel"));
        }

        m_vector = getConfValueAsString("Os"+m_archProperties.getConfArchName()+"Vector");

        // The vector number stays 0 when the vector identifier is unknown to the arch config
        // database, so 0 is ambiguous between "vector 0" and "not found".
        if(m_archProperties.confDBhasInterrupt(m_vector)){
            m_vectorNumber = archProperties.getConfDBInterruptParameterInt(getVector(), IArchProperties.CONFDB_INT_NUMBER);
        }

        if(getConfExistingStatus("OsIsrUse_Hw_Fp")){
            if(isConfEnabled("OsIsrUse_Hw_Fp")){
                m_useHwFp = getConfValueAsBoolean("OsIsrUse_Hw_Fp");
            }
        }

        // The banked range is loaded only when the architecture reports banked vectors; otherwise
        // both bounds stay 0, and isBankedInterrupt checks the same flag so the zero bounds are
        // never compared.
        if(m_archProperties.getConfDBParameterBoolean("HAS_BANKED_VECTORS")){

            m_bankedVectorStart = m_archProperties.getConfDBParameterInt("BANKED_VECTOR_START");
            m_bankedVectorEnd = m_archProperties.getConfDBParameterInt("BANKED_VECTOR_END");
        }
    }


    /**
     * Constructor for ISRs with default systems use
     */
    public Interrupt(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp, String vector, InterruptType category,
            int priority, int stackSize,
            String isrFuncName, boolean enableOnStartup) {
        this(messages, archProperties, name, owningApp, vector, category, priority, stackSize, isrFuncName, enableOnStartup,
                new ResourceList(messages, archProperties), false, false, 0l, 0l, 0l, 0l, 1, new long[0], new ResourceList(messages, archProperties));
    }


    /**
     * Constructor for ISRs
     */
    public Interrupt(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp, String vector, InterruptType category, int priority, int stackSize,
            String isrFuncName, boolean enableOnStartup, ResourceList resources,
            boolean measureMaxRuntime, boolean timingProtection, long allIntLockBudget, long osIntLockBudget, long execBudget, long timeframe, int countLimit,
            long[] resLockBudget, ResourceList lockResources)
    {
        super(messages, archProperties, name, owningApp, priority, stackSize, resources,
                measureMaxRuntime, allIntLockBudget, osIntLockBudget, execBudget, timeframe, countLimit, resLockBudget, lockResources);
        try {
            // During the PRELINK stage the owning application's interrupt list may not exist yet;
            // the registration is then skipped silently, while in any other stage it is an error.
            owningApp.getInterrupts().add(this);
        }
        catch(NotInitializedException e) {
            if (OsGenManager.getInstance().getCurrentStage() != OsGenManager.OsGeneratorStage.PRELINK) {
                throw new CtxtException("Interrupt added before applications have been created.");
            }
        }

        // m_category must be set before the CAT2 priority check below, which reads it.
        m_category = category;

        // warn if a cat2 priority is not below the lowest cat1 priority
        final InterruptList cat1Interrupts = m_osModel.getAllInterrupts().getCat1();
        // A CAT2 interrupt whose priority is equal to or above the lowest CAT1 priority only
        // produces a warning message; construction continues.
        if(m_category.equals(InterruptType.CAT2) && cat1Interrupts.size() > 0) {
            int lowestCat1Prio = cat1Interrupts.getLowestConfPriority();
            if(compareTo(lowestCat1Prio) >= 0){
                m_messages.addMessage(OsGeneratorStatusMessages.ISR_WRONG_CAT2_PRIORITY(getName()));
            }
        }

        m_enableOnStartup = enableOnStartup;
        m_isrFuncName = isrFuncName;
        m_vector = vector;
        if(m_archProperties.confDBhasInterrupt(m_vector)){
            m_vectorNumber = archProperties.getConfDBInterruptParameterInt(getVector(), IArchProperties.CONFDB_INT_NUMBER);
        }

        if(m_archProperties.getConfDBParameterBoolean("HAS_BANKED_VECTORS")){
            m_bankedVectorStart = m_archProperties.getConfDBParameterInt("BANKED_VECTOR_START");
            m_bankedVectorEnd = m_archProperties.getConfDBParameterInt("BANKED_VECTOR_END");
        }
    }


    /**
     * @return  true, operation succeeded, 
     */
    @Override
    public boolean link() {
        boolean retVal = super.link();

        // set processor specific attributes
        getProcessorStatus().setUseFp(m_useHwFp);

        return retVal;
    }

    @Override
    protected Application resolveOwningApplication() throws NotInitializedException {
        int owningAppCount = 0;
        Application owningApp = null;
        for(Application app : m_osModel.getAllApplications()) {
            if(app.getInterrupts().get(getName()) != null) {
                owningAppCount++;
                owningApp = app;
            }
        }
        // An interrupt listed by no application belongs to the default system application; if
        // several list it, the last one found in iteration order wins.
        if(owningAppCount == 0) {
            owningApp = m_osModel.getDefaultSystemApp();
        }
        return owningApp;
    }


    /**
     * @return type name string that is used in messages generated during linking. Is overridden by the child classes.
     */
    @Override
    public String getElementTypeName() {
        return "Isr";
    }


    /**
     * @return the processing category of this interrupt (cat1, cat2)
     */
    public final InterruptType getCategory() {
        return m_category;
    }


    /**
     * @return The vector identifier for determining the vector number of the interrupt
     */
    public final String getVector() {
        return m_vector;
    }


    /**
     * @return  The vector number is the OS wide unique identifier of the 
     *          interrupt source that triggers the interrupt service routine.
     */
    public int getVectorNumber() {
        return m_vectorNumber;
    }


    /**
     * @return  The vector number is the OS wide unique identifier of the 
     *          interrupt source that triggers the interrupt service routine.
     */
    public int getSoftVectorNumber() {
        // Defaults to the plain vector number; getRealVectorNumber and getMuxedVectorStart build
        // on this value, so overriding it changes their results.
        return getVectorNumber();
    }


    /**
     * @return the priority that priority arbitration in multiplexers for this interrupt is based on
     */
    public Integer getArbitrationPriority() {
        return getCalcPriority();
    }


    /**
     * @return True if this interrupt should be enabled on osstartup
     */
    public boolean isEnableOnStartup() {
        return m_enableOnStartup;
    }


    /**
     * @return the maximal allowed priority.
     */
    @Override
    public int getMaxPriority() {
        return m_archProperties.getMaxIntPriority();
    }


    /**
     * @return the minimal allowed priority.
     */
    @Override
    public int getMinPriority() {
        return m_archProperties.getMinIntPriority();
    }


    @Override
    public int getMinPriorityForCompacting() {
        int minPriority = m_archProperties.getMinIntPriority();
        int nextPriority = m_archProperties.getNextHigherPriority(minPriority);

        // CHECKSTYLE OFF
        if(m_osModel.getAllInterrupts().getNumCat2() == 0 && m_osModel.getAllInterrupts().size() != 0){
            minPriority = nextPriority;
        }
        // CHECKSTYLE ON

        return minPriority;
    }


    /**
     * @return true if higher numerical interrupt priorities correspond to higher priorities.
     */
    @Override
    public boolean isPriorityAscending() {
        return m_archProperties.isIntPriorityAscending();
    }


    /**
     * @return true if a interrupt with priority a is higher priority than one with priority b
     */
    public final static boolean isPriorityHigher(int a, int b, IArchProperties archprop) {
        boolean result;

        if (archprop.isIntPriorityAscending()) {
            // With ascending priorities a larger number is higher; otherwise a smaller number is
            // higher, e.g. descending: a=3, b=5 gives true.
            result = (a > b);
        }
        else {
            result = (b > a);
        }
        return result;
    }


    /**
     * @see com.welnovik.asr.os.generator.base.AbstractOsRunnableElement#isPreemptedby(com.welnovik.asr.os.generator.base.AbstractOsRunnableElement)
     */
    @Override
    public boolean isPreemptedby(AbstractOsRunnableElement element) {
        boolean preemptable = false;

        // Tasks never preempt an interrupt; other runnable elements do only when this one compares
        // lower.
        if (element instanceof Task) {
            preemptable = false;
        }
        else {
            if (this.compareTo(element) < 0) {
                preemptable = true;
            }
        }
        return preemptable;
    }


    /**
     * @see com.welnovik.asr.os.generator.base.AbstractOsRunnableElement#getStackOverhead()
     */
    @Override
    public int getStackOverhead() {
        int ret=0;

        if (m_archProperties.isIntContextOnSysStack()) {
            // only on kernel/system stack
            ret = 0;
        }
        else {
            // on additional stack
            ret = m_archProperties.getIntContextSize();
        }

        return ret;
    }


    /**
     * @see com.welnovik.asr.os.generator.base.AbstractOsRunnableElement#getKernelStackOverhead()
     */
    @Override
    public final long getKernelStackOverhead() {
        int ret=0;

        // Under the microkernel, interrupts add nothing to the kernel stack; otherwise the
        // interrupt system stack is always counted, plus the context size when the context is
        // saved on the system stack.
        if (m_osModel.isMicroKernel()) {
            // microkernel
            //      - interrupts are processed by MK only -> no overhead
            ret = 0;
        }
        else if (m_archProperties.isIntContextOnSysStack()) {
            // only on kernel/system stack
            ret = m_archProperties.getIntSystemStack() + m_archProperties.getIntContextSize();
        }
        else {
            // on additional stack
            ret = m_archProperties.getIntSystemStack();
        }

        return ret;
    }


    /** 
     * @return The prefix that is added to all interrupt service routines (ISRs) functions. 
     *         Note: the handler function for a interrupt is calculated by appending the 
     *               ISR name to this prefix.
     */ 
    public static String getIsrPrefix() {
        return "OS_ISR_";
    }


    /** 
     * @return the function prototype for this interrupt service routines (ISRs) functions. 
     */ 
    public String getIsrFuncName() {
        String func = null;

        if (m_isrFuncName == null) {
            func = getIsrPrefix() + getName();
        }
        else {
            func = m_isrFuncName;
        } 

        return func;
    }


    public String getMkControlReg() {
        return "MK_NULL";
    }


    /**
     * @see com.welnovik.asr.os.generator.base.AbstractOsRunnableElement#hasThread()
     */
    @Override
    public final boolean hasThread() {
        return hasIsrOnMk();
    }

    /**
    * Interupts use the runPriority of their mk thread to specify the lock level.
    */
    public int getMkThreadRunPriority() throws NotInitializedException {

        // The run priority is raised to the highest thread priority among the ISRs this one must
        // not be preempted by, a plain numeric maximum without regard to priority direction.
        int runPriority = m_osModel.getMkThreadList().get(this).getCalcPriority();
        Collection<Interrupt> isrs = getNonPreemptiveISRs();
        for(Interrupt other : isrs) {
            if(other.getAssocMkThread().getCalcPriority() > runPriority) {
                runPriority = other.getAssocMkThread().getCalcPriority();
            }
        }

        return runPriority;
    }


    /**
    * Interupts use the lockLevel of their mk thread to specify the lock level.
    */
    public int getMkThreadLockLevel() throws NotInitializedException {

        int lockLevel = getCalcPriority();
        Collection<Interrupt> isrs = getNonPreemptiveISRs();
        for(Interrupt other : isrs) {
            // Unlike the run priority above, the lock level uses the architecture's priority
            // direction to pick the highest.
            if(isPriorityHigher(other.getCalcPriority(),lockLevel,m_archProperties)) {
                lockLevel = other.getCalcPriority();
            }
        }

        return lockLevel;
    }


    /** 
    * Returns a collection of all ISRs that are not preemptive by this ISR. Depends on microkernel configuration.
    */
    private Collection<Interrupt> getNonPreemptiveISRs() throws NotInitializedException {

        Collection<Interrupt> isrs = new ArrayList<Interrupt>();
        // Returns an empty collection unless the microkernel is active and configured for
        // non-preemptive ISRs; CAT1 groups only with CAT1, and CAT2 with CAT2K, and the result
        // includes this interrupt itself.
        if(m_osModel.isMicroKernel()  && m_osModel.getMkConfig().nonPreemptiveISRs()) {
            for(Interrupt other : m_osModel.getAllInterrupts()) {
                if(  ((getCategory() == InterruptType.CAT1) && (other.getCategory() == InterruptType.CAT1)) || 
                        ((getCategory() == InterruptType.CAT2 || getCategory() == InterruptType.CAT2K) && 
                                (other.getCategory() == InterruptType.CAT2 || other.getCategory() == InterruptType.CAT2K))) {
                    isrs.add(other);
                }
            }
        }

        return isrs;
    }


    public final boolean hasIsrOnMk() {
        boolean ret;
        switch (getCategory()) {
        case CAT1:
        case CAT2:
        case CAT2K:
        case KERNEL:
            ret = true;
            break;
        case MKINTERNAL:
            ret = false;
            break;
        case CROSSCORE:
            ret = false;
            break;
        default:
            // m_category is null when the config category was unrecognised, so switching on it
            // raises NullPointerException before reaching default.
            throw new CtxtException("Unknown interrupt type: " + getCategory());
        }

        return ret;
    }


    /**
     * additional parameters of internal interrupts depending on the application.
     * @bug no documentation for parameter meaning
     */
    public final void setMkAdditionalParameter(String mkAdditionalParameter){
        //CHECKSTYLE OFF
        if(getCategory() != InterruptType.MKINTERNAL){
            throw new CtxtException("Method called that is only applicable for microkernel internal interrupts.");
        }
        //CHECKSTYLE ON
        m_MkAdditionalParameter = mkAdditionalParameter;
    }


    /**
     * Return the hardware timer generating this interrupt, if any.
     *
     * Will return null if this is not a counter interrupt. Will throw if multiple hardware
     * timers attached to this interrupt are found.
     *
     * @return The associated hardware timer, if any.
     * @throws NotInitializedException
     */
    protected HwTimer getHwTimer() throws NotInitializedException {
        HwTimer result = null;
        for (HwTimer hwt : m_osModel.getAllHwTimers()) {
            // Matched by identity; more than one timer on the same interrupt is a configuration
            // error.
            if (hwt.getTimerInterrupt() == this) {
                if (result == null) {
                    result = hwt;
                }
                else {
                    throw new CtxtException("Interrupt \"" + this.getName()
                            + "\" has multiple hardware timers attached: \"" + result.getName()
                            + "\", \"" + hwt.getName() + "\".");
                }
            }
        }
        return result;
    }


    /**
     * Return the counter generated by this interrupt, if any.
     *
     * Will return null if this is not a counter interrupt.
     *
     * @return The associated counter, if any.
     * @throws NotInitializedException
     */
    public Counter getCounter() throws NotInitializedException {
        HwTimer hwtimer = getHwTimer();
        Counter counter = (hwtimer == null) ? null : hwtimer.getCounter();
        return counter;
    }


    /**
     * Determine whether this interrupt is a counter interrupt, i.e. triggers a counter update.
     * @return True if this interrupt is a counter interrupt.
     * @throws NotInitializedException
     */
    public boolean isCounterIsr() throws NotInitializedException {
        return (getCounter() != null);
    }


    /**
     * Formats the vector number for its use in the .S (assembly) file by
     * filling it with leading zeros up to at least four digits.
     */
    public String getMkSoftVectorMask(Integer vectorNum) {
        StringBuffer vector = new StringBuffer();

        /* zero fill */
        if(vectorNum < 10)
            vector.append('0');
        if(vectorNum < 100)
            vector.append('0');
        if(vectorNum < 1000)
            vector.append('0');

        vector.append(vectorNum);
        return(vector.toString());
    }


    /**
     * Checks whether the interrupt is banked based on the vector number and the configured banked vector range
     */
    public Boolean isBankedInterrupt(){


        if(m_archProperties.getConfDBParameterBoolean("HAS_BANKED_VECTORS")){


            // Both bounds are inclusive.
            if((m_vectorNumber >= m_bankedVectorStart) && (m_vectorNumber <= m_bankedVectorEnd)){
                return Boolean.TRUE;
            }
            else{
                return Boolean.FALSE;
            }
        }
        else{
            return Boolean.FALSE;
        }
    }


    /**
     * Returns the correct vector number based on the vector number assigned to the interrupt in the application model and the processor core that the vector belongs to
     */
    public Integer getRealVectorNumber() throws NotInitializedException {

        final Integer maxCoreCount = m_osModel.getOsConfig().getNumCPUCoresMax();
        final Integer coreId = getOwningApplication().getPhyCoreAssignment();

        int realVectorNumber = getSoftVectorNumber();
        if(isBankedInterrupt()){

            // vector numbers are muxed in chunks starting at VECTOR_MUX_START
            final Integer muxedVectors = m_archProperties.getConfDBParameterInt("VECTOR_MUX_START");

            // Each banked vector owns a block of one entry per possible core, e.g. mux start 100,
            // soft vector 3, 4 cores, core 2: 100 + 3*4 + 2 = 114.
            final int muxedVectorStart = (muxedVectors + (getSoftVectorNumber() * maxCoreCount));

            realVectorNumber = muxedVectorStart + coreId;
        }


        return realVectorNumber;
    }


    /**
     * Returns the start of the block of vector numbers assigned to the this interrupt for all cores
     */
    public Integer getMuxedVectorStart() throws NotInitializedException {

        final Integer maxCoreCount = m_osModel.getOsConfig().getNumCPUCoresMax();

        if(isBankedInterrupt()){

            // vector numbers are muxed in chunks starting at VECTOR_MUX_START
            final Integer muxedVectors = m_archProperties.getConfDBParameterInt("VECTOR_MUX_START");

            final int muxedVectorStart = (muxedVectors + (getSoftVectorNumber() * maxCoreCount));

            return muxedVectorStart;
        }

        // Returns null for non-banked interrupts, so callers must check before unboxing.
        return null;

    }


    /**
     * Returns the index of the array where the kernel stores all the TCB registers for this interrupt.  The index number is relative to the interrupts on the assigned core.
     * @return The index into the array where the kernel stores ThreadControlBlock registers for this interrupt
     */
    public Integer getMkThreadRegisterStorageIndex() throws NotInitializedException {

        Integer coreId = getOwningApplication().getPhyCoreAssignment();
        final InterruptList cLocalInterrupts  = m_osModel.getAllInterrupts().getInterruptsOnCore(coreId);

        Integer regIndex = InterruptList.getNumIsrThreadRegisters(
                cLocalInterrupts.getLowestCalcPriority(), this.getCalcPriority(), cLocalInterrupts);
        // Converts the register count up to this priority into a zero-based index.
        regIndex = regIndex -1;

        return regIndex;
    }


    /**
     * @return additional parameters of this interrupt (microkernel internal interrupts only)
     */
    public String getMkAdditionalParams(){
        return m_MkAdditionalParameter;
    }


    /**
     * Each accounting enabled interrupt has an index they use to store their counter (for their core).
     * The index is counted among the accounting enabled interrupts on the given core.
     */
    public Integer getAccountingIndex(Integer coreId) throws NotInitializedException {

        final InterruptList localInterrupts = m_osModel.getAllInterrupts().getInterruptsOnCore(coreId);

        int accountingInd = 0;
        // The index counts accounting-enabled interrupts that come before this one in the core's
        // list, so it depends on list order; interrupts without accounting always get 0.
        if(this.hasAccounting()){
            for(Interrupt interrupt : localInterrupts){
                if(interrupt == this){
                    break;
                }
                else if(interrupt.hasAccounting()){
                    accountingInd++;
                }
            }
        }

        return accountingInd;
    }

    public FlagList getInterruptFlags() {
        FlagList isrFlags = new FlagList();
        if(getCategory() != null) {
            switch(getCategory()) {
            case CAT1:
                isrFlags.add("OS_ISRF_CAT1");
                break;
            case CAT2:
            case CAT2K:
                isrFlags.add("OS_ISRF_CAT2");
                break;
            case KERNEL:
                isrFlags.add("OS_ISRF_CATK");
                break;
            case CROSSCORE:
                isrFlags.add("OS_ISRF_CATK");
                isrFlags.add("OS_ISRF_CROSSCORE");
                break;
            // Only MKINTERNAL reaches this branch among the current enum values.
            default:
                isrFlags.add("OS_ISRF_CATT");
                break;
            }
        }

        if(m_enableOnStartup) {
            isrFlags.add("OS_ISRF_ENABLE");
        }
        if(isMeasureMaxRuntime()){
            isrFlags.add("OS_ISRF_MEASUREEXEC");
        }

        return isrFlags;
    }


    /**
     * Checks whether or not this Interrupt needs a prototype.
     * @return boolean Whether a prototype should be generated for this Interrupt
     */
    public boolean needsPrototype() {
        //You need a prototype, if you are NOT MKINTERNAL and NOT CROSSCORE or
        //                        IF MKINTERNAL and have a configCategory of INTERNAL
        boolean needsPrototype = false;
        // CROSSCORE never needs a prototype; MKINTERNAL needs one only when it came from the
        // config database with category INTERNAL, so internal interrupts built by the other
        // constructors get none.
        if (!m_category.equals(InterruptType.MKINTERNAL) && !m_category.equals(InterruptType.CROSSCORE)) {
            needsPrototype = true;
        } else if (m_category.equals(InterruptType.MKINTERNAL) && m_configCategory != null) {
            needsPrototype = m_configCategory.equals("INTERNAL");
        }

        return needsPrototype;
    }

    /**
     * @returns The configCategory passed in in the ecuc file.
     * */

    public String getConfigCategory() {
        return m_configCategory;
    }


    public int getBankedVectorStart() {
        return m_bankedVectorStart;
    }


    public int getBankedVectorEnd() {
        return m_bankedVectorEnd;
    }


    /**
     * @param intName of the interrupt service routine (i.e. handler function)
     * 
     */
    public void setInterruptName(String intName) {
        m_isrFuncName = intName;
    }
}
