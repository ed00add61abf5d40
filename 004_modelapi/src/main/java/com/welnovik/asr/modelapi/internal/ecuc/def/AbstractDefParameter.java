/*
 * Base for parameter definitions of value type T, adding configuration-element lookup, the index
 * requirement and a read-write auto flag to the multiplicity base. Each method forwards straight
 * to the model handler, and default values are left to subclasses.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfElement;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import java.util.List;

/**
 * Abstract base class for parameter definitions.
 * 
 * @param <T> The value type of the parameter.
 */
public abstract class AbstractDefParameter<T> extends AbstractDefMultiplicity
    implements IGDefParameter<T>
{
    /**
     * Constructors
     * 
     * @param internalInstance The internal instance.
     */
    protected AbstractDefParameter(IInternalObject< ? > internalInstance)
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
    public boolean isWithAuto()
    {
        return getModelHandler().isWithAuto();
    }

    @Override
    public void setWithAuto(boolean value)
    {
        // The value is written through the model handler; this wrapper keeps no copy of it.
        getModelHandler().setWithAuto(value);
    }
}
