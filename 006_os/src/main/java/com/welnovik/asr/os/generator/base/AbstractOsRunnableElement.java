package com.welnovik.asr.os.generator.base;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.generator.elements.MkThread;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.elements.RateMonitor;
import com.welnovik.asr.os.generator.elements.Resource;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.utils.Helpers;
import com.welnovik.asr.os.model.OsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class which also serves as base class for OS runnable elements
 * (tasks and ISRs).
 */
public abstract class AbstractOsRunnableElement extends AbstractOsElement implements IOsElementGenerator, Comparable<AbstractOsRunnableElement> {
    /**
     * Corresponds to container EcucContainerDef OsTimingProtection.
     */
    private final static String RUN_TIMINGPROTECTION = "TimingProtection";

    /**
     * Corresponds to container EcucIntegerParamDef OsTpAllInterruptLockBudget.
     */
    private final static String RUN_ALLINTERRUPTBUDGET = "AllInterruptLockBudget";

    /**
     * Corresponds to container EcucIntegerParamDef OsTpOsInterruptLockBudget.
     */
    private final static String RUN_OSINTERRUPTBUDGET = "OsInterruptLockBudget";

    /**
     * Corresponds to container EcucIntegerParamDef OsTpExecutionBudget.
     */
    private final static String RUN_EXECUTIONBUDGET = "ExecutionBudget";

    /**
     * Corresponds to container EcucIntegerParamDef OsTpTimeFrame.
     */
    private final static String RUN_TIMEFRAME = "TimeFrame";

    /**
     * Corresponds to container EcucintegerParamDef OsTpCountLimit.
     */
    private final static String RUN_COUNTLIMIT = "CountLimit";

    /**
     * Corresponds to container EcucContainerDef OsTpResourceLock.
     */
    private final static String RUN_RESOURCELOCK = "ResourceLock";

    /**
     * Corresponds to parameter OsMeasure_Max_Runtime.
     */
    private final static String RUN_MEASURE_MAX_RUNTIME = "OsMeasure_Max_Runtime";

    private final static String RUN_RESOURCE = "ResourceRef";

    private final static String RUN_MEMORYREGION = "MkMemoryRegionRef";

    private final static String RUN_CREATEREGION = "MkCreateMemoryRegion";

    private final static String RUN_EXCLUDEAPPREGIONS = "MkExcludeAppRegions";

    private final static String RUN_MKTHREADMODE = "MkThreadModeOverride";

    private final static String RUN_SAFETYIDENTIFIER = "SafetyIdentifier";

    private final static String RUN_STACKSIZE = "OsStacksize";

    private final static String RUN_FASTPARTITON = "FastPartition";

    private String m_containerPrefix = null;

    /**
     * -1 means not configured.
     */
    protected int m_confPriority = -1;

    /**
     * Marks a calculated priority that has not been set yet.
     */
    private final static int INVALID_CALC_PRIORITY = -2;

    /**
     * This can differ from conf priority.
     */
    private int m_calcPriority = INVALID_CALC_PRIORITY;

    private long m_stackSize = -1;

    private MkThread m_assocMkThread = null;

    private List<String> m_resourceRef = null;

    private List<String> m_memoryRegionRef = null;

    /**
     * Mapping with configured resources.
     */
    private ResourceList m_resources = null;

    private boolean m_timingProtection = false;

    private long m_tpAllInterruptLockBudget = 0;

    private long m_tpOsInterruptLockBudget = 0;

    private long m_tpExecutionBudget = 0;

    private long m_tpTimeFrame = 0;

    private int m_countLimit = 1;

    private RateMonitor m_rateMonitor = null;

    private ResourceLockList m_tpResourceLocks = new ResourceLockList();

    private boolean m_measureMaxRuntime = false;

    private boolean m_accounting = false;

    /**
     * True by default, set to false per configuration. Defines if the memory
     * region owned by this element should be created by the generator.
     */
    protected boolean m_createRegion = true;

    private boolean m_excludeAppRegions = false;

    private MkMemoryPartition m_mkMemoryPartition = null;

    private String m_configuredMkThreadMode = null;

    private MkProcessorStatus m_processorStatus = null;

    private boolean m_safetyIdentifier = false;

    @Override
    public String getGenId() throws NotInitializedException {
        // The ID concatenates every generation-relevant field, so any field that affects generated
        // output must be appended here or changes to it go unnoticed.
        StringBuilder b = new StringBuilder();

        b.append(super.getGenId());

        b.append(m_confPriority);
        b.append(m_calcPriority);
        b.append(m_stackSize);

        if (m_resourceRef != null) {
            for (String res : m_resourceRef) {
                b.append(res);
            }
        }
        if (m_memoryRegionRef != null) {
            for (String mr : m_memoryRegionRef) {
                b.append(mr);
            }
        }

        b.append(m_timingProtection);
        b.append(m_tpAllInterruptLockBudget);
        b.append(m_tpOsInterruptLockBudget);
        b.append(m_tpExecutionBudget);
        b.append(m_tpTimeFrame);
        b.append(m_countLimit);
        b.append(m_measureMaxRuntime);
        b.append(m_accounting);
        b.append(m_createRegion);
        b.append(m_excludeAppRegions);

        b.append(m_configuredMkThreadMode);
        // Appends the object's string form, so this only reflects the processor status if that
        // type provides a meaningful toString.
        b.append(m_processorStatus);

        return b.toString();
    }

