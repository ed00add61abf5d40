/*
 * Plain string parameter definition; its length getters forward to the model handler exactly as
 * the inherited ones do, and its default still follows the null-text rule of
 * GDefAbstractParamString.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParamString;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public class GDefParamString extends GDefAbstractParamString implements IGDefParamString
{

    public GDefParamString(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }

    @Override
    public Long getMinLength()
    {
        return getModelHandler().getMinLength();
    }

    @Override
    public Long getMaxLength()
    {
        return getModelHandler().getMaxLength();
    }
}
