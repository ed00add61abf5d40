/*
 * Adds to the shared attributes the value, definition and AUTO handling common to configuration
 * parameters. Writes pass checkPermission(canSet()) before reaching the model handler.
 */
package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.datasources.EcucSource;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValue;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.generic.exceptions.UnableToSetAutoException;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public abstract class AbstractConfParameterValue<T> extends AbstractConfCommonAttributes
                implements IGConfParameterValue<T> {

    public AbstractConfParameterValue(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public IGDefParameter<?> getDefinition() {
        return getModelHandler().getDefinition();
    }

    @Override
    public boolean isSet() {
        // Set means getValue yields non-null, so for the numerical subclasses an empty stored
        // string counts as not set.
        return getValue() != null;
    }

    @Override
    public void setValue(T value) throws ReadOnlyException {
        checkPermission(canSet());
        getModelHandler().setValue(value);
    }

    @Override
    public boolean canSetValueToDefault() {
        // A reset to default needs a non-proxy, editable object with a non-null default whose
        // source is MANUALLY or that is marked AUTO. For example, an editable IMPORTED value that
        // is not AUTO returns false.
        if (isProxy()) {
            return false;
        }

        if (isEditable().isAllowed() && getDefaultValue() != null) {
            if (getSource() != EcucSource.MANUALLY && !getModelHandler().isAuto()) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean canSetAuto() {
        return getDefinition().isWithAuto();
    }

    @Override
    public boolean isAuto() {
        return getModelHandler().isAuto();
    }

    @Override
    public void setAuto(boolean value) throws UnableToSetAutoException, ReadOnlyException {
        checkPermission(canSet());

        // The permission check above runs first, so a read-only object throws ReadOnlyException
        // even when its definition does not allow AUTO.
        if (canSetAuto()) {
            getModelHandler().setAuto(value);
        } else {
            throw new UnableToSetAutoException("Can not set the \"AUTO\" attribute.");
        }
    }
}
