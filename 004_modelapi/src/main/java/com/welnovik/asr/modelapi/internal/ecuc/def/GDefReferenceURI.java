/*
 * Exposes a URI reference definition whose only own query, the destination URI as a parameter
 * container, is forwarded unchanged to the model handler resolved by the superclass constructor.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParamContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReferenceURI;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public class GDefReferenceURI extends AbstractDefReference implements IGDefReferenceURI {

    public GDefReferenceURI(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public IGDefParamContainer getDestinationURI() {
        return getModelHandler().getDestinationURI();
    }

}
