package com.welnovik.asr.os.generator.base;

import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;

import java.util.ArrayList;
import java.util.Collection;

public interface IArchProperties {

    //////////////////////////////////////////// 
    // ConfDB parameter constants

    // Interrupt Database Constants
    public static final int CONFDB_INT_NAME = 3;
    public static final int CONFDB_INT_NUMBER = 4;
    
    // Timer Database Constants
    public static final int CONFDB_TIMER_NAME = 3;
    public static final int CONFDB_TIMER_DRIVER = 4;
    public static final int CONFDB_TIMER_DRV_NUMBER = 5;
    public static final int CONFDB_TIMER_DRV_CHANNEL = 6;
    public static final int CONFDB_TIMER_INTERRUPT = 7;
    public static final int CONFDB_TIMER_DRV_FILE = 8;
    public static final int CONFDB_TIMER_MAX = 9;
    public static final int CONFDB_TIMER_OS_SUPPORT = 10;
    
    // Parameter Database Constants not defined in OS.info possibly in confDB
    public static final String CONFDB_ISR_STACK_OVERHEAD = "ISR_STACK_OVERHEAD";
    public static final String CONFDB_ISR_STACK_COUNTER = "ISR_STACK_COUNTER";
    public static final String CONFDB_TASK_STACK_OVERHEAD = "TASK_STACK_OVERHEAD";
    public static final String CONFDB_KERN_STACK_OVERHEAD = "KERN_STACK_OVERHEAD";
    public static final String CONFDB_STACK_REGION_ALIGNMENT_SIZE = "STACK_REGION_ALIGNMENT_SIZE";
    
    // Definition for OSEK microkernel interfaces
    public static final String CONFDB_MK_SUPPORTS_DYNAMIC_EXECUTABLE_REGIONS = "MK_SUPPORTS_DYNAMIC_EXECUTABLE_REGIONS";
    
    /**
     * Get CPU name used in ConfDB.
     * @return CPU name in configuration database
     */
    public String getConfDBCpu();

    // Interrupt database access
    public abstract boolean confDBhasInterrupt(String interruptName);

    public abstract String getConfDBInterruptParameter(String interruptName, int column);
    
    public abstract int getConfDBInterruptParameterInt(String interruptName, int column);

    public abstract long getConfDBInterruptParameterLong(String interruptName, int column);

    public abstract ArrayList<Integer> getConfDBInterruptAllParametersInt(int column);
    
    // Timer database access
    public abstract boolean confDBhasTimer(String timerName);

    public abstract String getConfDBTimerParameter(String timerName, int column);
    
    public abstract int getConfDBTimerParameterInt(String timerName, int column);

    public abstract long getConfDBTimerParameterLong(String timerName, int column);
    
    // Parameter database access
    public abstract boolean confDBhasParameter(String parameterName);

    public abstract String getConfDBParameter(String parameterName);
    
    public abstract int getConfDBParameterInt(String parameterName);
    
    public abstract boolean getConfDBParameterBoolean(String parameterName);

    /**
     * Query arch name from configuration database.
     * Name is OS_ARCHITECTURE_VARIANT_x
     * @return the arch name.
     */
    public abstract String getConfArchName();

    /**
     * Ask if architecture uses an ascending interrupt priority scheme.
     * @return true if interrupt priority is ascending, false otherwise.
     */
    public abstract boolean isIntPriorityAscending();

    /**
     * This function returns the numerical highest priority for a given CPU
     * @return the highest interrupt priority
     */
    public abstract int getMaxIntPriority();

    /**
     * This function returns the numerical lowest priority for a given CPU
     * @return the lowest interrupt priority
     */
    public abstract int getMinIntPriority();

    /**
     * Calculates the next higher priority value from given value
     * depending on the priority scheme. Higher number means lower value for priority scheme
     * like OS_ISRPRIORITY_HS12X_HWS or lower number means lower value for priority scheme 
     * like OS_ISRPRIORITY_TRICORE2_MAXIM  
     * @return next higher priority value
     */
    public abstract int getNextHigherPriority(int i);
    
    /**
     * Calculates the next lower priority value from given value
     * depending on the priority scheme. Higher number means lower value for priority scheme
     * like OS_ISRPRIORITY_HS12X_HWS or lower number means lower value for priority scheme 
     * like OS_ISRPRIORITY_TRICORE2_MAXIM  
     * @return next lower priority value
     */    
    public abstract int getNextLowerPriority(int i);
        
