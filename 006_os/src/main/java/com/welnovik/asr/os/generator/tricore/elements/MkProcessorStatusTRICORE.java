/*
 * Adds TRICORE-specific PSW content to the generic processor status: a protection register set
 * index, a safety-identifier flag, call-depth counting settings and an FPU rounding mode, which
 * getHwExtensionString joins with '|' into one flag expression. It also adds a USER1 processor
 * mode, mapped both from its config string and to its own mode string, and falls back to the base
 * class for every other mode.
 */
package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;

public class MkProcessorStatusTRICORE extends MkProcessorStatus {
    private static final String[] PRS_STRINGS = new String[] { "MK_PSW_PRS_0", "MK_PSW_PRS_1", "MK_PSW_PRS_2",
            "MK_PSW_PRS_3", "MK_PSW_PRS_4", "MK_PSW_PRS_5", "MK_PSW_PRS_6", "MK_PSW_PRS_7" };
    private static final String SAFETYIDENTIFIER_STRING = "MK_THRHWS_SAFEID";

    public static final int PROCESSOR_MODE_USER1 = 100;
    public static final String PM_CONFIGSTR_USER1 = "USER1";

    /**
     * Index into PRS_STRINGS; it starts at 1, and setPrsToUse accepts only 0 to 7.
     */
    private int m_prs = 1;
    private boolean m_safetyIdentifier = false;
    private int m_callDepthCounter = -1;
    private boolean m_enableCDE = false;
    /**
     * Static, so setFpuRoundingMode changes the value seen by every instance. It must be set to
     * one of the four names checked in getRoundingModeFlag before any getHwExtensionString call.
     */
    private static String fpuRoundingMode = "";

    @Override
    public String toString() {
        return super.toString() + "," + m_prs + "," + m_safetyIdentifier + "," + m_callDepthCounter + ","
                + m_enableCDE + "," + fpuRoundingMode;
    }

    public MkProcessorStatusTRICORE(int processorMode, boolean interruptsEnabled) {
        super(processorMode, interruptsEnabled);
    }

    public MkProcessorStatusTRICORE(int processorMode, boolean interruptsEnabled, int interruptLevel) {
        super(processorMode, interruptsEnabled, interruptLevel);
    }

    public final static void setFpuRoundingMode(String roundingMode) {
        fpuRoundingMode = roundingMode;
    }

    @Override
    public String getProcessorModeString() {
        if (getProcessorMode() == PROCESSOR_MODE_USER1) {
            return "MK_THRMODE_USER1";
        } else {
            return super.getProcessorModeString();
        }
    }

    @Override
    public void setProcessorMode(String mode) {
        if (PM_CONFIGSTR_USER1.equals(mode)) {
            setProcessorMode(PROCESSOR_MODE_USER1);
        } else {
            super.setProcessorMode(mode);
        }
    }

    public void setPrsToUse(int prs) {
        if (prs >= 0 && prs < PRS_STRINGS.length) {
            m_prs = prs;
        } else {
            throw new CtxtException("Internal error: MkProcessorStatusTRICORE.setPrsToUse() "
                    + "was called with a PRS value that is not supported by this class.");
        }
    }

    public void setSafetyIdentifier(boolean safetyIdentifier) {
        m_safetyIdentifier = safetyIdentifier;
    }

    public void setCallDepthCounter(int callDepthCounter) {
        m_callDepthCounter = callDepthCounter;
    }

    public void setEnableCDE(boolean enableCDE) {
        m_enableCDE = enableCDE;
    }

    @Override
    public String getHwExtensionString() {
        // Example: PRS 2, safety identifier on, and CDE on with counter 10 give
        // MK_PSW_PRS_2|MK_THRHWS_SAFEID|MK_PSW_CDE|54u followed by the rounding flag, since the
        // counter is written as 64 minus the configured value.
        String hws = PRS_STRINGS[m_prs];
        if (m_safetyIdentifier) {
            hws += "|" + SAFETYIDENTIFIER_STRING;
        }

        if (m_enableCDE) {
            hws += "|MK_PSW_CDE";
            hws += "|" + (64 - m_callDepthCounter) + "u";
        } else {
            hws += "|MK_PSW_CDC_DIS";
        }

        hws += "|" + getRoundingModeFlag();

        return hws;
    }

    /**
     * Maps the shared rounding-mode name to its PSW flag. Any other value, including the initial
     * one, throws, so a mode that was never set makes generation fail here.
     */
    private final String getRoundingModeFlag() {
        String ret;
        if (fpuRoundingMode.equals("ROUND_TO_NEAREST")) {
            ret = "MK_PSW_RM_ROUNDTONEAREST";
        } else if (fpuRoundingMode.equals("ROUND_TOWARD_POSITIVE_INFINITY"))  {
            ret = "MK_PSW_RM_ROUNDTOWARDPLUSINF";
        } else if (fpuRoundingMode.equals("ROUND_TOWARD_NEGATIVE_INFINITY"))  {
            ret = "MK_PSW_RM_ROUNDTOWARDMINUSINF";
        } else if (fpuRoundingMode.equals("ROUND_TOWARD_ZERO"))  {
            ret = "MK_PSW_RM_ROUNDTOWARDZERO";
        } else {
            throw new CtxtException("fpuRoundingMode is not initialized.");
        }
        return ret;
    }
}
