/*
 * Boolean parameter definition whose only logic of its own is turning the handler's default text
 * into a Boolean.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParamBoolean;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public class GDefParamBoolean extends AbstractDefParameter<Boolean> implements IGDefParamBoolean
{

    public GDefParamBoolean(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }

    @Override
    public Boolean getDefaultValue()
    {
        String defaultValue = getModelHandler().getDefaultValue();

        if (defaultValue == null || defaultValue.isEmpty() || defaultValue.equalsIgnoreCase("null"))
        {
            return null;
        }
        // Boolean.valueOf gives true only for true in any case; e.g. 1 or yes gives false.
        return Boolean.valueOf(defaultValue);
    }
}
