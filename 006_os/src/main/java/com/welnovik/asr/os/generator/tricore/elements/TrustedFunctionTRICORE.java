/*
 * Carries the OsTfSafetyIdentifier setting of a trusted function into its TRICORE processor
 * status; link() only delegates to the base class.
 */
package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.TrustedFunction;

public class TrustedFunctionTRICORE extends TrustedFunction {
    private static final String TF_SAFETYIDENTIFIER = "OsTfSafetyIdentifier";
    private boolean m_safetyIdentifier = false;

    public TrustedFunctionTRICORE(IGConfContainer context, MessageRouter messages, IArchProperties archProperties,
            Application owningApp) throws CtxtException {
        super(context, messages, archProperties, owningApp);

        m_safetyIdentifier = getConfValueAsBoolean(TF_SAFETYIDENTIFIER);
    }

    @Override
    public boolean link() {
        return super.link();
    }

    /**
     * Unlike for tasks, the safety identifier is set here on every core version, after the base
     * class has set the mode. The cast requires the status to be the TRICORE type.
     */
    @Override
    protected void setProcessorStatusMode() throws NotInitializedException {
        super.setProcessorStatusMode();

        MkProcessorStatusTRICORE ps = (MkProcessorStatusTRICORE) getProcessorStatus();
        ps.setSafetyIdentifier(m_safetyIdentifier);
    }
}
