/*
 * Wraps a configuration reference whose target is stored as a path string. Set-state and reads go
 * straight to the model handler's reference accessors rather than the inherited value handling.
 * Writes prefix the target's path before storing it.
 */
package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfReferenceValue;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;

public class GConfReferenceValue extends GConfAbstractReferenceValue implements IGConfReferenceValue {

    /**
     * Creates a conf reference value object.
     * 
     * @param internalInstance
     *            the wrapped internal object, cannot be <code>null</code>
     */
    public GConfReferenceValue(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public boolean canValueBeResolved() {
        return false;
    }

    @Override
    public IGDefReference getDefinition() {
        return (IGDefReference) getModelHandler().getDefinition();
    }

    @Override
    public IReferrable getValue() {

        // The target is read only after isSet confirms a stored reference; an unset reference
        // returns null.
        if (!isSet()) {
            return null;
        }
        return (IReferrable) getModelHandler().getReferenceValue();
    }

    @Override
    public String getValueAsPath() {
        // Unlike getValue, this is not gated by isSet and returns whatever path string the handler
        // holds.
        return getModelHandler().getReferenceValueAsPath();
    }

    @Override
    public boolean isSet() {
        return getModelHandler().isRefSet();
    }

    @Override
    public void setValue(IReferrable value) throws ReadOnlyException {
        checkPermission(canSet());

        // Null is passed through unchanged; otherwise a target with path /Pkg/Elem is stored as
        // ASPath:/Pkg/Elem.
        String valueAsPath = (value == null) ? (null) : ("ASPath:" + value.getPath());
        getModelHandler().setReferenceValue(valueAsPath);
    }

}
