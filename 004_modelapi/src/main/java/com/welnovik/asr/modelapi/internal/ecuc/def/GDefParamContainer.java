/*
 * Parameter container definition that can hold sub-containers, parameters and references, with
 * each list and each name lookup coming from the model handler. Its multiplicity depends on where
 * it sits: under a choice container it reports fixed bounds of 0..1 with no infinite upper bound,
 * and anywhere else it reports the handler's bounds through the multiplicity base.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfElement;
import com.welnovik.asr.modelapi.ecuc.def.IGDefChoiceContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import java.util.List;

/**
 * UML representation of the class. Implementation of interface {@link IGDefParamContainer}.
 */
public class GDefParamContainer extends AbstractDefAcceptSubContainers implements IGDefParamContainer
{
    public GDefParamContainer(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }

    @Override
    public List<IGConfElement> getAllEcuCElements()
    {
        return getModelHandler().getAllEcuCElements();
    }

    @Override
    public List<IGDefParameter< ? >> getDefParameters()
    {
        return getModelHandler().getDefParameters();
    }

    @Override
    public List<IGDefReference> getDefReferences()
    {
        return getModelHandler().getDefReferences();
    }

    @Override
    public int getLowerMultiplicity()
    {
        // The parent is checked on each call rather than cached; e.g. a handler range of 1..5
        // reads as 0..1 when the parent is a choice container.
        if (getParent() instanceof IGDefChoiceContainer)
        {
            return 0;
        }

        return super.getLowerMultiplicity();
    }

    @Override
    public int getUpperMultiplicity()
    {
        if (getParent() instanceof IGDefChoiceContainer)
        {
            return 1;
        }

        return super.getUpperMultiplicity();
    }

    @Override
    public boolean getInfiniteUpperMultiplicity()
    {
        // This keeps the flag consistent with the fixed upper bound of 1 reported under a choice
        // container.
        if (getParent() instanceof IGDefChoiceContainer)
        {
            return false;
        }

        return super.getInfiniteUpperMultiplicity();
    }

    @Override
    public Boolean getRequiresIndex()
    {
        return getModelHandler().getRequiresIndex();
    }

    @Override
    public IGDefReference getDefReference(String name)
    {
        return getModelHandler().getDefReference(name);
    }

    @Override
    public IGDefParameter< ? > getDefParameter(String name)
    {
        return getModelHandler().getDefParameter(name);
    }
}
