/*
 * Answers architecture questions for the generator from a configuration database selected by the
 * CPU derivative name. The constructor reads the database, picks the derivative from the
 * OsMicrocontroller parameter or the build default, and registers the first instance as the shared
 * one. All database getters key on that derivative and report a missing record or parameter as
 * null, -1 or false. On top of these, the class derives stack overheads and alignments, interrupt
 * priority stepping for ascending and descending priority schemes, and the microkernel's internal
 * interrupts; subclasses supply the architecture-specific primitives it calls.
 */
package com.welnovik.asr.os.generator.base;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValue;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.Version;
import com.welnovik.asr.os.generator.db.GenDataBase;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.utils.Helpers;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.OsModel;

import java.util.ArrayList;

/**
 * This class provides some basic functionality regarding the database
 * configuration. It uses the MK configuration database and obtains all values
 * from there. It is implemented as singleton and checks the configuration when
 * it is instantiated.
 */
public abstract class AbstractArchProperties implements IArchProperties
{
    /** database configuration information */
    private GenDataBase m_confDB = null;

    /** Identifier of the CPU for database look up */
    private String m_derivate = null;

    /** Access to the message router instance */
    protected MessageRouter m_messages = null;

    /** whether the archtecture supports trapping or not */
    private boolean m_trapping = false;

    /**
     * Cached stack region alignment; -1 means it has not been computed yet by
     * getStackRegionAlignment.
     */
    private int m_dbAlignment = -1;

    /** Singleton instance */
    private static AbstractArchProperties instance = null;

    /**
     * Both fields are taken from the OsModel singleton during field initialisation, before the
     * constructor body runs.
     */
    protected OsModel m_osModel = OsModel.getInstance();
    protected ObjectCreator m_objectCreator = OsModel.getInstance()
            .getObjectCreator();

    /**
     * Reads the configuration database and constructs the singleton instance.
     *
     * @param config the configuration context.
     * @param messages the connection to the message router.
     * @throws CtxtException when the derivative name cannot be obtained.
     */
    public AbstractArchProperties(IGConfModule config, MessageRouter messages)
    {
        // Only the first constructed instance becomes the shared one; later instances do not
        // replace it.
        if (instance == null) {
            instance = this;
        }
        // read DB
        m_confDB = new GenDataBase();

        // establish connection to message router
        m_messages = messages;

        // status message if the DB files cannot be read
        if (!m_confDB.isDataRead()) {
            // An unreadable database only produces a status message; construction continues and
            // later lookups depend on what the database returns.
            m_messages.addMessage(OsGeneratorStatusMessages.GENERATOR_ARCH_CONFIG());
        }

        // Reads the first OsOS container; its OsMicrocontroller value, when present, overrides the
        // derivative from Version.
        if (!config.getContainerByDef("OsOS").get(0).getParameter("OsMicrocontroller").isEmpty())
        {
            m_derivate = (String) ((IGConfParameterValue) config.getContainerByDef("OsOS").get(0)
                    .getParameter("OsMicrocontroller").get(0)).getValue();
        }
        else
        {
            m_derivate = Version.getDerivate();
        }

        // Both a null and an empty derivative stop construction, because every lookup below is
        // keyed by it.
        if ((m_derivate == null) || (m_derivate.length() == 0)) {
            throw new CtxtException("Derivative name could not be obtained.");
        }
    }

    @Override
    public String getConfDBCpu()
    {
        return m_derivate;
    }

    public static AbstractArchProperties getInstance()
    {
        // Returns null until the first instance has been constructed.
        return instance;
    }

    @Override
    public boolean confDBhasInterrupt(String name)
    {
        boolean exists = false;

        // A record counts as present when the database finds an interrupt record whose name field
        // equals the given name.
        if (m_confDB.getMatchedRecord(m_derivate, GenDataBase.KEY_INTERRUPT, name, CONFDB_INT_NAME) != null) {
            exists = true;
        }
        return exists;
    }

    @Override
    public boolean confDBhasParameter(String name)
    {
        boolean exists = false;

        if (m_confDB.getParameterString(m_derivate, name, null) != null) {
            exists = true;
        }

        return exists;
    }