    /**
     * @param i the current level
     * @return the next lower lock level
     */
    public abstract int getNextLowerLockLevel(int i);


    /**
     * Get word size by which stack size must be divided to get element size.
     * @return element size in stack elements;
     */
    public int getStackElementSize();

    /**
     * Get architecture stack alignment size to calculate aligned stack boundaries.
     * @return alignment size
     */
    public int getStackAlignment();
    
    /**
     * Get architecture stack region alignment size.
     * @return alignment size
     */
    public int getStackRegionAlignment();

    /**
     * Get task stack size for taks pre emptable executed with system stack (ncsk, nckc).
     * @return stack size
     */
    public int getTaskPreemSystemStack();

    /**
     * Get task stack size for taks NON pre emptable executed with system stack (ncnk, nckn).
     * @return stack size
     */
    public int getTaskNonPreemSystemStack();

    /**
     * Get task stack size for taks pre emptable executed with fp stack (hwfp, nckh).
     * @return stack size
     */
    public int getTaskPreemHwFpStack();

    /**
     * Get task stack size for taks NON pre emptable executed with fp stack (hwfp, nckh).
     * @return stack size
     */
    public int getTaskNonPreemHwFpStack();

    /**
     * Get Interrupt stack size for non nesting cores (ncnn).
     * @return stack size
     */
    public int getIntSystemStack();

    /**
     * Get size for minimum required context save of interrupt. Note that this affects the timing like sync safe.
     * @return size of minimum context
     */
    public int getIntContextSize();

    /**
     * Query if architecture switches stack when entering interrupt.
     * @return if interrupt context is on system stack.
     */
    public boolean isIntContextOnSysStack();

    /**
     * Get Kernel stack size for the basic kernel functions in mk like context switching, guard calls.
     * @return stack size for mk kernel
     */
    public int getKernelStackBaseSize();

    /**
     * MK needs a stack for error handling on its own. This value returns its size.
     * @return size of error stack
     */
    public int getErrorStackSize();

    /**
     * MK needs a stack for timer support on its own. This value returns its size.
     * @return size of counter stack
     */
    public int getCounterStackSize();

    /** 
     * Query if memory protection checks and mpu setup are to be performed.
     * @return true if memory protection is used
     */
    public boolean hasMemoryProtection();
    
    /**
     * Specifies if interrupts levels (AUTOSAR) are fixed between two levels or can overlap.
     * @return overlapping status of interrupt levels
     */
    public boolean isIntLevelFixed();

    /**
     *  Specifies if traps configured that shall go to OS.
     * @return trapping set/unset.
     */
    public boolean isTrapping();

    /**
     * Sets whether traps configured shall go to OS.
     * @param isTrapping trapping set/unset.
     */
    public void setTrapping(boolean isTrapping);
    
    /**
     * Specifies if timer interrupt is already enabled on startup.
     * @return true if timer interrupt is enabled on startup, false otherwise.
     */
    public boolean isTimerIntEnabledOnStartup();
    
    /**
     * Get the size in byte of prio word.
     * @return size of prio word;
     */
    public int getPrioWordSize();

    /**
     * Get the size in bit of prio word.
     * @return bit width of prio word;
     */
    public int getPrioWordBitWidth();

    /**
     * Get max byte of size for one OSEK stack. This can be limitied due to speed/memory trade off of stack region.
     * @return max stack size for os internal handling
     */
    public long getMaxStackSize();

    /**
     * Get min byte of size for one OSEK stack. Some internally used stacks need to store variables. Hence stack
     * must be big enough to hold them, without making the stack overflow.
     * @return min stack size for os internal handling
     */
    public long getMinStackSize();

    /**
     * Get direction of Stack growth.
     * @return direction of stack growing
     */
    public DirectionOfStackGrowth getDirectionOfStackGrowth();
    
    /**
     * Return a list of system partitions for a core
     * @param core the core id
     * @return a list of system partitions for a core
     */
    public Collection<MkMemoryPartition> getMkSystemPartitions(int core);

    /**
     * Get the processor status (PS) of the idle process.
     * @return the idle PS
     */
    public MkProcessorStatus getIdlePs();

    /**
     * Get the name of the PS for starting the processes during initialization phase.
     * @return name of the processor status for initialization
     */
    public MkProcessorStatus getInitPs();

    /**
     * Get the name of the PS used during the OS phase.
     * @return name of the OS PS
     */
    public MkProcessorStatus getOsPs();

