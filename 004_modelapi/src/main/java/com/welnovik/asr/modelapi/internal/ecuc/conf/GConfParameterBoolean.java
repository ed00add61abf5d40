package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValueBoolean;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamBoolean;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

/**
 * Boolean parameter value; the raw strings "true" and "1" read as true, any other as false.
 */
public class GConfParameterBoolean extends AbstractConfParameterNumerical<Boolean> implements IGConfParameterValueBoolean {

    /**
     * Creates a conf parameter value object.
     * 
     * @param internalInstance
     *            the wrapped internal object, cannot be <code>null</code>
     */
    public GConfParameterBoolean(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public IGDefParamBoolean getDefinition() {
        return (IGDefParamBoolean) super.getDefinition();
    }

    @Override
    protected Boolean castRawValue(String value) {
        return Boolean.valueOf("1".equals(value.trim()) || Boolean.parseBoolean(value.trim()));
    }
}
