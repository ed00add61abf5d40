package com.welnovik.asr.validation;

import com.welnovik.asr.modelapi.generic.IGBaseObject;

/**
 * A check that first declares which objects it handles and then reports its findings through a
 * problems reporter.
 */
public interface IValidationRule {
    /**
     * Signalizes whether the rule can validate specified object.
     * 
     * @param rootObject
     *            - Object that potentially can be validated
     * @return true - if the rule is able to validate a given object, false - otherwise
     */
    public boolean canValidateObject(final IGBaseObject rootObject);

    /**
     * Validates a given object. If potential validation problem is spotted rule can report it by using ValidationProblemsReporter
     * 
     * @param rootObject
     *            - Object that needs to be validated
     * @param problemsReporter
     *            - Object used for reporting any validation problems or logging exceptions occurred during rule execution
     */
    public void validateObject(final IGBaseObject rootObject, IValidationProblemsReporter problemsReporter);
}
