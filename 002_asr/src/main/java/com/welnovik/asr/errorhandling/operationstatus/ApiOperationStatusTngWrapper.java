package com.welnovik.asr.errorhandling.operationstatus;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.ResourceHandler;

import java.util.Date;

/**
 * Operation status for generator
 * @extends APIOperationStatus
 */
public class ApiOperationStatusTngWrapper extends APIOperationStatus 
{

  /**
   * Runs once when the class loads, so the bundle exists before any status of this type looks up
   * its text.
   */
  static
  {
    try {
      // Register resource bundle for translation
      ResourceHandler.registerResourceBundle( 
          "ApiOperationStatusTngWrapper",
          "com.welnovik.asr.errorhandling.operationstatus.resources",
          ApiOperationStatusTngWrapper.class.getClassLoader() );
    } catch (Exception ex) {
      // Raising an Error makes class initialization fail, and later uses of the class get
      // NoClassDefFoundError instead of a status missing its text.
      throw new Error( "Failed to load resource " + "com.welnovik.asr.errorhandling.operationstatus.resources", ex );
    }
  }


  /**
  * Constructs an APIOperationStatus with parameters.
  * 
  * @param code
  * The code of this message.
  * @param severity
  * The severity of this message.
  * @param parameters
  * The parameters for the message
  * @param userStatus
  * <code>true</code> if this message should be displayed to the user
  */
  public ApiOperationStatusTngWrapper( String code, int severity, Object[] parameters, boolean userStatus )
  {
    super(code, severity, parameters, userStatus);
  }
  /**
  * Constructs an APIOperationStatus with a specified timestamp and
  * parameters.
  * 
  * @param code
  * The code of this message.
  * @param severity
  * The severity of this message.
  * @param parameters
  * The parameters for the message
  * @param userStatus
  * <code>true</code> if this message should be displayed to the user
  * @param timestamp
  * The time stamp for this message
  */
  public ApiOperationStatusTngWrapper( String code, int severity, Object[] parameters, boolean userStatus, Date timestamp )
  {
    super(code, severity, parameters, userStatus, timestamp);
  }

  /**
   * Must match the name registered in the static block, or message lookup uses a different bundle.
   */
  public String getResourceBundleName()
  {
    // Function should be overwritten for reading messages from own properties files.
    return "ApiOperationStatusTngWrapper";
  }
}
