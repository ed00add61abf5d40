/*
 * Signals comment data that fails validation, carrying only a message.
 */
package com.welnovik.asr.modelapi.generic.exceptions;

public class InvalidCommentDataException extends Exception {

  public InvalidCommentDataException(String message) {
    super(message);
  }

}
