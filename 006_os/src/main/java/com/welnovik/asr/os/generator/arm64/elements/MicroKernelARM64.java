/*
 * Sets up the ARM64 microkernel and can register the periodic check add-on before the generic
 * setup runs.
 */
package com.welnovik.asr.os.generator.arm64.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MicroKernel;

public class MicroKernelARM64 extends MicroKernel {
	public static final String MK_PARTITION_KERNEL  = "P_Kernel";

	public MicroKernelARM64(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
	  throws CtxtException {
		super(context, messages, archProperties);
	}

	/**
	 * Only the exact text TRUE enables the add-on; lowercase true or an absent parameter does not.
	 * The add-on is added before the base setup runs.
	 */
	@Override
	public boolean setup() {
		// the periodic check add-on is registered only if the DB parameter is 'TRUE'
		if ("TRUE".equals(m_archProperties.getConfDBParameter("SUPPORT_MK_PERIODIC_CHECK_ADDON")))
			m_osModel.getMkConfig().getAddOns().add(new MkAddOnPeriodicCheckARM64());

		return super.setup();
	}
}
