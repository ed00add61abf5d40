/*
 * Microkernel setup that can register a periodic check add-on before the common setup runs.
 */
package com.welnovik.asr.os.generator.pa.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MicroKernel;

public class MicroKernelPA extends MicroKernel {

    public MicroKernelPA(IGConfContainer container, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(container, messages, archProperties);
    }

    @Override
    public boolean setup() {
        // The add-on is added only when the configuration database flag is true, and before
        // super.setup() so it is already in the add-on list when the base setup runs.
        if (m_archProperties.getConfDBParameterBoolean("SUPPORT_MK_PERIODIC_CHECK_ADDON")) {
            m_osModel.getMkConfig().getAddOns().add(new MkAddOnPeriodicCheckPA());
        }
        return super.setup();
    }
}
