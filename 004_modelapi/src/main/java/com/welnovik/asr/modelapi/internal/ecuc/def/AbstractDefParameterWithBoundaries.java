package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParameterWithBoundaries;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

/**
 * Abstract base class for parameter definitions that provide boundaries.
 * 
 * @param <T> The value type of the parameter.
 */
public abstract class AbstractDefParameterWithBoundaries<T> extends AbstractDefParameter<T>
    implements IGDefParameterWithBoundaries<T>
{
    /**
     * Constructors
     * 
     * @param internalInstance The internal instance.
     */
    protected AbstractDefParameterWithBoundaries(IInternalObject< ? > internalInstance)
    {
        // Adds no behaviour; concrete subclasses supply minimum and maximum values typed to their
        // parameter.
        super(internalInstance);
    }
}
