/*
 * Choice reference definition that lists standard and vendor-specific destination containers from
 * the handler separately, while getReferencableNodes uses the merged set from AbstractDefReference
 * to find the matching configuration containers.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReferenceChoice;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import java.util.List;

public class GDefReferenceChoice extends AbstractDefReference implements IGDefReferenceChoice
{

    public GDefReferenceChoice(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }

    @Override
    public List<IGDefContainer> getDestinations()
    {
        return getModelHandler().getDestinations();
    }

    @Override
    public List<IGDefContainer> getVendorSpecificDestinations()
    {
        return getModelHandler().getVendorSpecificDestinations();
    }

    @Override
    public List<IGConfContainer> getReferencableNodes()
    {
        // Yields an empty list when neither destination list has any entries.
        return super.getCommonReferencableNodes();
    }
}