    /**
     * Construct a new runnable element based on the passed configuration item.
     */
    public AbstractOsRunnableElement(IGConfContainer context, MessageRouter messages, IArchProperties archProperties,
                    String runnableElementType) throws CtxtException {
        super(context, messages, archProperties);

        m_containerPrefix = runnableElementType;

        m_processorStatus = createDefaultProcessorStatus();

        // Stored as names only; link() resolves them to objects once the whole model exists.
        m_resourceRef = getConfRefListValues(m_containerPrefix + RUN_RESOURCE);
        m_memoryRegionRef = getConfRefListValues(m_containerPrefix + RUN_MEMORYREGION);
        m_createRegion = getConfValueAsBoolean(m_containerPrefix + RUN_CREATEREGION);
        m_excludeAppRegions = getConfValueAsBoolean(m_containerPrefix + RUN_EXCLUDEAPPREGIONS);

        m_safetyIdentifier = getConfValueAsBoolean(m_containerPrefix + RUN_SAFETYIDENTIFIER);

        // The stack size is only parsed when present; otherwise it stays -1.
        if (!getConfValueAsString(RUN_STACKSIZE).isEmpty()) {
            m_stackSize = getConfValueAsLong(RUN_STACKSIZE);
        }

        m_measureMaxRuntime = getConfValueAsBoolean(RUN_MEASURE_MAX_RUNTIME);
        // Runtime measurement needs the accounting machinery, so it switches accounting on even
        // without timing protection.
        if (isMeasureMaxRuntime()) {
            m_accounting = true;
        }

        // Timing protection
        String tpCtrShortNameDef = m_containerPrefix + RUN_TIMINGPROTECTION;
        if (isConfEnabled(tpCtrShortNameDef)) {
            m_timingProtection = true;

            IGConfContainer tpCtr = m_config.getContainer(tpCtrShortNameDef);

            if (isConfEnabled(tpCtr, m_containerPrefix + RUN_ALLINTERRUPTBUDGET)) {
                String tpAllInterruptLockBudgetStr = getConfValueAsString(tpCtr,
                                m_containerPrefix + RUN_ALLINTERRUPTBUDGET);
                // Shifts the configured value 9 decimal places (seconds to nanoseconds), then
                // drops any remaining fractional part before parsing. Example: "0.0000015" becomes
                // 1500.
                m_tpAllInterruptLockBudget = Long
                                .parseLong(Helpers.shiftDecimal(tpAllInterruptLockBudgetStr, 9).replaceAll("\\.\\d*$",
                                                ""));
                m_accounting = true;
            }
            if (isConfEnabled(tpCtr, m_containerPrefix + RUN_OSINTERRUPTBUDGET)) {
                String tpOsInterruptLockBudgetStr = getConfValueAsString(tpCtr,
                                m_containerPrefix + RUN_OSINTERRUPTBUDGET);
                m_tpOsInterruptLockBudget = Long
                                .parseLong(Helpers.shiftDecimal(tpOsInterruptLockBudgetStr, 9).replaceAll("\\.\\d*$",
                                                ""));
                m_accounting = true;
            }
            if (isConfEnabled(tpCtr, m_containerPrefix + RUN_EXECUTIONBUDGET)) {
                String tpExecutionBudgetStr = getConfValueAsString(tpCtr, m_containerPrefix + RUN_EXECUTIONBUDGET);
                m_tpExecutionBudget = Long.parseLong(Helpers.shiftDecimal(tpExecutionBudgetStr, 9).replaceAll(
                                "\\.\\d*$", ""));
                m_accounting = true;
            }

            // Every configured resource lock turns on accounting, even when no budget parameter is
            // set.
            for (IGConfContainer resLockConfElement : tpCtr.getContainerByDef(m_containerPrefix + RUN_RESOURCELOCK)) {
                ResourceLock resLock = new ResourceLock(resLockConfElement, messages, archProperties);
                m_tpResourceLocks.add(resLock);
                m_accounting = true;
            }

            if (isConfEnabled(tpCtr, m_containerPrefix + RUN_TIMEFRAME)) {
                String tpTimeFrameStr = getConfValueAsString(tpCtr, m_containerPrefix + RUN_TIMEFRAME);
                // The time frame is converted to nanoseconds like the budgets, but unlike them it
                // does not by itself enable accounting.
                m_tpTimeFrame = Long.parseLong(Helpers.shiftDecimal(tpTimeFrameStr, 9).replaceAll("\\.\\d*$", ""));
            }

            if (isConfEnabled(tpCtr, m_containerPrefix + RUN_COUNTLIMIT)) {
                // Only read when configured; otherwise the count limit stays 1, so a configured
                // time frame alone still creates a rate monitor in link().
                m_countLimit = getConfValueAsInt(tpCtr, m_containerPrefix + RUN_COUNTLIMIT);
            }
        }

        if (isConfEnabled(m_containerPrefix + RUN_MKTHREADMODE)) {
            m_configuredMkThreadMode = getConfValueAsString(m_containerPrefix + RUN_MKTHREADMODE);
        }

        // Starts empty; regions are only added in link(), after all referenced regions are known.
        m_mkMemoryPartition = m_objectCreator.createMkMemoryPartition(this, (MkMemoryRegion[]) null);

        // Checks existence first, so a missing parameter keeps the normal partition instead of
        // failing on the boolean read.
        if (getConfExistingStatus(m_containerPrefix + RUN_FASTPARTITON)
                        && getConfValueAsBoolean(m_containerPrefix + RUN_FASTPARTITON)) {
            m_mkMemoryPartition.setFastPartition();
        }
    }

