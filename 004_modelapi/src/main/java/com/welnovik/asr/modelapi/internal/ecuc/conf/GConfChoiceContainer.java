/*
 * Extends the general container with access to the selected alternative of a choice container,
 * which is read from the model handler. All other container behaviour is inherited unchanged.
 */
package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfChoiceContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGParamConfContainer;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

/**
 * Implementation for the IGConfChoiceContainer interface.
 */
public class GConfChoiceContainer extends GConfContainer implements IGConfChoiceContainer {

    /**
     * Constructor.
     *
     * @param internalInstance internal representation
     */
    public GConfChoiceContainer(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public IGParamConfContainer getSelection() {
        return getModelHandler().getChoiceContainerSelection();
    }
}
