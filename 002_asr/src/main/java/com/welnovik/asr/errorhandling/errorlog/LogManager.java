package com.welnovik.asr.errorhandling.errorlog;

import com.welnovik.asr.errorhandling.operationstatus.ApiOperationStatusTngWrapper;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton that turns log calls into operation status messages on the code generator context set
 * through setCodeGeneratorContext.
 */
public class LogManager {


  /**
    *   Context for a specific log step
    */
  public class Context implements AutoCloseable {
    
    public Context(String logId) {   
    }

    @Override
    public void close() {
    }
  }

  private Context m_localContext = null;
  /**
   * Lazily created in get() with no synchronization, so concurrent first calls may create more
   * than one instance.
   */
  private static LogManager instance = null;
  private CodeGeneratorContext m_cGencontext = null;
  private Set<String> m_RegisteredMessageCodes = new HashSet<>();

  /**
   * @return static instance of Log Manager
   */
  public static LogManager get() {
    if (instance == null) {
      instance = new LogManager();
    }
    return instance;
  }

  /**
   * Returns the shared log context, creating it on first use.
   * 
   * @param message   Description text for what is going on in this context
   * 
   * @return log context
   */
  public Context begin(String message, Object... arguments) {
    // Only the first message creates the context; later calls return the same object and ignore
    // their message and arguments.
    if (m_localContext == null) {
      m_localContext = new Context(message);
    }
    return m_localContext;
  }


  /**
   * Method to set the CodeGeneratorContext in the LogManager
   * @param cGenContext - CodeGeneratorContext 
   */
  public void setCodeGeneratorContext(CodeGeneratorContext cGenContext){
    this.m_cGencontext = cGenContext;
  }

  /**
   * Report a module general message to the editor
   * @param messageTemplate - message template
   * @param params - message or exception
   */
  public void info(String messageTemplate, Object... params) {
    // Severity 1 also selects the general-message default code in reportApiStatus.
    reportApiStatus(1, messageTemplate, params);
  }

  /**
   * Report a module general message to the editor. DEBUG not implemented yet, 
   * thus message is transformed into an info message. 
   * @param messageTemplate - message template
   * @param params - message or exception
   */
  public void debug(String messageTemplate, Object... params) {
    // Debug shares severity 1 with info, so it is reported as an info message.
    reportApiStatus( 1, messageTemplate , params);
  }

  /**
   * Report a module warning message to the editor
   * @param messageTemplate - message template
   * @param params - message or exception
   */
  public void warn(String messageTemplate, Object... params) {
    reportApiStatus( 2, messageTemplate, params );
  }

  /**
   * Report an internal error message to the editor
   * @param messageTemplate - message template
   * @param params - message or exception
   */
  public void error(String messageTemplate, Object... params) {
    // Any severity other than 1 falls back to the internal-error default code when no identifier
    // and code are passed.
    reportApiStatus( 4, messageTemplate, params);
  }

  /**
   * Try to extract the status code api parameters from the message template parameters. Reports the message to the editor.
   * API parameters are expected to be the last two elements of the parameters array. Format:
   *    messageIdentifier,code
   * e.g. messageIdentifier = key of the message template.
   * In case no api parameters are provided, a default code is selected and the message text is extracted.
   * @param messageSeverity - severity of status message
   * @param messageTemplate - message template
   * @param params - message or exception
   */
  private void reportApiStatus(int messageSeverity, String messageTemplate, Object... params) {
    String messageIdentifier = null;
    String messageCode = null;
    Object[] messageParameters = null;
    // Try to extract the status code api parameters from the message template parameters, expected format:
    //    messageIdentifier,code
    // e.g. messageIdentifier = key of the message template, code = "OS_0001"
    if (params.length > 1 ) {
      // Last elements of the message parameter list are expected to be the message identifier and status code
      // example: ... , "MESSAGE_KEY", "OS_0001")
      messageIdentifier = params[params.length-2].toString();
      // toString() throws on a null element here.
      messageCode = params[params.length-1].toString();
      messageParameters = params;
    } else {
      // No api parameters provided, so selecting as default a text message and extract the message text, example:
      //    ..., "description of an error")
      // severity 1 = info
      if(1 == messageSeverity) {
        messageIdentifier = "GENERATOR_GENERAL_MESSAGE";
        messageCode = "OS_35";
      } else {
        messageIdentifier = "GENERATOR_INTERNAL_ERROR";
        messageCode = "OS_36";
      }
      // A single Throwable has its message appended to the template, e.g. "Load failed" plus
      // "timeout" gives "Load failed timeout".
      if(params.length ==1 && params[0] instanceof Throwable ) {
        messageParameters = new Object[]{
            messageTemplate + " " + ((Throwable)params[0]).getMessage()
          };
      } else {
        messageParameters = new Object[]{
          messageTemplate
        };
      }
    }
    // Each code is registered once per LogManager; the set keeps what register returned, which may
    // differ from the code passed in.
    if (!m_RegisteredMessageCodes.contains(messageCode)) {
      messageCode = OperationStatusRegistry.register( 
          ApiOperationStatusTngWrapper.class, // use this class for message template lookup
          messageIdentifier, // Key for message template lookup
          messageCode, // id to use for message code
          messageSeverity); // severity to use
      m_RegisteredMessageCodes.add(messageCode);
    }
    // Throws NullPointerException if setCodeGeneratorContext has not been called first.
    m_cGencontext.addMessage(
      new ApiOperationStatusTngWrapper(
        messageCode,
        messageSeverity,
        messageParameters,
        false
      )
    );
  }
}
