/*
 * Exposes a foreign reference definition through IGDefReferenceForeign by forwarding each query to
 * the model handler that the superclass constructor resolves from the wrapped internal object; no
 * state is kept here.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.def.IGDefReferenceForeign;
import com.welnovik.asr.modelapi.internal.generic.IDefModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IIdentifiable;

import java.util.List;

public class GDefReferenceForeign extends AbstractDefReference implements IGDefReferenceForeign {

    public GDefReferenceForeign(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public String getDestinationType() {
        return getModelHandler().getDestinationType();
    }

    @Override
    public List<IIdentifiable> getReferencableNodes() {
    	// The cast requires the resolved handler to implement IDefModelHandler, which declares the
    	// foreign referencable-node lookup; any other handler type fails here with
    	// ClassCastException.
    	return ((IDefModelHandler) this.getModelHandler()).getForeignReferenceReferencableNodes();
    }
}
