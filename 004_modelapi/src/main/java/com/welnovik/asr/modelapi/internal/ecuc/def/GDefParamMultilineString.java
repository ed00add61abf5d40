/*
 * Multiline string parameter definition; it adds nothing, so its default and length limits follow
 * GDefAbstractParamString.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParamMultilineString;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public class GDefParamMultilineString extends GDefAbstractParamString
    implements IGDefParamMultilineString
{

    public GDefParamMultilineString(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }
}
