/*
 * Definition element that can own sub-container definitions; GDefModule and GDefParamContainer
 * build on it to get the multiplicity getters plus a container list.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefAcceptSubContainers;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import java.util.List;

/**
 * Abstract implementation of IGDefAcceptSubContainers.
 */
public abstract class AbstractDefAcceptSubContainers extends AbstractDefMultiplicity
    implements IGDefAcceptSubContainers
{

    /**
     * Constructors.
     * 
     * @param internalInstance The internal instance.
     */
    public AbstractDefAcceptSubContainers(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }

    @Override
    public List<IGDefContainer> getContainers()
    {
        // Taken from getChildren with the IGDefContainer type rather than from the model handler,
        // unlike most getters in this package.
        return getChildren(IGDefContainer.class);
    }
}
