/*
 * Additional-info parameter definition that takes all its string behaviour, including the handling
 * of null defaults, unchanged from GDefAbstractParamString.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParamAddInfo;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public class GDefParamAddInfo extends GDefAbstractParamString
    implements IGDefParamAddInfo
{

    public GDefParamAddInfo(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }
}
