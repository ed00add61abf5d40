/*
 * Exposes an instance reference definition by forwarding its destination type and destination
 * context queries unchanged to the model handler resolved by the superclass constructor, with no
 * caching or conversion.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefReferenceInstance;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

public class GDefReferenceInstance extends AbstractDefReference implements IGDefReferenceInstance {

    public GDefReferenceInstance(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public String getDestinationType() {
        return getModelHandler().getDestinationType();
    }

    @Override
    public String getDestinationContext() {
        return getModelHandler().getDestinationContext();
    }

}
