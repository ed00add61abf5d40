package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParameterWithRange;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

/**
 * Abstract base class for parameter definitions that provide a range.
 *
 * @param <T> The value type of the parameter.
 */
public abstract class AbstractDefParameterWithRange<T> extends AbstractDefParameter<T>
    implements IGDefParameterWithRange<T>
{
    /**
     * Constructors
     *
     * @param internalInstance The internal instance.
     */
    protected AbstractDefParameterWithRange(IInternalObject<?> internalInstance)
    {
        // Adds no behaviour; it only groups the string-like and enumeration parameter definitions.
        super(internalInstance);
    }

}
