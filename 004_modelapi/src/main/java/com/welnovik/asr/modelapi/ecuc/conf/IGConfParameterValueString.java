package com.welnovik.asr.modelapi.ecuc.conf;

import java.util.Set;

/**
 * A String parameter that also exposes the literal set gathered from its definition.
 */
public interface IGConfParameterValueString extends IGConfParameterValue<String> {
  /**
   * The possible values of the input string, collected during the parsing of the definition file
   *
   * @return All set literals.
   */
  Set<String> getPossibleValues();

  /**
   * Is set possible values.
   *
   * @return true, if at least one possible value was stored.
   */
  boolean isSetPossibleValues();

}
