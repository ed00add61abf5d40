package com.welnovik.asr.modelapi.generic.exceptions;

/**
 * <p>
 * Unable to Set source contain. It might be invalid input.
 * </p>
 *
 */
public class UnableToSetSourceException extends Exception {


  /**
   * message consistent constructor.
   * 
   * @param message
   *        exceptionMsg String
   */
  public UnableToSetSourceException(String message) {
    // The message is the only detail kept; no constructor takes a cause.
    super(message);
  }



}
