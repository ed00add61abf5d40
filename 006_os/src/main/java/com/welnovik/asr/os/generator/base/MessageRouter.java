/*
 * Routes generator status messages to one of two sinks, a validation problem reporter or the
 * shared LogManager, according to the reporting channel each message carries, and records which
 * severities have been emitted. One lazily created instance holds four flags that addMessage only
 * ever sets to true; the getters read them back. The only way to start again with every flag false
 * is clearInstance followed by getInstance. Each addMessage overload accepts only its own channel,
 * and a message sent through the other overload is logged as an internal error and sets no flag.
 */
package com.welnovik.asr.os.generator.base;

import com.welnovik.asr.errorhandling.errorlog.LogManager;
import com.welnovik.asr.modelapi.generic.EValidationSeverity;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.validation.IValidationProblemsReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageRouter {
    /**
     * Null until the first getInstance call, and null again after clearInstance.
     */
    private static MessageRouter instance = null;
    private LogManager m_logManager = null;

    /**
     * Each flag starts false and becomes true the first time a message of that severity is routed;
     * nothing on this instance sets it back.
     */
    private Boolean               m_isInfo = false;
    private Boolean               m_isWarn = false;
    private Boolean               m_isDebug = false;
    private Boolean               m_isError = false;

    /**
     * The LogManager is fetched once per instance, so a new one is obtained only after
     * clearInstance.
     */
    private MessageRouter() {
        m_logManager = LogManager.get();
    }
    
    public static MessageRouter getInstance() {
        if (instance == null) {
            instance = new MessageRouter();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }
    
    public void addMessage(IValidationProblemsReporter problemCollector, IGBaseObject osElement,
        OsGeneratorStatusMessages status) {
        if (status.getMessageReportingChannel() == OsGeneratorStatusMessages.ReportingChannel.PROBLEMCOLLECTOR) {
            switch (status.getMessageSeverity()) {
            // Debug messages reach the problem collector as INFO, so only m_isDebug tells them
            // apart from real info messages.
            case SEVERITY_DEBUG:
                problemCollector.reportProblem(osElement, EValidationSeverity.INFO, status.getMessageTemplate(),
                    status.getMessageParams());
                m_isDebug = true;
                break;
            case SEVERITY_INFO:
                problemCollector.reportProblem(osElement, EValidationSeverity.INFO, status.getMessageTemplate(),
                    status.getMessageParams());
                m_isInfo = true;
                break;
            case SEVERITY_WARNING:
                problemCollector.reportProblem(osElement, EValidationSeverity.WARNING, status.getMessageTemplate(),
                    status.getMessageParams());
                m_isWarn = true;
                break;
            case SEVERITY_ERROR:
                problemCollector.reportProblem(osElement, EValidationSeverity.ERROR, status.getMessageTemplate(),
                    status.getMessageParams());
                m_isError = true;
                break;
            // Any other severity is neither reported nor flagged.
            default:
                break;
            }
        } else {
            String message = "Internal error: The following message should be reported via the LogManager (is: Problems Collector): "
                + status.getMessageCode();
            m_logManager.error(message);
        }
    }

    public void addMessage(OsGeneratorStatusMessages status) {
        if (status.getMessageReportingChannel() == OsGeneratorStatusMessages.ReportingChannel.LOGMANAGER) {
            Object[] params = null;
            if (status.getMessageParams() == null) {
                // the first place-holder expects the ID, the second expects the Code in the template
                // strings are replaced for each parameter given in sequence
                params = new Object[2];
                params[0] = status.getMessageIdentifier();
                params[1] = status.getMessageCode();
            } else {
                // The message's own parameters come first, then identifier and code, so params {a,
                // b} become {a, b, id, code}; the list is copied into an ArrayList because the
                // list from Arrays.asList cannot grow.
                List<Object> paramsList = new ArrayList<Object>(Arrays.asList(status.getMessageParams()));
                paramsList.add(status.getMessageIdentifier());
                paramsList.add(status.getMessageCode());
                params = paramsList.toArray();
            }
            if (OsGeneratorStatusMessages.MessageSeverity.SEVERITY_INFO == status.getMessageSeverity()) {
            	m_isInfo = true;
                m_logManager.info(status.getMessageTemplate(), params);
            } else if (OsGeneratorStatusMessages.MessageSeverity.SEVERITY_DEBUG == status.getMessageSeverity()) {
            	m_isDebug   = true;
                m_logManager.debug(status.getMessageTemplate(), params);
            } else if (OsGeneratorStatusMessages.MessageSeverity.SEVERITY_WARNING == status.getMessageSeverity()) {
            	m_isWarn = true;
                m_logManager.warn(status.getMessageTemplate(), params);
            } else {
            	m_isError = true;
                m_logManager.error(status.getMessageTemplate(), params);
            }
        } else {
            // The message is not forwarded anywhere; only its code is logged, and no severity flag
            // changes.
            String message = "Internal error: The following message should be reported via the Problems Collector (is: LogManager): "
                + status.getMessageCode();
            m_logManager.error(message);

        }
    }
    
    /**
     * Check if the message router is working in silent mode which means,
     * that the log manager is not available.
     * @return - true for silent mode
     */
    public boolean isSilentMode() {
        return (m_logManager == null);
    }

	public Boolean getIsError() {
		return m_isError;
	}

	public Boolean getIsWarn() {
		return m_isWarn;
	}

	public Boolean getIsDebug() {
		return m_isDebug;
	}

	public Boolean getIsInfo() {
		return m_isInfo;
	}
}
