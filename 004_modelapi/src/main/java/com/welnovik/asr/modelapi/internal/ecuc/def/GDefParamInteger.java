/*
 * Integer parameter definition using BigInteger, so its bounds and default are not limited to the
 * long range; the handler supplies the bounds in the requested type.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParamInteger;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;
import com.welnovik.asr.modelapi.internal.generic.NumberUtils;

import java.math.BigInteger;

public class GDefParamInteger extends AbstractDefParameterWithBoundaries<BigInteger>
    implements IGDefParamInteger
{

    public GDefParamInteger(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }

    @Override
    public BigInteger getMinValue()
    {
        return getModelHandler().getMinValue(BigInteger.class);
    }

    @Override
    public BigInteger getMaxValue()
    {
        return getModelHandler().getMaxValue(BigInteger.class);
    }

    @Override
    public BigInteger getDefaultValue()
    {
        String defaultValue = getModelHandler().getDefaultValue();
        // Missing or empty text means no default; any other text is parsed by
        // NumberUtils.parseToBigInteger, without the null-text check of the string classes.
        if (defaultValue == null || defaultValue.isEmpty())
        {
            return null;
        }
        return NumberUtils.parseToBigInteger(defaultValue);
    }
}
