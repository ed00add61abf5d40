/*
 * Adapts the generic interrupt for ARM64. Each ISR that is allowed a region gets its own user
 * read-write data region named after it. The control register value is the vector number, and the
 * soft vector number can be replaced by the computed priority.
 */
package com.welnovik.asr.os.generator.arm64.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.arm64.ArchPropertiesARM64;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;

public class InterruptARM64 extends Interrupt {
	@Override
	public String getGenId() throws NotInitializedException {
		StringBuilder builder = new StringBuilder();
		builder.append(super.getGenId());

		return builder.toString();
	}

	public InterruptARM64(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
	  throws CtxtException {
		super(context, messages, archProperties);
	}

	public InterruptARM64(MessageRouter messages, IArchProperties archProperties, Application owningApp, String name, String vector,
	  InterruptType category, int priority, int stackSize, String isrFuncName, boolean enableOnStartup) {
		super(messages, archProperties, name, owningApp, vector, category, priority, stackSize, isrFuncName, enableOnStartup);
	}

	/**
	 * ARM64 creates a private data region per ISR.
	 */
	@Override
	protected MkMemoryRegion getPrivateDataRegion() {
		// Returning null means this ISR gets no private region.
		if (!m_createRegion)
			return null;

		return m_objectCreator.createMkMemoryRegion(m_messages, m_archProperties, getName(), this, null,
		  "MK_MPERM_U_RW", true, false, 0l);
	}

	@Override
	public String getMkControlReg() {
		// The vector number is emitted as decimal text, so vector 37 becomes "37".
		return String.valueOf(getVectorNumber());
	}

	@Override
	public int getSoftVectorNumber() {
		// When the architecture maps interrupts by priority, the computed priority serves as the
		// soft vector; otherwise the base rule applies.
		if (((ArchPropertiesARM64)m_archProperties).getIntMapByPrio())
			return getCalcPriority();

		return super.getSoftVectorNumber();
	}
}
