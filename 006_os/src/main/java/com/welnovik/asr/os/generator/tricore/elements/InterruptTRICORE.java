/*
 * Models a TriCore interrupt for the OS generator and derives its vector numbers from two
 * priorities. The constructors look up a control register name for the interrupt's vector in the
 * architecture's interrupt parameter table and settle the call depth counting settings. The
 * arbitration priority starts at 0 and is set from outside through setArbitrationPriority, while
 * the calculated priority comes from the base class. getSoftVectorNumber works from the
 * arbitration priority and getVectorNumber from the calculated priority. setProcessorStatusMode
 * copies the call depth settings, a processor mode override and, on some core versions, the safety
 * identifier into the TriCore processor status.
 */
package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkProcessorStatus;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.tricore.ArchPropertiesTRICORE;

public class InterruptTRICORE extends Interrupt {

	/**
	 * Interrupt control register
	 */
	private String m_controlReg = null;

	/**
	 * interrupt priority arbitration, used by Tricore only
	 */
	private Integer m_arbPriority = 0;
	
	/**
	 * Microkernel: call depth counting enable flag and counter value
	 */
	private boolean m_enableCDC;
	/**
	 * Holds the configured counter only while m_enableCDC is true; otherwise it is -1.
	 */
	private int m_CDC;

	public InterruptTRICORE(IGConfContainer context, MessageRouter messages,
            IArchProperties archProperties) throws CtxtException {
		super(context, messages, archProperties);
		// Runs after the super constructor so that getVector already has the configured vector to
		// look up.
		m_controlReg = m_archProperties.getConfDBInterruptParameter(
				getVector(), 5);
		m_enableCDC = getConfValueAsBoolean("OsPswCallDepthCounting");
        // The counter parameter is read only when counting is enabled, so a disabled interrupt
        // needs no counter value in its configuration.
        if (m_enableCDC) {
            m_CDC = getConfValueAsInt("OsPswCallDepthCounter");
        } else {
            m_CDC = -1;
        }
	}
	
    public InterruptTRICORE(MessageRouter messages,
            IArchProperties archProperties, Application owningApp,
            String name, String vector, InterruptType category, int priority,
            int stackSize, String isrFuncName, boolean enableOnStartup) {
        super(messages, archProperties, name, owningApp, vector, category,
                priority, stackSize,
                isrFuncName, enableOnStartup);
        m_controlReg = m_archProperties.getConfDBInterruptParameter(
                getVector(), 5);
        // Interrupts built from arguments rather than configuration always have call depth
        // counting off, with counter -1.
        m_enableCDC = false;
        m_CDC = -1;
    }


	@Override
	public boolean link() {
		return super.link();
	}

	@Override
	public boolean setup() {
		return super.setup();
	}
	
	public String getControlReg() {
		return m_controlReg;
	}
	
	@Override
	public Integer getArbitrationPriority() {
		return m_arbPriority;
	}
	
	public void setArbitrationPriority(int arbPriority) {
		m_arbPriority = arbPriority;
	}

	/*
	 * Software vector number: the arbitration priority minus one.
	 */
	@Override
	public int getSoftVectorNumber() {
		return getArbitrationPriority() - 1;
	}
	
	/*
	 * Name of the control register with its first three characters
	 * replaced by the "MK_" prefix.
	 */
	@Override
	public String getMkControlReg() {
		// m_controlReg must be non-null and at least three characters long, or this throws; for
		// example "XYZABC" becomes "MK_ABC".
		return "MK_" + m_controlReg.substring(3);
	}
	
	/*
	 * Hardware vector number: the calculated priority minus one.
	 */
	@Override
	public int getVectorNumber() {
		return getCalcPriority() - 1;
	}

	@Override
	public MkProcessorStatus createDefaultProcessorStatus() {
		return m_objectCreator.createMkProcessorStatus(
				1,
				true);
	}

	@Override
	public void setProcessorStatusMode() throws NotInitializedException {
		super.setProcessorStatusMode();

		MkProcessorStatusTRICORE ps =
				(MkProcessorStatusTRICORE) getProcessorStatus();

		// Runs after super.setProcessorStatusMode and overwrites its mode, but only for interrupts
		// of the system application without an explicit override mode.
		if ((m_osModel.getOsConfig().getDebugMemoryProtection() == OsConfig.OsDebugProtection.ON) &&
				(getOwningApplication().isAPP_SYSTEM()) &&
				(getOverrideMode() == null)) {
			ps.setProcessorMode(100);
		}

		String coreVersion = 
				((ArchPropertiesTRICORE)(m_osModel.getArchProperties()))
				.getCoreVersion();
		// Only the 1.6.1 and 1.6.2 core version constants get a safety identifier; CORE_VERSION_18
		// and any other version leave it unset.
		if (ArchPropertiesTRICORE.CORE_VERSION_161.equals(coreVersion) || ArchPropertiesTRICORE.CORE_VERSION_162.equals(coreVersion)){
			ps.setSafetyIdentifier(getSafetyIdentifier());
		}
		
		ps.setEnableCDE(m_enableCDC);
		ps.setCallDepthCounter(m_CDC);
	}
	

    public Integer getBisrPrio() throws NotInitializedException {
        Integer catKLockLevel = m_osModel.getAllInterrupts().getCatKLockLevel();
        // Raises the calculated priority to at least the interrupt list's Cat K lock level; for
        // example, priority 3 with lock level 10 gives 10.
        return Math.max(getCalcPriority(), catKLockLevel);
    }
}
