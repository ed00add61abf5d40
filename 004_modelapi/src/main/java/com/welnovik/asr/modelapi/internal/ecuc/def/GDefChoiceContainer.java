/*
 * Definition of a choice container whose sub-containers are parameter containers listed by the
 * model handler. GDefParamContainer checks for this type as its parent and then limits its own
 * multiplicity to 0..1.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfElement;
import com.welnovik.asr.modelapi.ecuc.def.IGDefChoiceContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamContainer;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import java.util.List;

/**
 * UML representation of the asr4:GDefChoiceContainer : AbstractDefContainer .
 */
public class GDefChoiceContainer extends AbstractDefContainer implements IGDefChoiceContainer
{

    public GDefChoiceContainer(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }

    @Override
    public List<IGConfElement> getAllEcuCElements()
    {
        return getModelHandler().getAllEcuCElements();
    }

    @Override
    public Boolean getRequiresIndex()
    {
        return getModelHandler().getRequiresIndex();
    }

    @Override
    public List<IGDefParamContainer> getContainers()
    {
        // Uses the handler's parameter-container list, not the children lookup of
        // AbstractDefAcceptSubContainers, which this class does not extend.
        return getModelHandler().getIGDefParamContainers();
    }
}