    /**
     * Construct a new runnable element with disabled measurement and
     * protection.
     * 
     */
    public AbstractOsRunnableElement(MessageRouter messages, IArchProperties archProperties, String name,
                    Application owningApp, int priority, long stackSize) {
        // Delegates with zero budgets, no time frame, count limit 1 and no locks, so neither
        // timing protection nor accounting ends up enabled.
        this(messages, archProperties, name, owningApp, priority, stackSize, new ResourceList(messages,
                        archProperties), false, 0, 0, 0, 0, 1, null, null);
    }

    /**
     * Construct a new runnable element.
     * 
     */
    public AbstractOsRunnableElement(MessageRouter messages, IArchProperties archProperties, String name,
                    Application owningApp, int priority, long stackSize, ResourceList resources,
                    boolean measureMaxRuntime, long allIntLockBudget, long osIntLockBudget, long execBudget,
                    long timeframe, int countLimit, long[] resLockBudget, ResourceList lockResources) {

        super(messages, archProperties, name, owningApp);

        m_mkMemoryPartition = m_objectCreator.createMkMemoryPartition(this, (MkMemoryRegion[]) null);

        m_processorStatus = createDefaultProcessorStatus();

        m_confPriority = priority;
        m_stackSize = stackSize;

        // Set resources
        if (resources != null) {
            m_resources = resources;
        } else {
            m_resources = m_objectCreator.createResourceList(messages, archProperties);
        }

        // Set timing protection parameters
        m_measureMaxRuntime = measureMaxRuntime;
        m_tpAllInterruptLockBudget = allIntLockBudget;
        m_tpOsInterruptLockBudget = osIntLockBudget;
        m_tpExecutionBudget = execBudget;
        // Accounting is needed for measurement and for any budget; timing protection only for
        // budgets, and not for measurement alone.
        if (measureMaxRuntime || (allIntLockBudget > 0) || (osIntLockBudget > 0) || (execBudget > 0)) {
            m_accounting = true;
        }
        if ((allIntLockBudget > 0) || (osIntLockBudget > 0) || (execBudget > 0)) {
            m_timingProtection = true;
        }

        // Set rate monitor parameters
        m_tpTimeFrame = timeframe;
        // A time frame alone turns on timing protection here, which the configuration-based
        // constructor does not do.
        if (timeframe > 0) {
            m_timingProtection = true;
        }

        // Set resource locks parameters
        if ((resLockBudget != null) && (lockResources != null) && (resLockBudget.length > 0)
                        && (resLockBudget.length == lockResources.size())) {
            for (int i = 0; i < resLockBudget.length; i++) {
                // Lock names are derived from the element name and index, giving unique names per
                // element, for example "T1ResourceLock_0".
                ResourceLock resLock = new ResourceLock(messages, archProperties, this.getName() + "ResourceLock_" + i,
                                owningApp, resLockBudget[i], lockResources.get(i));
                m_tpResourceLocks.add(resLock);
            }
            m_accounting = true;
            m_timingProtection = true;
        }
    }

