package com.welnovik.asr.modelapi.ecuc.def;

/**
 * Interface for the ECUC definition of a container
 */
public interface IGDefContainer extends IGDefEcucElement {
}
