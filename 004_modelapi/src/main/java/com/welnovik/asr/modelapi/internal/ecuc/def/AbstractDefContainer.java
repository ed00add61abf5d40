/*
 * Common base for container definitions such as GDefChoiceContainer; it only passes the internal
 * instance on to the multiplicity base and adds no behaviour.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public abstract class AbstractDefContainer extends AbstractDefMultiplicity implements IGDefContainer
{
    protected AbstractDefContainer(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }
}
