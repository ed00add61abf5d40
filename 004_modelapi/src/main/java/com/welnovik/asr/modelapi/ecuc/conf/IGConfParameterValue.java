package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.generic.exceptions.UnableToSetAutoException;

/**
 * The Base Parameterlevel. This class is part of {@link IGModel} (Implementation Level Interface).
 *
 * @param <T> The internal type (given by the definition) or String for special values of this parameter value.
 */
public interface IGConfParameterValue<T> extends IGConfCommonAttributes {
    /**
     * The get method to receive the value of a parameter. Depending to the dataType of the Definition the return value
     * is different.
     *
     * @return The value of this parameter in the class defined in the definition. Can be null if no value is set and no
     * default value can be evaluated. For string type parameter values the default value will be given base on the
     * given value type-specific converter/serializer, if this default value cannot be determined a null value will be
     * given back.
     */
    T getValue();

    /**
     * Sets the value to this parameter. The Parameter needs the correct dataType, depending to the dataType of the
     * Definition.
     *
     * @param value The value to set for this Parameter.
     * @throws ReadOnlyException If it is not allowed yet to change this parameter value.
     */
    void setValue(T value) throws ReadOnlyException;

    /**
     * Narrows the definition to a parameter definition; subtypes narrow it further to the matching
     * data type.
     */
    @Override
    IGDefParameter<?> getDefinition();

    /**
     * Returns the default value for this parameter.
     *
     * @return The default value for this parameter, may be null.
     */
    T getDefaultValue();

    /**
     * Returns whether the value for this parameter can be set to its default value.
     *
     * @return true if the value of this parameter can be set to the default value, otherwise false.
     */
    boolean canSetValueToDefault();

    /**
     * Returns whether the auto value status for the this parameter value can be set explicitly. An auto value
     * represents a special status and may not be ignored while importing the parameter values into the internal
     * representation as well as exporting values of type auto to external representation. Thus the method should
     * provide the possibility to indicate if the explicit value status can be set at all.
     * <p>
     * The operation with auto status may differ for values of different kinds (e.g. booleans, integers, strings and
     * enumeration, references, choice container) and multiplicity (scalar and arrays). So, the actual implementation of
     * the auto value status operations should be provide in {@link IGConfParameterValue} extension.
     *
     * @return true for a parameter value of type boolean, float, integer or arrays of these types, false otherwise.
     */
    boolean canSetAuto();

    /**
     * Returns whether a parameter value is marked explicitly as auto. An auto value represents a special status, which
     * cannot be considered as regular parameter value. Thus the method should provide the possibility to indicate if
     * the current explicit status is auto or not.
     * <p>
     * The operation with auto status may differ for values of different kinds (e.g. booleans, integers, floats, strings
     * and enumeration, references, choice container) and multiplicity (scalar and arrays). So, the actual
     * implementation of the auto status related operations should be provide in {@link IGConfParameterValue} extension.
     *
     * @return true for parameter value with explicit status auto set, otherwise false.
     */
    boolean isAuto();

    /**
     * Applies the auto value status on this parameter value. The auto value status is a special status, which
     * represents a special parameter value state. It cannot be regarded as regular parameter value.
     * <p>
     * The operation with auto status may differ for values of different kinds (e.g. booleans, integers, floats, strings
     * and enumeration, references, choice container) and multiplicity (scalar and arrays). So, the actual
     * implementation of the auto status related operations should be provide in {@link IGConfParameterValue} extension.
     *
     * @param auto true for to set the auto status, false for to remove the auto status on this parameterValue
     * @throws UnableToSetAutoException If the auto status cannot be set on that parameter value or removed from it.
     * @throws ReadOnlyException        if the auto status cannot be set on that parameter value or removed from it.
     */
    void setAuto(boolean auto) throws UnableToSetAutoException, ReadOnlyException;
}
