package com.welnovik.asr.os.generator.elements;

/**
 * Represents the processor status starting a new mk task of a specified task function.
 */
public class MkProcessorStatus 
{
    public static final int PROCESSOR_MODE_USER = 1;
    public static final int PROCESSOR_MODE_SUPER = 2;
    
    public static final String PM_CONFIGSTR_USER = "USER";
    public static final String PM_CONFIGSTR_SUPERVISOR = "SUPERVISOR";
    
    /**
     * Defaults to user mode with interrupts enabled, no specific level and no FPU; the
     * two-argument constructor keeps the level at -1.
     */
    private int m_mode=PROCESSOR_MODE_USER;
    private boolean m_ie=true;
    /**
     * -1 means no specific level; any negative value is emitted as MK_HWENABLEALLLEVEL.
     */
    private int m_level=-1;
    private boolean m_useFp=false;
    
    @Override
    public String toString()
    {
        return(getClass().getName() + ":"+ m_mode +","+  m_ie+","+ m_level+","+ m_useFp);
    }
    
    /**
     * Constructor.
     * 
     * @param processorMode Processor mode of the task.
     * @param interruptsEnabled Status of global interrupts.
     * @param interruptLevel Current interrupt level.
     */
    public MkProcessorStatus(int processorMode, boolean interruptsEnabled, int interruptLevel) {
        // The mode is stored as given, without checking it against the two mode constants.
        m_mode = processorMode;
        m_ie = interruptsEnabled;
        m_level = interruptLevel;
    }

    public MkProcessorStatus(int processorMode, boolean interruptsEnabled) {
        m_mode = processorMode;
        m_ie = interruptsEnabled;
    }

    /**
     * Sets the processor mode.
     * 
     * @param mode Integer representation of the processor mode.
     */
    public void setProcessorMode(int mode) {
        m_mode = mode;
    }

    /**
     * Sets the processor mode from the configuration string ("USER" or "SUPERVISOR").
     * Other values leave the mode unchanged.
     * 
     * @param mode Processor mode configuration string.
     */
    public void setProcessorMode(String mode) {
        // The match is exact and case-sensitive; null or any other string leaves the current mode
        // as it is.
        if (PM_CONFIGSTR_USER.equals(mode)) {
            m_mode = PROCESSOR_MODE_USER;
        } else if (PM_CONFIGSTR_SUPERVISOR.equals(mode)) {
            m_mode = PROCESSOR_MODE_SUPER;
        }
    }

    /**
     * Retrieves the representation of the processor mode as string, appropriate
     * to include in C code.
     * 
     * @return The processor mode string.
     *         Either "MK_THRMODE_USER" or "MK_THRMODE_SUPER".
     */
    public String getProcessorModeString() {
        // Any mode other than PROCESSOR_MODE_SUPER, including an unknown integer, produces the
        // user-mode string.
        if (m_mode == PROCESSOR_MODE_SUPER) {
            return "MK_THRMODE_SUPER";
        } else {
            return "MK_THRMODE_USER";
        }
    }

    /**
     * The integer value of the processor status.
     * Either PROCESSOR_MODE_USER or PROCESSOR_MODE_SUPER.
     * 
     * @return Integer constant for the processor mode.
     */
    public int getProcessorMode() {
        return m_mode;
    }

    /**
     * Sets the interrupt level.
     * A negative value results in not using any specific
     * interrupt level, but activates all interrupts.
     * 
     * @param level interrupt level
     */
    public void setInterruptLevel(int level) {
        m_level = level;
    }

    /**
     * Retrieves the string representation of the interrupts enabled flag.
     * 
     * @return Interrupt enable constant.
     */
    public String getInterruptsEnabledString() {
        if (m_ie) {
            return "MK_THRIRQ_ENABLE";
        } else {
            return "MK_THRIRQ_DISABLE";
        }
    }

    /**
     * Retrieves the string representation of the interrupt level.
     * 
     * @return String representation of the interrupt level. Can either be a
     * value or "MK_HWENABLEALLLEVEL" to indicate the use of all interrupt levels.
     */
    public String getInterruptLevelString() {
        if (m_level < 0) {
            return "MK_HWENABLEALLLEVEL";
        } else {
            // The "u" suffix makes the level an unsigned C literal; for example, level 5 becomes
            // "5u".
            return Integer.toString(m_level) + "u";
        }
    }

    /**
     * Sets the use of floating point.
     * 
     * @param useFp Flag indicating, if an FP unit is used.
     */
    public void setUseFp(boolean useFp) {
        m_useFp = useFp;
    }

    /**
     * Retrieves the string representation of the fp-enabled flag.
     * 
     * @return "MK_THRFPU_ENABLE" or "MK_THRFPU_DISABLE" depending on the
     * 'useFp' property.
     */
    public String getFpEnabledString() {
        if (m_useFp) {
            return "MK_THRFPU_ENABLE";
        } else {
            return "MK_THRFPU_DISABLE";
        }
    }
    
    //Currently the hw extensions used are always chosen depending on the arch.
    //As the behavior is fixed, no variation is possible. 
    public String getHwExtensionString() {
        return "MK_THRHWS_DEFAULT";
    }
}
