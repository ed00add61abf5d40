/*
 * Exposes a plain reference definition: the destination and the vendor-specific destinations come
 * from the model handler, the latter after a cast to IDefModelHandler, while the referencable
 * configuration containers come from the lookup inherited from AbstractDefReference.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReferenceRef;
import com.welnovik.asr.modelapi.internal.generic.IDefModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import java.util.List;

public class GDefReferenceRef extends AbstractDefReference implements IGDefReferenceRef {

    public GDefReferenceRef(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public IGDefContainer getDestination() {
        return getModelHandler().getDestination();
    }

    @Override
    public List<IGDefContainer> getVendorSpecificDestinations() {
    	return ((IDefModelHandler) getModelHandler()).getVendorSpecificDestinations();
    }

	@Override
    public List<IGConfContainer> getReferencableNodes() {
	    // This is the same inherited helper the symbolic-name reference calls, so both kinds list
	    // their candidate containers the same way.
	    return super.getCommonReferencableNodes();
    }

	
}
