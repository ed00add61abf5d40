package com.welnovik.asr.modelapi.ecuc.def;

  /**
   * An interface for the IGBaseObject EcucBswModuleDef
   */
  public interface IGDefModule extends IGDefEcucElement {
  
  }
