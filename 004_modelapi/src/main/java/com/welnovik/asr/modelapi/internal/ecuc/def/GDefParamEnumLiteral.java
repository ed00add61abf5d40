/*
 * Single literal of an enumeration definition, as returned by GDefParamEnum.getLiterals; it is a
 * referrable element with a definition model handler and adds nothing but its constructor.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParamEnumLiteral;
import com.welnovik.asr.modelapi.internal.generic.IDefModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;
import com.welnovik.asr.modelapi.system.internal.genericstructure.generaltemplateclasses.identifiable.ReferrableImpl;

public class GDefParamEnumLiteral extends ReferrableImpl<IDefModelHandler>
    implements IGDefParamEnumLiteral
{

    public GDefParamEnumLiteral(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }

}