    @Override
    public boolean link() {
        boolean retVal = super.link();

        if (m_resources == null) {
            m_resources = m_objectCreator.createResourceList(m_messages, m_archProperties);
        }

        // Resolving from configured names is skipped when resources were already supplied, so
        // programmatically given lists are not duplicated or overridden.
        if (m_resourceRef != null && m_resources.size() == 0) {
            for (String resourceName : m_resourceRef) {
                Resource newResource = m_osModel.getAllResources().get(resourceName);
                // Names that do not resolve are skipped here without a message.
                if (newResource != null) {
                    m_resources.add(newResource);
                }
            }
        }

        if (m_memoryRegionRef != null) {
            for (String memoryRegionName : m_memoryRegionRef) {
                MkMemoryRegion memoryRegion = m_osModel.getMkConfig().getMemoryRegion(memoryRegionName);
                if (memoryRegion != null) {
                    m_mkMemoryPartition.add(memoryRegion);
                }
            }
        }

        if (hasTimingProtection()) {
            // Locks are only linked with timing protection on; the configuration constructor only
            // creates locks inside the timing protection branch.
            retVal &= m_tpResourceLocks.link();
        }

        // A count limit of 0 or less disables the rate monitor even when a time frame is set.
        if ((m_tpTimeFrame > 0) && (m_countLimit > 0)) {
            try {
                m_rateMonitor = m_objectCreator.createRateMonitor(m_messages, m_archProperties, "OS_RateMonitor_"
                                + this.getName(), m_osModel.getSystemApp(getOwningApplication()
                                .getPhyCoreAssignment()), this, m_tpTimeFrame, m_countLimit);

            } catch (NotInitializedException e) {
                m_osModel.catchException(e);
                retVal = false;
            }
            // This runs even when creation threw, so a null monitor can be added to the model's
            // list.
            m_osModel.getAllRateMonitors().add(m_rateMonitor);
        }

        try {
            if (m_osModel.isMicroKernel()) {
                Application app = getOwningApplication();
                // The application's regions are added unless excluded or the owner is the null
                // application.
                if (!m_excludeAppRegions && !app.isAPP_NULL()) {
                    m_mkMemoryPartition.add(app.getMkMemoryPartition());
                }

                if (!isInternal()) {
                    MkMemoryRegion privateDataRegion = getPrivateDataRegion();
                    if (privateDataRegion != null) {
                        m_mkMemoryPartition.add(privateDataRegion);
                    }
                }

                int coreId = app.getPhyCoreAssignment();

                // A fast partition is registered as static on the owning application's core;
                // otherwise it is added as a normal partition.
                if (m_mkMemoryPartition.isFastPartition()) {
                    m_osModel.getMkPartitionsOnCore(coreId).addStaticPartition(m_mkMemoryPartition);
                } else {
                    m_osModel.getMkPartitionsOnCore(coreId).addPartition(m_mkMemoryPartition);
                }
            }

            // Runs after the microkernel branch and also outside microkernel mode, because the
            // processor mode depends on the owning application and debug settings.
            setProcessorStatusMode();

        } catch (NotInitializedException e) {
            m_osModel.catchException(e);
            retVal = false;
        }

        return retVal;
    }

    @Override
    public boolean setup() {
        boolean retVal = super.setup();

        // The calculated priority starts as the configured one; later steps may change it. It must
        // be set before getCalcPriority(), which throws on the unset marker.
        setCalcPriority(getConfPriority());

        // Check Resources
        for (Resource res : m_resources) {
            try {
                // A missing access right is reported as a message but does not make setup fail.
                if (!res.hasAccessRights(this)) {
                    m_messages.addMessage(OsGeneratorStatusMessages.GENERAL_PERMISSION_DENIED(getElementTypeName(),
                                    getName(), res.getElementTypeName(), res.getName()));
                }
            } catch (NotInitializedException e) {
                m_osModel.catchException(e);
                retVal = false;
            }
        }

        if (hasTimingProtection()) {
            retVal &= m_tpResourceLocks.setup();

            // Locks are handed to the optimizer only after they are set up, so their resources are
            // resolved.
            m_osModel.getResourceLockOptimizer().add(m_tpResourceLocks);
        }

        return retVal;
    }

    /**
     * Create and return own private data region. For use in link() only.
     * 
     * @return The created MkMemoryRegion
     */
    protected MkMemoryRegion getPrivateDataRegion() {
        if (isInternal()) {
            // Internal elements have no private data region; link() checks this before calling.
            throw new CtxtException("getPrivateDataRegion() called for internal object.");
        }

        MkMemoryRegion reg = null;
        if (m_createRegion) {
            // The region is named after the element and gets user read/write permission.
            reg = m_objectCreator.createMkMemoryRegion(m_messages, m_archProperties, getName(), this, null,
                            "MK_MPERM_U_RW", Boolean.valueOf(true), Boolean.valueOf(false), null);
        }

        return reg;
    }

    /**
     * Returns configured stack size (taking into account padding for stack
     * alignment).
     * 
     * @return stack size in byte (aligned taking padding into account)
     */
    public long getConfStackSize() {
        // A stack size of -1 (not configured) with alignment 8 gives 6 & ~7 = 0, so an
        // unconfigured size yields 0 here.
        long stack = m_stackSize + m_archProperties.getStackAlignment() - 1;
        // Rounds up to the next multiple of the stack alignment, which must be a power of two for
        // this mask to work. Example: size 100 with alignment 8 gives 107 & ~7 = 104; 104 stays
        // 104.
        stack = stack & ~(m_archProperties.getStackAlignment() - 1);
        return stack;
    }

