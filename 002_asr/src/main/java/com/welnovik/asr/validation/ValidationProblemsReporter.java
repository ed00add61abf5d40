/*
 * Turns validation reports into operation-status messages on the code generator context, and
 * passes exceptions to java.util.logging. Each report's message code is cut from its pattern and
 * registered with OperationStatusRegistry the first time this reporter sees it. The message then
 * added carries that code, the mapped severity and the arguments.
 */
package com.welnovik.asr.validation;

import com.welnovik.asr.errorhandling.operationstatus.ApiOperationStatusTngWrapper;
import com.welnovik.asr.modelapi.generic.EValidationSeverity;
import com.welnovik.asr.modelapi.generic.IGBaseObject;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class ValidationProblemsReporter implements IValidationProblemsReporter {
    private CodeGeneratorContext m_cGencontext = null;
    /**
     * Holds the codes returned by registration, per reporter instance, so a code is not registered
     * again on later reports.
     */
    private Set<String> m_RegisteredMessageCodes = new HashSet<String>();

    public ValidationProblemsReporter(CodeGeneratorContext cGenContext) {
        m_cGencontext = cGenContext;
    }

    @Override
    public void reportProblem(IGBaseObject problemObject, EValidationSeverity severity, String messagePattern,
            Object... messageArguments) {
        String messageCode = null;
        // The code is the text from index 1 up to the first ']', so "[VAL_01] bad value" gives
        // "VAL_01"; a pattern without ']' leaves the code null, and null is then checked and
        // registered like any other code.
        if (messagePattern.contains("]")) {
            messageCode = messagePattern.substring(1, messagePattern.indexOf(']'));
        }
        int messageSeverity = getOperationStatusSeverity(severity);

        if (!m_RegisteredMessageCodes.contains(messageCode)) {
            messageCode = OperationStatusRegistry.register(ApiOperationStatusTngWrapper.class, messageCode,
                    messageCode, messageSeverity);
            m_RegisteredMessageCodes.add(messageCode);
        }
        m_cGencontext.addMessage(new ApiOperationStatusTngWrapper(messageCode, messageSeverity, messageArguments, false));
    }

    @Override
    public void reportProblem(EValidationSeverity severity, String messagePattern, Object... messageArguments) {
        this.reportProblem(null, severity, messagePattern, messageArguments);
    }

    @Override
    public void logException(Throwable exception, String messagePattern, Object... messageArguments) {
        LogRecord record = new LogRecord(Level.SEVERE, messagePattern);
        record.setParameters(messageArguments);
        record.setThrown(exception);
        record.setLoggerName(ValidationProblemsReporter.class.getName());
        Logger.getLogger(ValidationProblemsReporter.class.getName()).log(record);
    }

    // Maps validation severity to the operation status severity codes (error 4, warning 2, info 1, otherwise 0).
    private int getOperationStatusSeverity(EValidationSeverity severity) {
        // A null severity throws NullPointerException here.
        if (severity.equals(EValidationSeverity.ERROR)) {
            return 4;
        } else if (severity.equals(EValidationSeverity.WARNING)) {
            return 2;
        } else if (severity.equals(EValidationSeverity.INFO)) {
            return 1;
        }
        return 0;
    }
}
