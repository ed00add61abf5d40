/*
 * Module definition: a sub-container holder that also forwards to the model handler for its
 * configuration elements and for the list of supported configuration variants.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfElement;
import com.welnovik.asr.modelapi.ecuc.def.EGDefEcucConfigurationVariantEnum;
import com.welnovik.asr.modelapi.ecuc.def.IGDefModule;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import java.util.List;

public class GDefModule extends AbstractDefAcceptSubContainers implements IGDefModule
{
    public GDefModule(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }

    @Override
    public List<IGConfElement> getAllEcuCElements()
    {
        return getModelHandler().getAllEcuCElements();
    }

    @Override
    public List<EGDefEcucConfigurationVariantEnum> getSupportedConfigVariants()
    {
        // The variants come back as enum values from the handler, with no filtering here.
        return getModelHandler().getSupportedConfigVariants();
    }
}