    /**
     * Returns stack size of runnable (taking into account size of TCDB
     * overhead).
     * 
     * @return stack size in byte (aligned taking padding and overhead into
     *         account)
     */
    public long getStackSize() throws NotInitializedException {
        // Adds the per-element overhead before rounding up to the stack alignment. Example: size
        // 100, overhead 20, alignment 16 gives 135 & ~15 = 128.
        long stack = m_stackSize + getStackOverhead() + m_archProperties.getStackAlignment() - 1;
        stack = stack & ~(m_archProperties.getStackAlignment() - 1);
        return stack;
    }

    /**
     * Returns the calculated priority of a runnable element.
     * 
     * @return the calculated priority as integer
     */
    public int getCalcPriority() {
        // Catches use before setup() has copied the configured priority.
        if (m_calcPriority == INVALID_CALC_PRIORITY) {
            throw new CtxtException("Internal error in getCalcPriority: m_calcPriority not initialized.");
        }
        return m_calcPriority;
    }

    /**
     * Set the calculated priority of a runnable element.
     * 
     * @param priority
     *        the calculated priority
     */
    public void setCalcPriority(int priority) {
        m_calcPriority = priority;
    }

    /**
     * Returns the configured priority of a runnable element.
     * 
     * @return the priority as configured by the user or -1 if not configured
     */
    public int getConfPriority() {
        return m_confPriority;
    }

    /**
     * Sets the configured priority of a runnable element.
     * 
     * @param priority
     *        of a runnable element
     */
    protected void setConfPriority(int priority) {
        m_confPriority = priority;

        // Uses compareTo so that the range check respects descending priority schemes: "below
        // minimum" means lower priority, not a smaller number.
        if ((this.compareTo(getMinPriority()) < 0) || (this.compareTo(getMaxPriority()) > 0)) {
            m_messages.addMessage(OsGeneratorStatusMessages.TASKISR_INVALID_PRIORITY(getName(), getMinPriority(),
                            getMaxPriority()));
        }
    }

    /**
     * Returns OIL's maximum priority of a runnable element.
     * 
     * @return maximum priority
     */
    public abstract int getMaxPriority();

    /**
     * Returns OIL's minimum priority of a runnable element.
     * 
     * @return minimum priority
     */
    public abstract int getMinPriority();

    /**
     * Returns OIL's minimum priority of a runnable element for compacting.
     * 
     * @return minimum priority for compacting
     */
    public int getMinPriorityForCompacting() {
        return getMinPriority();
    }

    /**
     * Returns a list of resources a runnable element.
     * 
     * @return a resource list the encloses the runnable element's resources.
     * @throws NotInitializedException
     */
    public ResourceList getResources() throws NotInitializedException {
        if (m_resources == null) {
            throw new NotInitializedException();
        }
        return m_resources;
    }

    /**
     * Check if the priority is ascending or descending.
     * 
     * @return {@code true} if ascending; {@code false} otherwise
     */
    public abstract boolean isPriorityAscending();

    /**
     * Compares the priority of two runnable elements. The result is inverted
     * if priorities are not ascending.
     */
    @Override
    public int compareTo(AbstractOsRunnableElement element) {
        // Only configured priorities are compared; calculated priorities use compareToCalc.
        return compareTo(element.getConfPriority());
    }

    /**
     * Compares the priority of two runnable elements. The result is inverted
     * if priorities are not ascending.
     */
    public int compareTo(int compPriority) {
        int localPrio = m_confPriority;
        int compareResult = Integer.compare(localPrio, compPriority);
        // With descending priorities, a numerically larger value means lower priority, so the sign
        // is flipped. Example: 3 vs 5 gives -1 ascending, +1 descending.
        if (!isPriorityAscending()) {
            compareResult = compareResult * -1;
        }
        return compareResult;
    }

    /**
     * Compares the calculated priority of two runnable elements. The result is
     * inverted if priorities are not ascending.
     */
    public int compareToCalc(AbstractOsRunnableElement element) {
        return compareToCalc(element.getCalcPriority());
    }

    /**
     * Compares the calculated priority of two runnable elements. The result is
     * inverted if priorities are not ascending.
     */
    public int compareToCalc(int compPriority) {
        int localPrio = m_calcPriority;
        int compareResult = Integer.compare(localPrio, compPriority);
        if (!isPriorityAscending()) {
            compareResult = compareResult * -1;
        }
        return compareResult;
    }

    /**
     * Check if runtime of element is measured
     * 
     * @return True if runtime measurement enabled
     */
    public final boolean isMeasureMaxRuntime() {
        return m_measureMaxRuntime;
    }

