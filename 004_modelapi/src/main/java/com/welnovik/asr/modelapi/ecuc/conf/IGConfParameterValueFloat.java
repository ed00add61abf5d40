package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParamFloat;

public interface IGConfParameterValueFloat extends IGConfParameterValueNumerical<Double>,
    IGConfParameterValueWithBoundaries<Double> {

    /**
     * Values are Doubles, with bounds from the min and max calc values.
     */
    @Override
    IGDefParamFloat getDefinition();

    /**
     * The String value of this IGConfParameterValueFloat. If <code>formatted</code> is false, then this method will
     * return for example "1.0f". If <code>formatted</code> is true, a floatingpoint representation is returned
     * depending on the configured precision.
     *
     * @param formatted whether to format the value to get the floating point representation.
     * @return the String representation
     */
    public String getValue(boolean formatted);
}
