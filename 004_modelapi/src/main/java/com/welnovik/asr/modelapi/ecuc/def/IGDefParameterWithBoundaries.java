package com.welnovik.asr.modelapi.ecuc.def;

public interface IGDefParameterWithBoundaries<T> extends IGDefParameter {

    /**
     * Minimum and maximum are typed by T, for example Double or BigInteger.
     */
    T getMinValue();
    /**
     * Get maximum value for definition.
     *
     * @return maximum value
     */
    T getMaxValue();
}