    /**
     * Check if element has any timing protection set
     * 
     * @return True if any timing protection enabled
     */
    public boolean hasTimingProtection() {
        return m_timingProtection;
    }

    /**
     * Check if element has any accounting enabled
     * 
     * @return True if any accounting is enabled
     */
    public boolean hasAccounting() {
        return m_accounting;
    }

    /**
     * Get all interrupt lock budget
     * 
     * @return Interrupt lock budget for this element in nanoseconds
     */
    public long getAllInterruptLockBudget() {
        return m_tpAllInterruptLockBudget;
    }

    /**
     * Get OS interrupt lock budget
     * 
     * @return OS interrupt lock budget for this element in nanoseconds
     */
    public long getOsInterruptLockBudget() {
        return m_tpOsInterruptLockBudget;
    }

    /**
     * Get execution budget
     * 
     * @return Execution budget for this element in nanoseconds
     */
    public long getExecutionBudget() {
        return m_tpExecutionBudget;
    }

    /**
     * Checks whether this runnable element is preempted by the passed element.
     * 
     * @param element
     * @return true if this element is preempted by the passed element
     * @throws NotInitializedException
     */
    public abstract boolean isPreemptedby(AbstractOsRunnableElement element) throws NotInitializedException;

    /**
     * returns the stack overhead as calculated by Context switch, resources ans
     * sources in TCDB.
     * 
     * @return stack overhead in bytes
     * @throws NotInitializedException
     */
    public abstract int getStackOverhead() throws NotInitializedException;

    /**
     * Get kernel stack overhead for tasks/ISRs with accounting
     * 
     * @return Kernel stack overhead
     */
    public abstract long getKernelStackOverhead();

    /**
     * Returns wether the runnable element has resource locks for timing
     * protection.
     * 
     * @return {@code True} if has resource locks; {@code False} otherwise
     */
    public Boolean hasResourceLocks() {
        return !m_tpResourceLocks.isEmpty();
    }

    /**
     * Returns the assigned resource locks for this runnable element.
     * 
     * @return a list of resource locks
     */
    public ResourceLockList getResourceLocks() {
        return m_tpResourceLocks;
    }

    /**
     * @return True if accounting has a rate monitor.
     */
    public Boolean hasRateMonitor() {
        return (m_rateMonitor != null);
    }

    /**
     * @return Rate monitor of this element
     */
    public RateMonitor getRateMonitor() {
        return m_rateMonitor;
    }

    /**
     * @return Rate monitor limit time frame of this element
     */
    public long getTimeFrame() {
        return m_tpTimeFrame;
    }

    /**
     * @return Rate monitor limit count limit of this element
     */
    public int getCountLimit() {
        return m_countLimit;
    }

    /**
     * @return Assoc. MK thread of this element
     */
    public MkThread getAssocMkThread() {
        return m_assocMkThread;
    }

    /**
     * Set associated mk thread of this element
     * 
     * @param assocMkThread
     */
    public void setAssocMkThread(final MkThread assocMkThread) {
        m_assocMkThread = assocMkThread;
    }

    public MkMemoryPartition getMkMemoryPartition() {
        return m_mkMemoryPartition;
    }

    public void updateMkMemoryPartition(MkMemoryPartition newPartition) {
        // Only an equal partition may replace the current one, which keeps the element's memory
        // layout unchanged while the instance changes.
        if (!newPartition.equals(m_mkMemoryPartition)) {
            throw new CtxtException("New partition " + newPartition + " is not equal() to old partition "
                            + m_mkMemoryPartition + ".");
        }
        m_mkMemoryPartition = newPartition;
    }

    public void setProcessorStatusMode() throws NotInitializedException {
        Application owningApp = getOwningApplication();
        // The owner's default mode applies first; with debug memory protection off it is forced to
        // 2, and a configured override only applies when protection is not off.
        m_processorStatus.setProcessorMode(owningApp.getDefaultMkProcessorModeForTasksAndIsrs());

        if (m_osModel.getOsConfig().getDebugMemoryProtection() == OsConfig.OsDebugProtection.OFF) {
            m_processorStatus.setProcessorMode(2);
        } else if (m_configuredMkThreadMode != null) {
            m_processorStatus.setProcessorMode(m_configuredMkThreadMode);
        }
    }

    public String getOverrideMode() {
        return m_configuredMkThreadMode;
    }

    public boolean getSafetyIdentifier() {
        return m_safetyIdentifier;
    }

    public boolean canShareStackWith(AbstractOsRunnableElement candidate) throws NotInitializedException {
        boolean canShare = true;
        // Elements that can preempt each other may be active at the same time, so they cannot
        // share a stack; sharing also requires the same physical core.
        if (candidate.isPreemptedby(this) || this.isPreemptedby(candidate)) {
            canShare = false;
        }
        int candidateCore = candidate.getOwningApplication().getPhyCoreAssignment();
        int thisCore = this.getOwningApplication().getPhyCoreAssignment();
        if (candidateCore != thisCore) {
            canShare = false;
        }
        return canShare;
    }

