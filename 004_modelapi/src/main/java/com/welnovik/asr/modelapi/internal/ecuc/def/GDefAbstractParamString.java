/*
 * Shared base for the string-like parameter definitions, reading length limits, the regular
 * expression and the default value from the model handler.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParamCommonString;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public abstract class GDefAbstractParamString extends AbstractDefParameterWithRange<String>
    implements IGDefParamCommonString
{

    protected GDefAbstractParamString(IInternalObject< ? > internalInstance)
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

    @Override
    public String getDefaultValue()
    {
        String defaultValue = getModelHandler().getDefaultValue();

        // Missing text, empty text and the literal text null in any case, e.g. NULL, all mean no
        // default and yield null; any other text is returned as is.
        if (defaultValue == null || defaultValue.isEmpty() || defaultValue.equalsIgnoreCase("null"))
        {
            return null;
        }
        return defaultValue;
    }

    @Override
    public String getRegularExpression()
    {
        return getModelHandler().getRegularExpression();
    }
}
