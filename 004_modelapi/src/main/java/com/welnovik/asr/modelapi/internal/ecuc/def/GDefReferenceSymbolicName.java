/*
 * Exposes a symbolic-name reference definition by forwarding its destination queries to the model
 * handler resolved in the superclass constructor, and its candidate containers to the common
 * lookup inherited from AbstractDefReference.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReferenceSymbolicName;
import com.welnovik.asr.modelapi.internal.generic.IDefModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import java.util.List;

public class GDefReferenceSymbolicName extends AbstractDefReference implements IGDefReferenceSymbolicName {

    public GDefReferenceSymbolicName(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public List<IGDefContainer> getVendorSpecificDestinations() {
    	return ((IDefModelHandler) getModelHandler()).getVendorSpecificDestinations();
	}

	@Override
    public IGDefParamContainer getDestination() {
        // The handler returns a general IGDefContainer; the cast narrows it to
        // IGDefParamContainer, so a non-null destination of another container kind throws
        // ClassCastException, while null passes through.
        return (IGDefParamContainer) getModelHandler().getDestination();
    }

	@Override
	public List<IGConfContainer> getReferencableNodes() {
		return super.getCommonReferencableNodes();
	}




}