    public abstract boolean hasThread();

    protected MkProcessorStatus createDefaultProcessorStatus() {
        // The default status uses mode 1; link() then sets the final mode through
        // setProcessorStatusMode().
        return m_objectCreator.createMkProcessorStatus(1, true);
    }

    /**
     * @return the processor status
     */
    public MkProcessorStatus getProcessorStatus() {
        return m_processorStatus;
    }

    public String getEntryFunction() {
        return "UNDEFINED_PREFIX" + this.getName();
    }

    public String getMkStackVarName() throws NotInitializedException {
        Integer coreId = getOwningApplication().getPhyCoreAssignment();
        return m_osModel.getMkStackOnCore(coreId).getSlotVarName(this);
    }

    public long getMkStackStartIndex() {
        long offset = 0;
        if (Helpers.isMkVersionOlderThan21(OsModel.getInstance().getMkVersion())) {
            // For microkernel versions older than 2.1, one alignment unit (in stack elements) is
            // reserved at the start of the slot. Example: alignment 16 with 4-byte elements gives
            // offset 4.
            offset += m_archProperties.getStackAlignment() / m_archProperties.getStackElementSize();
        }
        return offset;
    }

    public long getMkStackEndIndex() throws NotInitializedException {
        Integer coreId = getOwningApplication().getPhyCoreAssignment();
        int buffer = 0;
        if (Helpers.isMkVersionOlderThan21(OsModel.getInstance().getMkVersion())) {
            // The same reserved unit is taken off the slot end for older microkernel versions, so
            // start and end both leave room.
            buffer += m_archProperties.getStackAlignment() / m_archProperties.getStackElementSize();
        }
        return m_osModel.getMkStackOnCore(coreId).get(this).getArchSlotSize() - buffer;
    }

