package com.welnovik.asr.modelapi.generic.exceptions;

/**
 * A exception with a {@link String} message. This is send when a operation is not supported on specific node.
 *
 */
public class NodeNotSupportedException extends Exception {
  /**
   * constructor without message.
   */
  public NodeNotSupportedException() {}

  /**
   * message consistent constructor.
   * 
   * @param message
   *        exceptionMsg String
   */
  public NodeNotSupportedException(String message) {
    // The message becomes the detail message. The no-argument constructor leaves the message null.
    super(message);
  }
}
