package com.welnovik.asr.modelapi.ecuc.conf;

/**
 * This element represents Autosar ChoiceContainer elements in autosar configuration values meta model.
 */
public interface IGConfChoiceContainer extends IGConfContainer {
    /**
     * This method returns the selection of the container.
     *
     * @return The selection of this choice container, null if nothing is selected.
     */
    IGParamConfContainer getSelection();
}
