package com.welnovik.asr.modelapi.generic.exceptions;

/**
 * Checked exception thrown when a definition is invalid: of the wrong type, or not found for the
 * element it is used on.
 */
public class DefinitionException extends Exception {

  /**
   * Carries only a message; no cause is kept.
   */
  public DefinitionException(String message) {
    super(message);
  }

}
