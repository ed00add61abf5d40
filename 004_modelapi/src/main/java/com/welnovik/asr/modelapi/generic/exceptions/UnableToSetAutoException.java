package com.welnovik.asr.modelapi.generic.exceptions;

/**
 * <p>
 * Unable to Set auto contain. It might be invalid input.
 * </p>
 *
 */
public class UnableToSetAutoException extends Exception {


  /**
   * message consistent constructor.
   * 
   * @param message
   *        exceptionMsg String
   */
  public UnableToSetAutoException(String message) {
    // The message is the only detail kept; no constructor takes a cause.
    super(message);
  }



}
