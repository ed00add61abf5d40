package com.welnovik.asr.modelapi.ecuc.def;

/** 
 * This IGObject represents an 'EcucAbstractElement' from the ModuleDef scheme.
*/
public interface IGDefEcucElement {
  String getShortName();

  /**
   * Looks up a child definition by name and expected type.
   */
  IGDefEcucElement getChild( String name, Class<?> type );

  Object getDefaultValue();
}
