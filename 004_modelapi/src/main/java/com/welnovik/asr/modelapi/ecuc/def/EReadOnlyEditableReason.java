/*
 * Lists read-only reasons, each with a fixed integer code starting at 1, read back through
 * getValue.
 */
package com.welnovik.asr.modelapi.ecuc.def;

public enum EReadOnlyEditableReason {

    XPATH_EXPRESSION_EVALUES_TO_FALSE(1), CONFIGTIME_INVALID(2);

    private int value;

    private EReadOnlyEditableReason(int value) {

        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
