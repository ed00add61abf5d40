/*
 * Base for definition elements that carry a multiplicity, backed by a definition model handler
 * through ReferrableImpl. Each getter forwards to getModelHandler() and adds no logic of its own.
 * Subclasses that need bounds that depend on their position override these methods, as
 * GDefParamContainer does when its parent is a choice container.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefMultiplicity;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.internal.generic.IDefModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;
import com.welnovik.asr.modelapi.system.internal.genericstructure.generaltemplateclasses.identifiable.ReferrableImpl;

public abstract class AbstractDefMultiplicity extends ReferrableImpl<IDefModelHandler>
    implements IGDefMultiplicity
{

    protected AbstractDefMultiplicity(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }

    @Override
    public int getLowerMultiplicity()
    {
        return getModelHandler().getLowerMultiplicity();
    }

    @Override
    public int getUpperMultiplicity()
    {
        return getModelHandler().getUpperMultiplicity();
    }

    @Override
    public boolean getInfiniteUpperMultiplicity()
    {
        return getModelHandler().getInfiniteUpperMultiplicity();
    }

    @Override
    public int getLowerCalcMultiplicity(IGBaseObject contextElement)
    {
        // The handler resolves the calculated bound for the given context element, which is passed
        // through unchanged; getLowerMultiplicity, by contrast, takes no context.
        return getModelHandler().getLowerCalcMultiplicity(contextElement);
    }

    @Override
    public int getUpperCalcMultiplicity(IGBaseObject contextElement)
    {
        // Same pass-through of the context element for the calculated upper bound.
        return getModelHandler().getUpperCalcMultiplicity(contextElement);
    }

    @Override
    public Boolean getChildEnableDefault()
    {
        return getModelHandler().getChildEnableDefault();
    }
}