    @Override
    public boolean confDBhasTimer(String name)
    {
        boolean exists = false;

        if (m_confDB.getMatchedRecord(m_derivate, GenDataBase.KEY_TIMER, name, CONFDB_TIMER_NAME) != null) {
            exists = true;
        }
        return exists;
    }

    @Override
    public String getConfDBInterruptParameter(String name, int field)
    {
        String param = null;
        String record = m_confDB.getMatchedRecord(m_derivate, GenDataBase.KEY_INTERRUPT, name, CONFDB_INT_NAME);

        if (record != null) {
            param = GenDataBase.getNField(record, field);
        }
        return param;
    }

    @Override
    public int getConfDBInterruptParameterInt(String name, int field)
    {
        // -1 is returned when no interrupt of that name exists.
        int param = -1;
        String record = m_confDB.getMatchedRecord(m_derivate, GenDataBase.KEY_INTERRUPT, name, CONFDB_INT_NAME);

        if (record != null) {
            param = GenDataBase.getIntNField(record, field);
        }
        return param;
    }

    @Override
    public long getConfDBInterruptParameterLong(String name, int field)
    {
        long param = -1;
        String record = m_confDB.getMatchedRecord(m_derivate, GenDataBase.KEY_INTERRUPT, name, CONFDB_INT_NAME);

        if (record != null) {
            param = GenDataBase.getLongNField(record, field);
        }
        return param;
    }

    @Override
    public ArrayList<Integer> getConfDBInterruptAllParametersInt(int field)
    {
        // The capacity of 100 is only an initial size; the list grows as needed.
        ArrayList<Integer> col = new ArrayList<Integer>(100);

        // Iterates with the database's first/next cursor for interrupt records, collecting the
        // requested field in record order.
        String entry = m_confDB.getFirstRecord(m_derivate, GenDataBase.KEY_INTERRUPT);
        while (entry != null)
        {
            col.add(Integer.valueOf(GenDataBase.getIntNField(entry, field)));
            entry = m_confDB.getNextRecord(m_derivate, GenDataBase.KEY_INTERRUPT);
        }

        return col;
    }

    @Override
    public String getConfDBParameter(String name)
    {
        return m_confDB.getParameterString(m_derivate, name, null);
    }

    @Override
    public int getConfDBParameterInt(String name)
    {
        // -1 is the default returned when the parameter is missing.
        return m_confDB.getParameterInt(m_derivate, name, -1);
    }

    @Override
    public boolean getConfDBParameterBoolean(String name)
    {
        return m_confDB.getParameterBoolean(m_derivate, name, false);
    }

    @Override
    public String getConfDBTimerParameter(String name, int field)
    {
        String param = null;
        String record = m_confDB.getMatchedRecord(m_derivate, GenDataBase.KEY_TIMER, name, CONFDB_TIMER_NAME);

        if (record != null) {
            param = GenDataBase.getNField(record, field);
        }
        return param;
    }

    @Override
    public int getConfDBTimerParameterInt(String name, int field)
    {
        int param = -1;
        String record = m_confDB.getMatchedRecord(m_derivate, GenDataBase.KEY_TIMER, name, CONFDB_TIMER_NAME);

        if (record != null) {
            param = GenDataBase.getIntNField(record, field);
        }
        return param;
    }

    @Override
    public long getConfDBTimerParameterLong(String name, int field)
    {
        long param = -1;
        String record = m_confDB.getMatchedRecord(m_derivate, GenDataBase.KEY_TIMER, name, CONFDB_TIMER_NAME);

        if (record != null) {
            param = GenDataBase.getLongNField(record, field);
        }

        return param;
    }

    @Override
    public int getCounterStackSize()
    {
        // A missing entry arrives as -1 and is treated as zero overhead; a stored -1 is treated
        // the same way.
        int overhead = getConfDBParameterInt(CONFDB_ISR_STACK_COUNTER);
        if (overhead == -1)
        {
            overhead = 0;
        }
        return overhead;
    }

    @Override
    public int getIntSystemStack()
    {
        int overhead = getConfDBParameterInt(CONFDB_ISR_STACK_OVERHEAD);
        if (overhead == -1)
        {
            overhead = 0;
        }
        return overhead;
    }

    @Override
    public int getKernelStackBaseSize()
    {
        int overhead = getConfDBParameterInt(CONFDB_KERN_STACK_OVERHEAD);
        if (overhead == -1)
        {
            overhead = 0;
        }
        return overhead;
    }

