/*
 * Adds no behavior of its own: it hands the internal object to IdentifiableImpl and marks the
 * result as both IGSystemReferrableObject and IIdentifiable for callers that test those
 * interfaces.
 */
package com.welnovik.asr.modelapi.internal.generic;

import com.welnovik.asr.modelapi.generic.IGSystemReferrableObject;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IIdentifiable;
import com.welnovik.asr.modelapi.system.internal.genericstructure.generaltemplateclasses.identifiable.IdentifiableImpl;

public class GSystemIdentifiableObject extends IdentifiableImpl implements IGSystemReferrableObject, IIdentifiable {

    public GSystemIdentifiableObject(IInternalObject<?> obj) {
        super(obj);
    }

}
