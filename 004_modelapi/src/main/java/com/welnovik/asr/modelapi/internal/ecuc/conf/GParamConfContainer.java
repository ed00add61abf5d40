package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.conf.IGParamConfContainer;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

/**
 * Parameter container type; all of its behaviour comes from GConfContainer.
 */
public class GParamConfContainer extends GConfContainer implements IGParamConfContainer {

    /**
     * Creates a conf container object.
     * 
     * @param internalInstance
     *            the wrapped internal object, cannot be <code>null</code>
     */
    public GParamConfContainer(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

}