    @Override
    public int getTaskNonPreemSystemStack()
    {
        int overhead = getConfDBParameterInt(CONFDB_TASK_STACK_OVERHEAD);
        if (overhead == -1)
        {
            overhead = 0;
        }
        return overhead;
    }

    @Override
    public int getTaskPreemSystemStack()
    {
        // Reads the same database key as getTaskNonPreemSystemStack, so both return the same
        // value.
        int overhead = getConfDBParameterInt(CONFDB_TASK_STACK_OVERHEAD);
        if (overhead == -1)
        {
            overhead = 0;
        }
        return overhead;
    }

    @Override
    public boolean mkSupportsDynamicExecutableRegions()
    {
        return getConfDBParameterBoolean(CONFDB_MK_SUPPORTS_DYNAMIC_EXECUTABLE_REGIONS);
    }

    @Override
    public boolean isTrapping()
    {
        return m_trapping;
    }

    /**
     * Sets the generator to handle traps or not.
     *
     * @param trapping trapping enabled?
     */
    @Override
    public void setTrapping(boolean trapping)
    {
        m_trapping = trapping;
    }

    @Override
    public int getStackAlignment()
    {
        return getStackElementSize();
    }

    @Override
    public int getStackRegionAlignment() throws CtxtException
    {
        int align;
        // Computed on the first call only; later calls return the cached value.
        if (m_dbAlignment == -1)
        {
            align = getConfDBParameterInt(CONFDB_STACK_REGION_ALIGNMENT_SIZE);
            // A database value not above the stack alignment, including -1 for a missing entry,
            // falls back to the stack alignment. For example, with an element size of 8, a value
            // of 64 is kept, 4 gives 8, and 48 fails the power-of-two test (48 & 47 = 32).
            if (align > getStackAlignment())
            {
                if ((align & (align - 1)) == 0)
                {
                    m_dbAlignment = align;
                }
                else
                {
                    throw new CtxtException(CONFDB_STACK_REGION_ALIGNMENT_SIZE + "must be a power of 2.");
                }
            }
            else
            {
                m_dbAlignment = getStackAlignment();
            }
        }

        return m_dbAlignment;
    }

    @Override
    public int getNextHigherPriority(int level)
    {
        int nextLevel = 0;
        // With ascending priorities higher means a larger number; otherwise higher means a smaller
        // number. -1 signals that the level is already the highest. For example, ascending with a
        // maximum of 15 turns 14 into 15 and 15 into -1.
        if (isIntPriorityAscending())
        {
            nextLevel = level + 1;
            if (nextLevel > getMaxIntPriority())
            {
                nextLevel = -1;
            }
        }
        else
        {
            nextLevel = level - 1;
            if (nextLevel < getMaxIntPriority())
            {
                nextLevel = -1;
            }
        }
        return nextLevel;
    }

    @Override
    public int getNextLowerPriority(int level)
    {
        int nextLevel = 0;
        // Mirrors getNextHigherPriority toward the minimum priority, returning -1 once the step
        // would pass it.
        if (isIntPriorityAscending())
        {
            nextLevel = level - 1;
            if (nextLevel < getMinIntPriority())
            {
                nextLevel = -1;
            }
        }
        else
        {
            nextLevel = level + 1;
            if (nextLevel > getMinIntPriority())
            {
                nextLevel = -1;
            }
        }
        return nextLevel;
    }

    @Override
    public int getNextLowerLockLevel(int level)
    {
        int nextLevel = 0;
        // Allows one step past the lowest interrupt priority, the level just below every
        // interrupt. For example, ascending with a minimum of 1 maps 1 to 0 and 0 to -1.
        if (isIntPriorityAscending())
        {
            nextLevel = level - 1;
            if (nextLevel < (getMinIntPriority() - 1))
            {
                nextLevel = -1;
            }
        }
        else
        {
            nextLevel = level + 1;
            if (nextLevel > (getMinIntPriority() + 1))
            {
                nextLevel = -1;
            }
        }
        return nextLevel;
    }

    @Override
    public MkMemoryRegionOrder getMkMemoryRegionOrder()
    {
        return MkMemoryRegionOrder.MK_NORMAL;
    }

