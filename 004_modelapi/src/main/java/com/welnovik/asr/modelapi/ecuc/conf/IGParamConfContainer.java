package com.welnovik.asr.modelapi.ecuc.conf;

/**
 * The ChoiceContainer This class is part of {@link IGModel} (Implementation Level Interface).
 *
 * A definition of one of these containers should some time come up in model implementation
 */
public interface IGParamConfContainer extends IGConfContainer {
}
