/*
 * Wraps a floating-point configuration parameter as Double. It narrows the definition to
 * IGDefParamFloat and merges the definition's bounds with bounds the model handler computes for
 * the definition's path. Raw strings become Double through castRawValue, and the string value can
 * be read with or without separators.
 */
package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.FloatValues;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValueFloat;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamFloat;
import com.welnovik.asr.modelapi.internal.generic.IConfModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public class GConfParameterFloat extends AbstractConfParameterNumerical<Double> implements IGConfParameterValueFloat {

    /**
     * Creates a conf parameter value object.
     * 
     * @param internalInstance
     *            the wrapped internal object, cannot be <code>null</code>
     */
    public GConfParameterFloat(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public IGDefParamFloat getDefinition() {
        return (IGDefParamFloat) super.getDefinition();
    }

    @Override
    public Double getMinCalcValue() {

        // The effective minimum is the tighter of the two lower bounds: a definition minimum of
        // 0.0 and a calculated 5.0 give 5.0. If only one bound exists it is returned, and null
        // means neither exists.
        IGDefParamFloat paramDef = getDefinition();
        Double min = paramDef.getMinValue();
        Double minCalculated = ((IConfModelHandler) getModelHandler()).getMinValue(paramDef.getPath(), Double.class);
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
    public Double getMaxCalcValue() {

        // Mirrors getMinCalcValue but keeps the smaller bound, so a definition maximum of 100.0
        // and a calculated 50.0 give 50.0.
        IGDefParamFloat paramDef = getDefinition();
        Double max = paramDef.getMaxValue();
        Double maxCalculated = ((IConfModelHandler) getModelHandler()).getMaxValue(paramDef.getPath(), Double.class);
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
    protected Double castRawValue(String value) {
        return FloatValues.toDouble(value);
    }

    @Override
    public String getValue(boolean insertSeparators) {
        return getModelHandler().getValue(insertSeparators);
    }
}
