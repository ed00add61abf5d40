/*
 * Gathers the strings used for IOC: keys for sender and receiver properties, data types and
 * channel settings; values those settings can take; headings for sections of generated output;
 * names of macros, defines, C types and library operations; C syntax fragments; and make variable
 * pieces for listing object files. Nothing is computed, and each entry is a plain final String.
 */
package com.welnovik.asr.os.generator.constants;

/**
 * Definition ids for basic entries related to IocCommunication parameters.
 */
public class ConstOsIocNgComm {
    public static final String SECTION_NAME                 = "IOC";
    /**
     * Ioc_ in mixed case, distinct from the upper-case IOC_ in the define and macro names further
     * down.
     */
    public static final String IOC_C_PREFIX                 = "Ioc_";
    /**
     * Each of these strings is a readable heading for one part of the output, not a key.
     */
    public static final String IOC_SECTION_NAME_MACROS      = "Channel Initializers";
    public static final String IOC_SECTION_NAME_TYPEDEFS    = "Typedefs for Buffers";
    public static final String IOC_SECTION_NAME_CONST       = "Channel Configurations";
    public static final String IOC_SECTION_NAME_CHANNEL_ID  = "Channel IDs";
    public static final String IOC_SECTION_NAME_TYPES       = "Buffer data types";
    public static final String IOC_SECTION_NAME_CHANNEL_INIT= "Configuration Initializer";
    public static final String IOC_SECTION_NAME_BUFFERS     = "Channel Buffers";
    public static final String IOC_SECTION_NAME_OPS         = "Operations";
    public static final String IOC_SECTION_NAME_USRMACROS   = "IOC channel user macros";

    // Definition of the interface operations
    public static final String IOC_LIB_INTERFACE_READ       = "IOC_Read";
    /**
     * Read/write and send/receive form two pairs of library operation names.
     */
    public static final String IOC_LIB_INTERFACE_WRITE      = "IOC_Write";
    public static final String IOC_LIB_INTERFACE_SEND       = "IOC_Send";
    public static final String IOC_LIB_INTERFACE_RECV       = "IOC_Receive";
    
    // Top level section definition
    public static final String IOC_RECEIVER_PROPERTIES      = "OsIocReceiverProperties";
    public static final String IOC_SENDER_PROPERTIES        = "OsIocSenderProperties";
    public static final String IOC_SENDER_ID                = "OsIocSenderId";
    public static final String IOC_SENDING_APPLICATION_REF  = "OsIocSendingOsApplicationRef";
    public static final String IOC_RECEIVING_APPLICATION_REF= "OsIocReceivingOsApplicationRef";

    // Usage of datatypes definition
    public static final String IOC_DATATYPE                 = "OsIocDataType";
    public static final String IOC_DATATYPE_NAME            = "DataTypeName";
    public static final String IOC_VARIABLE_LENGTH          = "VariableLength";
    public static final String IOC_DATATYPE_INLCUDE_HEADER  = "OsIocDataTypeIncludeHeader";
    public static final String IOC_INCLUDE_HEADER_NAME      = "IncludeHeaderName";
    
    // Channel configuration definitions
    public static final String IOC_CFG_COMMUNICATION_TYPE   = "OsIocCommunicationSemantics";
    /**
     * Two alternative keys under the communication semantics key: last-is-best and queued.
     */
    public static final String IOC_CFG_LASTISBEST_COMMUNICATION  = "OsIocLastIsBestCommunication";
    public static final String IOC_CFG_QUEUED_COMMUNICATION      = "OsIocQueuedCommunication";
    public static final String IOC_CFG_DATA_INITIALIZER    = "OsIocInitValueSymbol";
    public static final String IOC_CFG_BUFFER_LENGTH       = "OsIocBufferLength";
    public static final String IOC_CFG_SENDER_API_TRAPPING = "OsIocSenderApiIsTrapping";
    public static final String IOC_CFG_INTRA_CORE_LOCK_TYPE       = "OsIocIntraCoreLockType";
    /**
     * INTERRUPT_LOCK and NO_LOCK are values of the intra-core lock type key, not keys, which is
     * why their names follow a different pattern.
     */
    public static final String IOC_CFGVAL_LOCK_TYPE_INTERRUPT     = "INTERRUPT_LOCK";
    public static final String IOC_CFGVAL_LOCK_TYPE_NONE            = "NO_LOCK";
    public static final String IOC_CFG_USE_INTER_CORE_LOCK         = "OsIocUseInterCoreLock";

