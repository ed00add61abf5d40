/*
 * Enumeration parameter definition whose allowed values are literal objects from the model
 * handler, while the default value is kept as text.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParamEnum;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamEnumLiteral;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import java.util.List;
import java.util.stream.Collectors;

public class GDefParamEnum extends AbstractDefParameterWithRange<String> implements IGDefParamEnum
{

    public GDefParamEnum(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }

    @Override
    public List<IGDefParamEnumLiteral> getLiterals()
    {
        return getModelHandler().getLiterals();
    }

    @Override
    public List<IGBaseObject> getChildren()
    {
        // The inherited children are replaced by the literals, each cast to IGBaseObject, so
        // walking the children yields exactly the literal list.
        return getLiterals().stream().map(e -> (IGBaseObject) e).collect(Collectors.<IGBaseObject>toList());
    }

    @Override
    public String getDefaultValue()
    {
        String defaultValue = getModelHandler().getDefaultValue();

        // Same rule as the string base: missing text, empty text or null in any case means no
        // default.
        if (defaultValue == null || defaultValue.isEmpty() || defaultValue.equalsIgnoreCase("null"))
        {
            return null;
        }
        return defaultValue;
    }
}
