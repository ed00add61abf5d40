package com.welnovik.asr.validation;

import com.welnovik.asr.modelapi.generic.EValidationSeverity;
import com.welnovik.asr.modelapi.generic.IGBaseObject;

/**
 * Collects validation problems and exceptions raised while validation rules run.
 */
public interface IValidationProblemsReporter {
    /**
     * Report error, warning or an information. The first argument specifies the problem severity.
     * 
     * @param problemObject
     *            - problem affected object
     * @param severity
     *            - error, warning or an information
     * @param messagePattern
     *            - message pattern
     * @param messageArguments
     *            - Arguments for message pattern
     */
    public void reportProblem(IGBaseObject problemObject, EValidationSeverity severity, String messagePattern, Object... messageArguments);

    /**
     * Reports error, warning or an information. A problem object doesn't need to be specified.
     * 
     * @param severity
     *            - error, warning or an information
     * @param messagePattern
     *            - message pattern
     * @param messageArguments
     *            - Arguments for message pattern
     */
    public void reportProblem(EValidationSeverity severity, String messagePattern, Object... messageArguments);

    /**
     * Reports an exception occurred during validation.
     * 
     * @param exception
     *            - exception thrown during validation
     * @param messagePattern
     *            - message pattern
     * @param messageArguments
     *            - Arguments for message pattern
     */
    public void logException(Throwable exception, String messagePattern, Object... messageArguments);

}
