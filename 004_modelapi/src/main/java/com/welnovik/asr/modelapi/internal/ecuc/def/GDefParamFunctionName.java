/*
 * Function-name parameter definition; its lengths, pattern and default handling all come unchanged
 * from GDefAbstractParamString.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParamFunctionName;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public class GDefParamFunctionName extends GDefAbstractParamString
    implements IGDefParamFunctionName

{

    public GDefParamFunctionName(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }
}
