package com.welnovik.asr.os.generator.base;

/**
 * Thrown when the generator data model is not correctly initialized.
 */
public class NotInitializedException extends Exception {

    /**
     * Fixed serial version so that serialized instances stay compatible.
     */
    private static final long serialVersionUID = -1273110361139413806L;

    public NotInitializedException() {
        // The message is fixed, so callers cannot add detail about which part of the data model
        // failed.
        super("Internal error: the generator data model is not correctly initialized.");
    }
}