    @Override
    public final ArrayList<Interrupt> getMkInternalInterrupts()
    {
        // Internal interrupts exist only in the microkernel, so asking in any other setup is an
        // error.
        if (!m_osModel.isMicroKernel()) {
            throw new CtxtException("There are no internal MK interrupts in a non-microkernel " + "environment.");
        }
        ArrayList<Interrupt> internalInterrupts = new ArrayList<Interrupt>();

        // Each internal-interrupt record of the derivative supplies source, priority, function,
        // name and core id.
        GenDataBase.RecordIterator ri = m_confDB.iterateRecords(m_derivate, GenDataBase.KEY_INTERNALINTERRUPT);
        String s = ri.next();

        String source;
        String mkFunction;
        String name;
        int prio;
        int coreId;

        while (s != null)
        {
            source = GenDataBase.getNField(s, GenDataBase.FIELD_INTERNALINTERRUPTSOURCE);
            prio = GenDataBase.getIntNField(s, GenDataBase.FIELD_INTERNALINTERRUPTPRIORITY);
            mkFunction = GenDataBase.getNField(s, GenDataBase.FIELD_INTERNALINTERRUPTFUNCTION);
            name = GenDataBase.getNField(s, GenDataBase.FIELD_INTERNALINTERRUPTNAME);
            coreId = GenDataBase.getIntNField(s, GenDataBase.FIELD_INTERNALINTERRUPTCOREID);

            // A negative core id places the interrupt on core 0; a non-negative id is used only
            // when that core is in use, otherwise the record is skipped.
            if (coreId < 0)
            {
                Interrupt i = createMkInternalInterrupt(name, source, prio, mkFunction, 0);
                internalInterrupts.add(i);
            }
            else
            {
                if (m_osModel.isCoreInUse(coreId))
                {
                    Interrupt i = createMkInternalInterrupt(name, source, prio, mkFunction, coreId);
                    internalInterrupts.add(i);
                }
            }

            s = ri.next();
        }
        return internalInterrupts;
    }

    /**
     * Hook for subclasses to build one internal interrupt; the base version builds none and
     * returns null.
     */
    protected Interrupt createMkInternalInterrupt(String name, String source, int priority, String mkFunction, int coreId)
    {
        return null;
    }

    @Override
    public int getMaxFastPartitions()
    {
        return 0;
    }

    @Override
    public final long getAlignedStackSize(long stackSize)
    {
        // Rounds up to the next multiple of the stack alignment, which works for power-of-two
        // alignments only. For example, alignment 8 gives mask 7, and a size of 13 becomes (13 +
        // 7) & ~7 = 16.
        long mask = getStackAlignment() - 1;
        return (stackSize + mask) & ~mask;
    }

    @Override
    public DirectionOfStackGrowth getDirectionOfStackGrowth()
    {
        return DirectionOfStackGrowth.DOWN;
    }

    @Override
    public String getExecuteOnlyRegionPermissions()
    {
        return null;
    }

    @Override
    public int getPrioWordBitWidth() {
        // Converts the priority word size from bytes to bits; for example, 4 bytes give 32.
        return getPrioWordSize() * 8;
    }

    @Override
    public int highestIntLevel(int a, int b) {
        int res;

        // Ascending priorities pick the larger level. In the descending case a -1 operand counts
        // as absent and the other is returned, so a = -1, b = 5 gives 5, while otherwise the
        // smaller level wins.
        if (isIntPriorityAscending()) {
            res = Math.max(a, b);
        } else {
            if (a == -1) {
                res = b;
            } else if (b == -1) {
                res = a;
            } else {
                res = Math.min(a, b);
            }
        }

        return res;
    }

    @Override
    public long getMaxStackSize() {
        // 0x80000000 bytes, which is 2^31 bytes or 2 GiB.
        return 0x80000000l;
    }

    @Override
    public boolean isTimerInterruptCommon() {
        return false;
    }

    @Override
    public boolean hasMkStartupPartition() {
        return false;
    }

    @Override
    public String getCtrSubPrefix() {
        // The prefix depends on whether the model uses the refactored counter subsystem.
        if (Helpers.hasCtrSubRefactoring(m_osModel)) {
            return "CTRSUB";
        } else {
            return "QMOS";
        }
    }
}
