/*
 * Unchecked exception with a message, a cause or both, so generator code can abort on a
 * configuration error without declaring it.
 */
package com.welnovik.asr.os.generator.base;

public class CtxtException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CtxtException(String message) {
        super(message);
    }

    public CtxtException(Throwable cause) {
        super(cause);
    }

    public CtxtException(String message, Throwable cause) {
        super(message, cause);
    }
}
