package com.welnovik.asr.outputframework.generator;

/**
 * Thrown by a generator launcher when the code generation could not be completed.
 */
public class GenerationFailedException extends Exception {
    private static final long serialVersionUID = 1L;

    public GenerationFailedException(String message) {
        super(message);
    }

    /**
     * Keeps the cause so the underlying error appears in the stack trace.
     */
    public GenerationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
