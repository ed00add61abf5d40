package com.welnovik.asr.modelapi.ecuc.conf;

/**
 * This is a helper interface to access min/max values of integer and float parameters
 *
 * @param <T> The internal type (given by the definition) or String for special values of this parameter value.
 */
public interface IGConfParameterValueWithBoundaries<T> {

    /**
     * Returns the min calculated value for this parameter.
     * @return The calculated min value for this parameter considering upper multiplicity dependencies.
     */
    public T getMinCalcValue();

    /**
     * Returns the max calculated value for this parameter.
     * @return The calculated max value for this parameter considering lower multiplicity dependencies.
     */
    public T getMaxCalcValue();

}
