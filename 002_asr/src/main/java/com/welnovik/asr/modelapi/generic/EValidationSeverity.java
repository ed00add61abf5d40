package com.welnovik.asr.modelapi.generic;

/**
 * Defines the possible severities of test results.
 *
 */
public enum EValidationSeverity {
    /**
     * The order of the constants sets their ordinal values, so reordering changes any
     * ordinal-based comparison.
     */
    INFO, ERROR, WARNING, CANCEL, UNKNOWN
}
