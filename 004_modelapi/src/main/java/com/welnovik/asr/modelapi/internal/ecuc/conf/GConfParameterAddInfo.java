/*
 * Exposes a string-typed configuration parameter value: both the current value and the default
 * come from the model handler, and the default is looked up for this value's definition. The
 * handler must implement IConfModelHandler, or the default lookup throws ClassCastException.
 */
package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValueAddInfo;
import com.welnovik.asr.modelapi.internal.generic.IConfModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public class GConfParameterAddInfo extends AbstractConfParameterValue<String> implements IGConfParameterValueAddInfo {

    /**
     * Creates a conf parameter value object.
     * 
     * @param internalInstance
     *            the wrapped internal object, cannot be <code>null</code>
     */
    public GConfParameterAddInfo(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public String getValue() {
        return getModelHandler().getValue();
    }

    @Override
    public String getDefaultValue() {
        return ((IConfModelHandler) getModelHandler()).getDefaultValue(getDefinition());
    }
}
