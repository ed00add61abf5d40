package com.welnovik.asr.os.generator.db;

/**
 * Constants that define the configuration file keys
 *
 */

public interface GenDataBaseStruct {

    /** table key of the Interrupt table */
    String KEY_INTERRUPT = "INTERRUPT";

    /** table key of the Timer table */
    String KEY_TIMER = "TIMER";

    /** table key of the type table */
    String KEY_TYPE = "TYP";

    /** table key of the Parameter table */
    String KEY_PARAMETER = "PARAMETER";

    /** table key of the internal interrupt table */
    String KEY_INTERNALINTERRUPT = "INTERNALINTERRUPT";

    /** variable name column of the Parameter table */
    int FIELD_VARIABLENAME = 3;

    /** variable value column of the Parameter table */
    int FIELD_VARIABLEVALUE = 4;

    // constants for table key INTERNALINTERRUPT

    /** 3rd field INTERNALINTERRUPT table (name of the interrupt) */
    int FIELD_INTERNALINTERRUPTNAME = 3;

    /** 4th field INTERNALINTERRUPT table (source of the interrupt) */
    int FIELD_INTERNALINTERRUPTSOURCE = 4;

    /** 5th field INTERNALINTERRUPT table (priority of the interrupt) */
    int FIELD_INTERNALINTERRUPTPRIORITY  = 5;

    /** 6th field INTERNALINTERRUPT table (Name of the handling function) */
    int FIELD_INTERNALINTERRUPTFUNCTION  = 6;

    /** 7th field INTERNALINTERRUPT table (Core ID the interrupt has been assigned to) */
    int FIELD_INTERNALINTERRUPTCOREID  = 7;
}
