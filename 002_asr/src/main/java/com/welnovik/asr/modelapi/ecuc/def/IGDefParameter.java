package com.welnovik.asr.modelapi.ecuc.def;

/**
 * This IGObject represents an 'Parameter' from the ModuleDef scheme.
 */
public interface IGDefParameter extends IGDefEcucElement {

}