    /**
     * Get the name of the PS used for the TF.
     * @return name of the TF PS
     */
    public MkProcessorStatus getTfPs();

    /**
     * Get the name of the PS used for the export hooks.
     * @return name of the Export PS
     */
    public MkProcessorStatus getEHookPs();

    /**
     * Get the name of the PS used for the pre hooks.
     * @return name of the Pre PS
     */
    public MkProcessorStatus getPHookPs();

    /**
     * Get the name of the PS used for the Shutdown Hook.
     * @return name of the PS
     */
    public MkProcessorStatus getShutdownHookPs();

    /**
     * Get the name of the Processor Status used during Shutdown.
     * @return name of the PS.
     */
    public MkProcessorStatus getShutdownPs();
    
    /**
     * Defines the order of the constant MEMORY_REGION list.
     * @return the order of the MEMORY_REGION
     */
    public MkMemoryRegionOrder getMkMemoryRegionOrder();
    
    /**
     * Returns a list of internal interrupts used by MK
     * @return list of interrupts
     */
    public ArrayList<Interrupt> getMkInternalInterrupts();
    
    /**
     * Used to identify the amount of mpu_windows that are used by fast_partitions.
     * @return maximum number of fast partitions
     */
    public int getMaxFastPartitions();
    
    /**
     * Calculates the stack-size aligned to the system specific alignment
     * @param size the stack size expected to define.
     * @return aligned size of stack
     */
    public long getAlignedStackSize(long size);
    
    /**
     * Get the maximum tick value. This differs from the counter element attribute MAXALLOWEDVALUE because 
     * the counter val type can have neutral or signed type. 
     * @return maximum counter tick
     */
    public long getCounterMaxTick();
    
    /**
     * @return boolean if it supports restriction for dynamic executable regions
     */
    public boolean mkSupportsDynamicExecutableRegions();

    /**
     * Returns the correct permission for execute only regions for this specific architecture
     * @return string of permissions regarding execute only regions
     */
    public String getExecuteOnlyRegionPermissions();
    
    /** 
     * Compares two interrupt levels and return the higher value, as it has
     * a different meaning for each architecture.
     * @param level1 first interrupt level
     * @param level2 second interrupt level
     * @return the higher interrupt level
     */
    public int highestIntLevel(int level1, int level2);
    
    /**
     * If the timer interrupt is common i.e. the timer provides only one interrupt 
     *  that is used to trigger both the clock tick interrupt and the counter tick
     *  interrupt
     * @return true if common
     */
    public boolean isTimerInterruptCommon();
    
    /**
     * Returns true if MK usage scenario requires a mkStartupPartition.
     * In MK-only CoreStartup mode the Os is not active on all cores.
     * @return mkStartupPartition
     */
    public boolean hasMkStartupPartition();
    
    /**
     * Special architecture dependent sub-prefix for counters (e.g. adc)
     * @return name of counter sub prefix
     */
    public String getCtrSubPrefix();
    
    /**
     * Describes order of memory regions. MK_NORMAL is normal order.
     * MK_STACKS_FIRST means, that Stacks should be located first like defined
     * in MEMORY_REGIONS list.
     */
    public static enum MkMemoryRegionOrder {
        MK_NORMAL,
        MK_STACKS_FIRST
    }
    
    /**
     * The direction of stack growth in memory.
     */
    public static enum DirectionOfStackGrowth {
        UP,
        DOWN
    }
    
    
    /**
     * Values for the OSEK specific timer support.
     */
    public static enum TimerOsSupport {
        // timer will be choosen due to ACOS_BUILD_VARIANT
        DONTCARE, 
        // timer can only be used in QMOS
        QMOS, 
        // timer can only be used in MK
        MK,
        // timer can be used for QMOS and MK, 
        // but only for one of both at one time - make mainly sense for testing purposes
        BOTH, 
        // timer support is only existing for ACOS/LX
        ACOS_ONLY, 
        // timer support can occure in both systems, but for MK preference will be given
        MK_PRECEDENCE,        
        // timer definition contains no OsSupport - this enum is only used internally and will be handled not as error
        UNSUPPORTED; 
        
        /**
         * Returns the enum by public name.  
         * @param nameOfEnum name of the enum constant, may be null
         * @return Enum
         */
        public static TimerOsSupport getEnumByString(String nameOfEnum) {
            if(nameOfEnum == null) {
                return UNSUPPORTED;
            }
            return valueOf(nameOfEnum);
        }       
    }

}
