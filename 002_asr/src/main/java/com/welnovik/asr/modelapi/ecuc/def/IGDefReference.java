package com.welnovik.asr.modelapi.ecuc.def;

/**
 * This IGObject represents an 'Reference' from the ModuleDef scheme.
 */
public interface IGDefReference extends IGDefEcucElement {
}
