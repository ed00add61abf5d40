/*
 * Linker-symbol parameter definition with no logic of its own; string lengths, regular expression
 * and default rules come from GDefAbstractParamString.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParamLinkerSymbol;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public class GDefParamLinkerSymbol extends GDefAbstractParamString
    implements IGDefParamLinkerSymbol
{

    public GDefParamLinkerSymbol(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }
}
