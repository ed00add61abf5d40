/*
 * Binds ReferrableImpl to ISysModelHandler and passes the internal object straight to it, giving a
 * referrable system object tagged IGSystemReferrableObject with no behavior of its own.
 */
package com.welnovik.asr.modelapi.internal.generic;

import com.welnovik.asr.modelapi.generic.IGSystemReferrableObject;
import com.welnovik.asr.modelapi.generic.ISysModelHandler;
import com.welnovik.asr.modelapi.system.internal.genericstructure.generaltemplateclasses.identifiable.ReferrableImpl;

public class GSystemReferrableObject extends ReferrableImpl<ISysModelHandler> implements IGSystemReferrableObject {

    public GSystemReferrableObject(IInternalObject<?> obj) {
    	super(obj);
	}

}
