/*
 * Concrete identifiable element that binds the generic referrable behaviour to the base model
 * handler type and passes the wrapped internal object straight to the parent constructor.
 */
package com.welnovik.asr.modelapi.system.internal.genericstructure.generaltemplateclasses.identifiable;

import com.welnovik.asr.modelapi.internal.generic.IBaseModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IIdentifiable;

public class IdentifiableImpl
        extends ReferrableImpl<IBaseModelHandler>
        implements IIdentifiable {
    public IdentifiableImpl(final IInternalObject<?> internalInstance) {
        super(internalInstance);
    }
}
