package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.IntegerRepresentation;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamInteger;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;

import java.math.BigInteger;

/**
 * Values are BigIntegers; the formatted setter also records which IntegerRepresentation notation
 * to write back.
 */
public interface IGConfParameterValueInteger extends IGConfParameterValueNumerical<BigInteger>,
    IGConfParameterValueWithBoundaries<BigInteger> {

    /**
     * Returns the formatted value.
     *
     * @return the formatted value if there is a value or absent
     */
    String getDefaultFormattedValue(boolean formatted);

    /**
     * Gets the definition element.
     *
     * @return The definition element of this parameter.
     */
    @Override
    IGDefParamInteger getDefinition();

    /***
     * Sets the value for this ConfParamterValue using {@link IntegerRepresentation}. The given value is converted by
     * the representation type to the original String value to be used. The representation stands for the related
     * {@link IntegerRepresentation} and should match the given value properly.
     *
     * @param value          The value to set.
     * @param representation the {@link IntegerRepresentation} to be used for the value
     *
     * @throws ReadOnlyException if the value or/and it`s metadata could not be set.
     */
    void setFormattedValue(BigInteger value, IntegerRepresentation representation) throws ReadOnlyException;

}
