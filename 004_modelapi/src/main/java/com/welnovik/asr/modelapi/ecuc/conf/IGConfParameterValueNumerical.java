package com.welnovik.asr.modelapi.ecuc.conf;

/**
 * The numerical parameter value. Its type is either the boxing of primitive numeric types, a numeric type or a string.
 * <p>This class is part of {@link IGModel} (Implementation Level Interface).
 *
 * @param <T> The value type for this parameter value.
 */
public interface IGConfParameterValueNumerical<T> extends IGConfParameterValue<T> {

    /**
     * Redeclared only to keep the type parameter in the numerical subtypes.
     */
    @Override
    T getValue();
}