    // defines for code generation
    public static final String IOC_DEFINE_TRUE              = "IOC_TRUE";
    /**
     * Symbols written out as they stand; queued and unqueued each have a plain form and an _EXT
     * form.
     */
    public static final String IOC_DEFINE_FALSE             = "IOC_FALSE";
    public static final String IOC_DEFINE_QUEUED            = "IOC_QUEUED";
    public static final String IOC_DEFINE_UNQUEUED          = "IOC_UNQUEUED";
    public static final String IOC_DEFINE_QUEUED_EXT        = "IOC_QUEUED_EXT";
    public static final String IOC_DEFINE_UNQUEUED_EXT      = "IOC_UNQUEUED_EXT";
    public static final String IOC_DEFINE_NULL              = "IOC_NULL";
    
    /**
     * Macro names, plus the name of the channel configuration constant.
     */
    public static final String IOC_MACRO_NCHANNELS          = "IOC_CFG_NCHANNELS";
    public static final String IOC_MACRO_CHANNEL_INIT       = "IOC_CHANNEL_CONFIGURATIONS";
    public static final String IOC_MACRO_PRIMITIVE_INIT     = "IOC_DATA_ELEMENT_LENGTH";
    public static final String IOC_MACRO_OFFSETOF           = "IOC_OFFSETOF";
    public static final String IOC_CONFIG_CHANNEL_CONST_NAME= "IOC_channelConfigurations";

    // name prefix for linkage of datatype header files
    public static final String IOC_REL_GEN_PATH             = "src/";
    /**
     * IOC_REL_GEN_PATH already ends in a slash, so a name placed after it, such as Ioc_data_
     * followed by a channel name, needs no extra separator.
     */
    public static final String IOC_CH_DATA_FILE_NAME_PREFIX = "Ioc_data_";

    // Textual description for C parser and generator
    public static final String WS                           = " ";
    /**
     * APPSEP is two underscores, that is UL twice, so it stays distinguishable from a single
     * underscore inside a name.
     */
    public static final String UL                           = "_";
    public static final String APPSEP                       = "__";
    /**
     * C comment delimiters; the continuation text is space, asterisk, space, giving the usual
     * leading star of a block comment line.
     */
    public static final String IOC_C_COMMENT_OPEN           = "/*";
    public static final String IOC_C_COMMENT_CLOSE          = "*/";
    public static final String IOC_C_COMMENT_CONTINUE       = " * ";
    public static final String IOC_C_AUTOSAR_RETURN         = "Std_ReturnType";
    public static final String IOC_C_CAST_TO_VOID_PTR       = "(void *)";
    public static final String IOC_C_FILE_EXTENSION_C       = ".c";
    
    // Definitions from Communication Library
    public static final String IOC_CONF_DATA_TYPE_NAME      = "ioc_config_t";
    /**
     * Type names as spelled in the communication library's C code.
     */
    public static final String IOC_UINT32_DATA_TYPE_NAME    = "ioc_uint32_t";
    public static final String IOC_ADDRESS_DATA_TYPE_NAME   = "ioc_address_t";
    public static final String IOC_BOOLEAN_DATA_TYPE_NAME   = "ioc_boolean_t";
    public static final String IOC_STATE_DATA_TYPE_NAME     = "ioc_state_t";
    public static final String IOC_VARLENGTH_TYPE_NAME      = "ioc_varlength_t";
    public static final String IOC_INTLENGTH_TYPE_NAME      = "ioc_ilength_t";
    
    // Makefile data items for configuration of the used objects
    public static final String IOC_MAKE_VAR_OBJS_PREFIX     = "IOC_OBJS_";      // Prefix for variables
    /**
     * KERN and APP are the parts that tell kernel objects from user objects; IOC_OBJS_ followed by
     * KERN would read IOC_OBJS_KERN.
     */
    public static final String IOC_MAKE_VAR_NM_OBJS_PREFIX  = "IOC_NM_OBJS_";   // Prefix for variables
    public static final String IOC_MAKE_VAR_OBJS_KERNEL     = "KERN";
    public static final String IOC_MAKE_VAR_OBJS_USER       = "APP";
    /**
     * These keep make's $(...) syntax, so the output path and object suffix are expanded by make,
     * not by the generator.
     */
    public static final String IOC_MAKE_VAR_OUTPUT_PATH     = "$(Ioc_OUTPUT_PATH)";
    public static final String IOC_MAKE_OBJ_SUFFIX          = ".$(OBJ_FILE_SUFFIX)";   


}
