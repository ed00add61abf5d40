/*
 * Reads numerical parameter values from the model handler as raw strings and converts them with
 * the subclass's castRawValue. A null or empty string is treated as no value and returned as null.
 */
package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValueNumerical;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public abstract class AbstractConfParameterNumerical<T> extends AbstractConfParameterValue<T> implements
                IGConfParameterValueNumerical<T> {

    public AbstractConfParameterNumerical(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    /**
     * Called only with non-null, non-empty strings, for both the current and the default value;
     * subclasses parse the text into T.
     */
    protected abstract T castRawValue(String rawValue);

    @Override
    public T getValue() {
        String value = getModelHandler().getValue();

        if (value == null || value.isEmpty()) {
            return null;
        }

        return castRawValue(value);
    }

    @Override
    public T getDefaultValue() {
        String defaultValue = getModelHandler().getDefaultValue(getDefinition());

        if (defaultValue == null || defaultValue.isEmpty()) {
            return null;
        }
        return castRawValue(defaultValue);
    }

}
