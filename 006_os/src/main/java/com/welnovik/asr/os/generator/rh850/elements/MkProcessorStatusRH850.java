/*
 * Adds two RH850 processor modes, USER_NP and SUPERVISOR_NP, with codes 100 and 101.
 * setProcessorMode(String) maps their configuration strings to these codes, and
 * getProcessorModeString maps the codes back to generated mode names. Any other mode is handed to
 * the base class in both directions.
 */
package com.welnovik.asr.os.generator.rh850.elements;

import com.welnovik.asr.os.generator.elements.MkProcessorStatus;

public class MkProcessorStatusRH850 extends MkProcessorStatus {
    
    public static final int PROCESSOR_MODE_USER_NP = 100;
    public static final int PROCESSOR_MODE_SUPER_NP = 101;
    
    /**
     * Matched exactly and case-sensitively. Calling equals on the constant means a null mode falls
     * through to the base class.
     */
    public static final String PM_CONFIGSTR_USER_NP = "USER_NP";
    public static final String PM_CONFIGSTR_SUPERVISOR_NP = "SUPERVISOR_NP";

    /**
     * @see super for more details
     * @param processorMode The processor mode
     * @param interruptsEnabled enable of interrupts
     * @param interruptLevel The interrupt level
     */
    public MkProcessorStatusRH850(int processorMode, boolean interruptsEnabled, int interruptLevel) {
        super(processorMode, interruptsEnabled, interruptLevel);
    }
    

    public MkProcessorStatusRH850(int processorMode, boolean interruptsEnabled) {
        super(processorMode, interruptsEnabled);
    }

    /**
     * For example, mode 101 yields "MK_THRMODE_SUPER_NP", and mode 100 yields
     * "MK_THRMODE_USER_NP".
     */
    @Override
    public String getProcessorModeString() {      
        if(getProcessorMode() == PROCESSOR_MODE_USER_NP) {
            return "MK_THRMODE_USER_NP";
        }
        else if(getProcessorMode() == PROCESSOR_MODE_SUPER_NP) {
            return "MK_THRMODE_SUPER_NP";
        }
        else {
            return super.getProcessorModeString();
        }       
    }

    @Override
    public void setProcessorMode(String mode) {
        // For example, "USER_NP" leads to the int overload with 100, which getProcessorModeString
        // later maps back.
        if(PM_CONFIGSTR_USER_NP.equals(mode)) {
            setProcessorMode(PROCESSOR_MODE_USER_NP);
        }
        else if(PM_CONFIGSTR_SUPERVISOR_NP.equals(mode)) {
            setProcessorMode(PROCESSOR_MODE_SUPER_NP);
        }
        else {
            super.setProcessorMode(mode);          
        }              
    }   
}
