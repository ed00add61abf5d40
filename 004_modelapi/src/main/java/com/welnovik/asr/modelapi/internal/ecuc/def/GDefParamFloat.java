/*
 * Floating-point parameter definition that reads its bounds as Double from the handler and
 * converts the default text with FloatValues.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.FloatValues;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamFloat;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public class GDefParamFloat extends AbstractDefParameterWithBoundaries<Double> implements IGDefParamFloat
{

    public GDefParamFloat(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }

    @Override
    public Double getMinValue()
    {
        return getModelHandler().getMinValue(Double.class);
    }

    @Override
    public Double getMaxValue()
    {
        return getModelHandler().getMaxValue(Double.class);
    }

    @Override
    public Double getDefaultValue()
    {
        String defaultValue = getModelHandler().getDefaultValue();
        if (defaultValue == null || defaultValue.isEmpty())
        {
            return null;
        }
        return FloatValues.toDouble(defaultValue);
    }
}
