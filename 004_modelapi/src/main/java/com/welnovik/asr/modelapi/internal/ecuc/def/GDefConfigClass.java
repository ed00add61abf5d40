/*
 * Configuration-class definition wrapper that extends AbstractBaseObject rather than
 * ReferrableImpl and the multiplicity base; it adds no members beyond its constructor.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefConfigClass;
import com.welnovik.asr.modelapi.internal.generic.AbstractBaseObject;
import com.welnovik.asr.modelapi.internal.generic.IDefModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public class GDefConfigClass extends AbstractBaseObject<IDefModelHandler> implements IGDefConfigClass
{
    public GDefConfigClass(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }
}
