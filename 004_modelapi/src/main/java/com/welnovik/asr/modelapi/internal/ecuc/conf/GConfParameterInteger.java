/*
 * Wraps an integer configuration parameter as BigInteger, so values beyond long range are kept
 * exactly. Bounds merge the definition's limits with handler-computed limits for the definition's
 * path, and raw strings are parsed through NumberUtils. Writes pass a permission check before the
 * model handler receives the string.
 */
package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.IntegerRepresentation;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValueInteger;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamInteger;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.internal.generic.IConfModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;
import com.welnovik.asr.modelapi.internal.generic.NumberUtils;

import dreisoft.tresos.lib2.util.converters.IntegerValues;

import java.math.BigInteger;

public class GConfParameterInteger extends AbstractConfParameterNumerical<BigInteger>
        implements IGConfParameterValueInteger {

    /**
     * Creates a conf parameter value object.
     * 
     * @param internalInstance
     *            the wrapped internal object, cannot be <code>null</code>
     */
    public GConfParameterInteger(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public IGDefParamInteger getDefinition() {
        return (IGDefParamInteger) super.getDefinition();
    }

    @Override
    public String getDefaultFormattedValue(boolean insertSeparators) {
        // Formatting uses the current value from getValue; when that is null there is nothing to
        // format, so null is returned without calling the handler.
        BigInteger value = getValue();
        if (value == null) {
            return null;
        }
        return getModelHandler().getDefaultFormattedValue(value, insertSeparators);
    }

    @Override
    public BigInteger getMinCalcValue() {

        // Same rule as for floats: the larger lower bound wins, so a definition minimum of 0 and a
        // calculated 10 yield 10. A null on either side leaves the other value.
        IGDefParamInteger paramDef = getDefinition();
        BigInteger min = paramDef.getMinValue();
        BigInteger minCalculated = ((IConfModelHandler) getModelHandler()).getMinValue(paramDef.getPath(),
                BigInteger.class);
        if (minCalculated != null) {
            if (min == null) {
                return minCalculated;
            } else {
                min = (min.compareTo(minCalculated) > 0) ? (min) : (minCalculated);
            }
        }
        return min;
    }

    @Override
    public BigInteger getMaxCalcValue() {

        // The smaller upper bound wins, so 255 from the definition and 127 calculated give 127.
        IGDefParamInteger paramDef = getDefinition();
        BigInteger max = paramDef.getMaxValue();
        BigInteger maxCalculated = ((IConfModelHandler) getModelHandler()).getMaxValue(paramDef.getPath(),
                BigInteger.class);
        if (maxCalculated != null) {
            if (max == null) {
                return maxCalculated;
            } else {
                max = (max.compareTo(maxCalculated) < 0) ? (max) : (maxCalculated);
            }
        }
        return max;
    }

    @Override
    protected BigInteger castRawValue(String value) {
        return NumberUtils.parseToBigInteger(value);
    }

    @Override
    public void setFormattedValue(BigInteger value, IntegerRepresentation integerRepresentation)
            throws ReadOnlyException {
        // The permission check comes first, before the value is converted or written.
        checkPermission(canSet());
        // A null value or a null representation writes an empty string. Otherwise the number is
        // rendered in the representation's radix, so 255 with a radix-16 representation is
        // converted in base 16.
        String valueToSet = value == null || integerRepresentation == null
                ? ""
                : IntegerValues.fromInteger(value, integerRepresentation.getRadix(), false);
        getModelHandler().setValue(valueToSet);
    }
}