    public Boolean isMpuBoundriesApplicable() throws NotInitializedException {
        if (m_archProperties.hasMemoryProtection()
                        && m_osModel.getOsConfig().isTrapping()
                        && !(getOwningApplication() == m_osModel.getSystemApp(getOwningApplication()
                                        .getPhyCoreAssignment()))) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    public String getMemRegionStart(String regionType) throws NotInitializedException {
        // Falls back to the generic region bounds unless MPU boundaries apply and the type is DATA
        // or INIT.
        String regionStart = MemoryRegionType.OTHER.getMemoryRegionStart(getName());

        if (isMpuBoundriesApplicable()) {
            if (MemoryRegionType.DATA.getType().equals(regionType)) {
                regionStart = MemoryRegionType.DATA.getMemoryRegionStart(getName());
            } else if (MemoryRegionType.INIT.getType().equals(regionType)) {
                regionStart = MemoryRegionType.INIT.getMemoryRegionStart(getName());
            }
        }
        return regionStart;
    }

    public String getMemRegionEnd(String regionType) throws NotInitializedException {
        String regionEnd = MemoryRegionType.OTHER.getMemoryRegionEnd(getName());

        if (isMpuBoundriesApplicable()) {
            if (MemoryRegionType.DATA.getType().equals(regionType)) {
                regionEnd = MemoryRegionType.DATA.getMemoryRegionEnd(getName());
            } else if (MemoryRegionType.INIT.getType().equals(regionType)) {
                regionEnd = MemoryRegionType.INIT.getMemoryRegionEnd(getName());
            }
        }
        return regionEnd;
    }

    public List<Resource> getTpLockResources() {
        ArrayList<Resource> tempResList = new ArrayList<>();
        // The result follows the lock list order, matching getTpLockBudgets() index by index.
        m_tpResourceLocks.forEach(e -> tempResList.add(e.getLockResource()));
        return tempResList;
    }

    public List<Long> getTpLockBudgets() {
        ArrayList<Long> tempBudgetList = new ArrayList<>();
        m_tpResourceLocks.forEach(e -> tempBudgetList.add(e.getLockBudget()));
        return tempBudgetList;
    }

    /**
     * Class which constitutes resource locks in timing protection. See
     * {@link AbstractOsRunnableElement}
     */
    public class ResourceLock extends AbstractOsElement {
        /**
         * Containers Parameter contained by EcucContainerDef OsTpResourceLock.
         */
        private final static String RESLOCK_RESOURCELOCK_BUDGET = "ResourceLockBudget";

        private final static String RESLOCK_RESOURCELOCK_RESOURCE = "ResourceLockResourceRef";

        /**
         * See OsTpResourceLock.
         */
        private long lockBudget = 0;

        private String tpResourceLockResourceRef = null;

        /**
         * See OsTpResourceLock.
         */
        private Resource lockResource = null;

        /**
         * Owning {@link AbstractOsRunnableElement}
         */
        private AbstractOsRunnableElement owningElement = AbstractOsRunnableElement.this;

        /**
         * Create resource lock.
         * 
         * @param context
         * @param messages
         * @throws CtxtException
         */
        public ResourceLock(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
                        throws CtxtException {
            super(context, messages, archProperties);

            // Because of configured multiplicity, this will always return one
            // string.
            tpResourceLockResourceRef = getConfRefListValues(m_containerPrefix + RESLOCK_RESOURCELOCK_RESOURCE).get(0);

            String lockBudgetStr = getConfValueAsString(m_containerPrefix + RESLOCK_RESOURCELOCK_BUDGET);
            // Unlike the budgets in the enclosing constructor, no fractional part is stripped
            // here, so a value with more than nine decimal places makes parseLong throw.
            lockBudget = Long.parseLong(Helpers.shiftDecimal(lockBudgetStr, 9));
        }

        /**
         * Create resource lock with pre-parsed parameters.
         * 
         * @param messages
         * @param archProperties
         * @param name
         * @param owningApp
         * @param lockBudget
         * @param lockedRes
         */
        public ResourceLock(MessageRouter messages, IArchProperties archProperties, String name,
                        Application owningApp, long lockBudget, Resource lockedRes) {
            super(messages, archProperties, name, owningApp);

            this.lockBudget = lockBudget;
            this.lockResource = lockedRes;
        }

        @Override
        public boolean link() {
            boolean retVal = super.link();

            // Only configured locks carry a reference name; locks built from pre-parsed values
            // keep the resource they were given.
            if (this.tpResourceLockResourceRef != null) {
                Resource newResource = m_osModel.getAllResources().get(tpResourceLockResourceRef);
                if (newResource != null) {
                    this.lockResource = newResource;
                }
            }

            return retVal;
        }

        /**
         * @return return the lock budget in nanoseconds
         */
        public long getLockBudget() {
            return lockBudget;
        }

        /**
         * @return the locked {@link Resource}
         */
        public Resource getLockResource() {
            return lockResource;
        }

        /**
         * 
         * @return shortname of locked resource
         */
        public String getTpResourceLockResourceRef() {
            return tpResourceLockResourceRef;
        }

        /**
         * @return the owning {@link AbstractOsRunnableElement}
         */
        public AbstractOsRunnableElement getOwningElement() {
            return owningElement;
        }

        @Override
        public String getElementTypeName() {
            return "Resource lock config";
        }
    }

    /**
     * Class to represent a list of resource locks
     */
    public class ResourceLockList extends ArrayList<ResourceLock> {
        private static final long serialVersionUID = -7569339396625286491L;

        private AbstractOsRunnableElement owningElement = AbstractOsRunnableElement.this;

        /**
         * @param otherResLocks
         * @return true if other resource locks do not lock the same resource
         *         with different budgets.
         */
        public boolean isMergable(ResourceLockList otherResLocks) {
            boolean retVal = true;

            for (ResourceLock otherResLock : otherResLocks) {
                // Locks match only by resource identity; isMergable fails only when both lists
                // lock the same resource with different budgets.
                ResourceLock useSameRes = this.get(otherResLock.getLockResource());
                if ((useSameRes != null) && (useSameRes.getLockBudget() != otherResLock.getLockBudget())) {
                    retVal = false;
                }
            }

            return retVal;
        }

        /**
         * @param res
         * @return the resource lock which locks the passed resource
         */
        public ResourceLock get(Resource res) {
            ResourceLock foundResLock = null;

            for (ResourceLock resLock : this) {
                // Uses reference identity, so only the same resolved Resource object matches.
                if (resLock.getLockResource() == res) {
                    foundResLock = resLock;
                    break;
                }
            }

            return foundResLock;
        }

        /**
         * @return The owning {@link AbstractOsRunnableElement}
         */
        public AbstractOsRunnableElement getOwningElement() {
            return owningElement;
        }

        /**
         * Perform second steps of creation: Link all necessary objects
         * 
         * @return true if method terminates successfully, false if errors occur
         */
        public boolean link() {
            boolean retVal = true;

            // Iterates the owning element's lock list instead of this, which is the same list only
            // for the instance held in m_tpResourceLocks.
            for (ResourceLock resLock : m_tpResourceLocks) {
                retVal &= resLock.link();
            }

            return retVal;
        }

        /**
         * Perform third steps of creation: Do configuration updates
         * 
         * @return true if method terminates successfully, false if errors occur
         */
        public boolean setup() {
            boolean retVal = true;

            for (ResourceLock resLock : m_tpResourceLocks) {
                retVal &= resLock.setup();
            }

            return retVal;
        }
    }

    public List<String> getConfigResources() {
        return m_resourceRef;
    }

    public long getConfigStackSize() {
        return m_stackSize;
    }

    public List<String> getConfigMemoryRegionRefs() {
        return m_memoryRegionRef;
    }
}
