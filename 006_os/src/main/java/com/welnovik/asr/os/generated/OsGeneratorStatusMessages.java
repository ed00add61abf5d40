package com.welnovik.asr.os.generated;

/**
 * The following message templates can used to print information, warnings and
 * errors during code generation.<br>
 * If a message depends on configurations, the variant with String-objects
 * should be used to pass the appropriate values.<br>
 * (e.g., OsGeneratorStatusMessages.OS_INIT_CORE_HAS_NO_APP(initCoreId))
 *
 */
public class OsGeneratorStatusMessages {

	/**
	 * Prefix used for message codes
	 */
	public static final String CODEPREFIX = "OS";

	/**
	 * Possible message severities
	 */
	static public enum MessageSeverity {
		/**
		 * Severity has no ordering method, and DEBUG sits between WARNING and ERROR in declaration
		 * order, so a check based on ordinal() would not see a steadily rising severity.
		 */
		SEVERITY_INFO, SEVERITY_WARNING, SEVERITY_DEBUG, SEVERITY_ERROR
	}

	/**
	 * Possible reporting channels
	 */
	static public enum ReportingChannel {
		/**
		 * Each factory fixes its channel, so a caller cannot choose where a given message is
		 * reported.
		 */
		PROBLEMCOLLECTOR,
		LOGMANAGER;
	}

	/**
	 * All fields are set only by the private constructor and have no setters, so an instance never
	 * changes after creation apart from the contents of the parameter array.
	 */
	private String m_messageIdentifier = null;

	private String m_messageTemplate = null;
	private String m_messageCode = null;
	private MessageSeverity m_messageSeverity = null;
	private ReportingChannel m_messageReportingChannel = null;
	private Object[] m_messageParams = null;

	/**
	 * Message object constructor
	 * @param messageId id/identifier of the message
	 * @param messageCode code of the message
	 * @param messageSeverity severity of the message
	 * @param messageTemplate message template
	 * @param channel reporting channel
	 * @param messageParams parameters used during message creation
	 */
	private OsGeneratorStatusMessages(String messageId, Integer messageCode, MessageSeverity messageSeverity, String messageTemplate, ReportingChannel channel, Object [] messageParams)
	{
		m_messageIdentifier = messageId;
		// The numeric code is stored as text once here. Every factory passes an int literal, which
		// is boxed, so the toString() call never sees null.
		m_messageCode = messageCode.toString();
		m_messageSeverity = messageSeverity;
		m_messageTemplate = messageTemplate;
		m_messageReportingChannel = channel;
		// The array is stored as given, without copying. Messages without placeholders pass null
		// instead of an empty array.
		m_messageParams = messageParams;
	}

	/**
	 * Returns the identifier of the message
	 * @return the message identifier
	 */
	public String getMessageIdentifier() {
		// This identifier is the factory method name as a string, for example
		// "GENERAL_INVALID_PARAMETER". It carries no prefix, unlike getMessageCode().
		return m_messageIdentifier;
	}

	/**
	 * returns the message code of the message
	 * @return the message code
	 */
	public String getMessageCode() {
		// The prefix is joined on every call. For example, stored code "23" gives "OS_23", which
		// matches the "[OS_23]" tag at the start of the matching template.
		return CODEPREFIX + "_" + m_messageCode;
	}

	/**
	 * returns the message severity of the message
	 * @return the message severity
	 */
	public MessageSeverity getMessageSeverity() {
		// This returns the severity fixed by the factory that built the message.
		return m_messageSeverity;
	}

	/**
	 * returns the message template of the message
	 * @return the message template
	 */
	public String getMessageTemplate() {
		// This is the raw template with its placeholders still unfilled. Formatting with
		// getMessageParams() is left to the caller.
		return m_messageTemplate;
	}

	/**
	 * returns the reporting channel of the message
	 * @return the reporting channel
	 */
	public ReportingChannel getMessageReportingChannel() {
		// The receiver of the message uses this channel to route it to one of the two reporting
		// targets.
		return m_messageReportingChannel;
	}

	/**
	 * returns the parameters of the message
	 * @return the message parameters
	 */
	public Object[] getMessageParams() {
		// Parameterless messages store null, so null is passed through rather than turned into an
		// empty array. Callers must handle a null result.
		if(m_messageParams!=null) {
			// The clone keeps callers from replacing entries in the stored array. It is a shallow
			// copy, so the parameter objects themselves are shared.
			return m_messageParams.clone();
		}
		return null;
	}

	/**
	 * Message template for general information about the current configuration, to be included in log files, etc.
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_INFO_VERSION = "[" + CODEPREFIX + "_1]:*** AutosarOS {}.{}.{} Build {} ({}/{}) ***";
	/**
	 * The six values fill the six positional "{}" placeholders in order. For example, (4, 2, 1,
	 * "b", "t", "d") yields "*** AutosarOS 4.2.1 Build b (t/d) ***".
	 */
	public static final OsGeneratorStatusMessages GENERATOR_INFO_VERSION(Integer major, Integer minor, Integer patch, String build, String target, String derivate) {
		return new OsGeneratorStatusMessages("GENERATOR_INFO_VERSION", 1, MessageSeverity.SEVERITY_INFO, MESSAGETEMPLATE_GENERATOR_INFO_VERSION, ReportingChannel.LOGMANAGER, new Object[]{major, minor, patch, build, target, derivate});
	}

	/**
	 * Message used to inform users that validation was aborted due to an invalid configuration
	 */
	public static final String MESSAGETEMPLATE_VALIDATION_ABORTED = "[" + CODEPREFIX + "_2]:Os validation aborted due to invalid configuration. {0}.";
	/**
	 * This message uses the indexed "{0}" style, while its neighbours use "{}". Either way, the
	 * array order must match the placeholder order.
	 */
	public static final OsGeneratorStatusMessages VALIDATION_ABORTED(String errorMessage) {
		return new OsGeneratorStatusMessages("VALIDATION_ABORTED", 2, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_VALIDATION_ABORTED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{errorMessage});
	}
	
	/**
	 * Message used to inform users about successful generation
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_SUCCEEDED = "[" + CODEPREFIX + "_3]:OS-Generation succeeded for project {}";
	public static final OsGeneratorStatusMessages GENERATOR_SUCCEEDED(String projectName) {
		return new OsGeneratorStatusMessages("GENERATOR_SUCCEEDED", 3, MessageSeverity.SEVERITY_INFO, MESSAGETEMPLATE_GENERATOR_SUCCEEDED, ReportingChannel.LOGMANAGER, new Object[]{projectName});
	}
	
	/**
	 * Message used to inform users about generator launch error
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_START_FAILED = "[" + CODEPREFIX + "_4]:Could not launch Os generator: {}";
	public static final OsGeneratorStatusMessages GENERATOR_START_FAILED(String failReason) {
		return new OsGeneratorStatusMessages("GENERATOR_START_FAILED", 4, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERATOR_START_FAILED, ReportingChannel.LOGMANAGER, new Object[]{failReason});
	}
	
	/**
	 * Message used to inform users about final generation failure due to previous warnings / error messages
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_FAILED = "[" + CODEPREFIX + "_5]:OS-Generation failed for project {}";
	public static final OsGeneratorStatusMessages GENERATOR_FAILED(String projectName) {
		return new OsGeneratorStatusMessages("GENERATOR_FAILED", 5, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERATOR_FAILED, ReportingChannel.LOGMANAGER, new Object[]{projectName});
	}
	
	/**
	 * Message used to inform users if this distribution is an untested version
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_UNTESTED = "[" + CODEPREFIX + "_6]:This is an untested version, do not use for production code!";
	public static final OsGeneratorStatusMessages GENERATOR_UNTESTED() {
		// This message has no placeholders, so it passes null for the parameters instead of an
		// array.
		return new OsGeneratorStatusMessages("GENERATOR_UNTESTED", 6, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_GENERATOR_UNTESTED, ReportingChannel.LOGMANAGER, null);
	}
	
	/**
	 * Message used to inform users if this distribution has an expiry
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_TIMELIMIT = "[" + CODEPREFIX + "_7]:This is a time-restricted version. Days left: {}";
	/**
	 * The day count is boxed Integer data. The text only shows it and does not compare it with
	 * anything here.
	 */
	public static final OsGeneratorStatusMessages GENERATOR_TIMELIMIT(Integer days) {
		return new OsGeneratorStatusMessages("GENERATOR_TIMELIMIT", 7, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_GENERATOR_TIMELIMIT, ReportingChannel.LOGMANAGER, new Object [] {days});
	}
	
	/**
	 * Message used to inform users if the time limit of this distribution has been exceeded
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_EXPIRED = "[" + CODEPREFIX + "_8]:The time limit in the release clearance has been exceeded.";
	public static final OsGeneratorStatusMessages GENERATOR_EXPIRED() {
		// This has the same template without placeholders and null parameters as
		// GENERATOR_UNTESTED, but with ERROR severity.
		return new OsGeneratorStatusMessages("GENERATOR_EXPIRED", 8, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERATOR_EXPIRED, ReportingChannel.LOGMANAGER, null);
	}
	
	/**
	 * Message used to inform users if the link phase of the generator failed
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_LINK = "[" + CODEPREFIX + "_9]:Aborting: Link phase of generator failed. Please contact vendor.";
	public static final OsGeneratorStatusMessages GENERATOR_LINK() {
		return new OsGeneratorStatusMessages("GENERATOR_LINK", 9, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERATOR_LINK, ReportingChannel.LOGMANAGER, null);
	}
	
	/**
	 * Message used to inform users if the setup phase of the generator failed
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_SETUP = "[" + CODEPREFIX + "_10]:Aborting: Setup phase of generator failed. Please contact vendor.";
	public static final OsGeneratorStatusMessages GENERATOR_SETUP() {
		return new OsGeneratorStatusMessages("GENERATOR_SETUP", 10, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERATOR_SETUP, ReportingChannel.LOGMANAGER, null);
	}
	
	/**
	 * Message used to inform users if the generator's architecture config file could not be read.
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_ARCH_CONFIG = "[" + CODEPREFIX + "_11]:Could not read the architecture database.";
	public static final OsGeneratorStatusMessages GENERATOR_ARCH_CONFIG() {
		return new OsGeneratorStatusMessages("GENERATOR_ARCH_CONFIG", 11, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERATOR_ARCH_CONFIG, ReportingChannel.LOGMANAGER, null);
	}
	
	/**
	 * Message used to inform users if they do not have a license necessary to run this generator
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_LICENSE = "[" + CODEPREFIX + "_12]:The feature is not supported by the license. Please obtain one of the following license features: {}.";
	public static final OsGeneratorStatusMessages GENERATOR_LICENSE(String feature) {
		// The feature list is passed as one preformatted string and fills the single placeholder.
		return new OsGeneratorStatusMessages("GENERATOR_LICENSE", 12, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERATOR_LICENSE, ReportingChannel.LOGMANAGER, new Object[]{feature});
	}
	
	/**
	 * Message used to inform users if the release clearance information could not be loaded successfully
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_INCONSISTENT_RELEASE_CLEARANCE = "[" + CODEPREFIX + "_13]:The release clearance information is inconsistent.";
	public static final OsGeneratorStatusMessages GENERATOR_INCONSISTENT_RELEASE_CLEARANCE() {
		return new OsGeneratorStatusMessages("GENERATOR_INCONSISTENT_RELEASE_CLEARANCE", 13, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERATOR_INCONSISTENT_RELEASE_CLEARANCE, ReportingChannel.LOGMANAGER, null);
	}
	
	/**
	 * Message template for validation step: general checks: Elements without name
	 */
	public static final String MESSAGETEMPLATE_GENERAL_INVALID_IDENTIFIER_EMPTY = "[" + CODEPREFIX + "_20]:An Os element of type {0} was configured without name.";
	public static final OsGeneratorStatusMessages GENERAL_INVALID_IDENTIFIER_EMPTY(String elementType) {
		// Validation messages of this kind go to PROBLEMCOLLECTOR. Generator-phase failures above
		// go to LOGMANAGER.
		return new OsGeneratorStatusMessages("GENERAL_INVALID_IDENTIFIER_EMPTY", 20, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERAL_INVALID_IDENTIFIER_EMPTY, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{elementType});
	}
	
	/**
	 * Message template for validation step: general checks: Invalid identifiers: not a c identifier
	 */
	public static final String MESSAGETEMPLATE_GENERAL_INVALID_IDENTIFIER_C = "[" + CODEPREFIX + "_21]:The name of {0} {1} is not a valid C identifier.";
	public static final OsGeneratorStatusMessages GENERAL_INVALID_IDENTIFIER_C(String type, String identifier) {
		return new OsGeneratorStatusMessages("GENERAL_INVALID_IDENTIFIER_C", 21, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERAL_INVALID_IDENTIFIER_C, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{type, identifier});
	}
	
	/**
	 * Message template for validation step: general checks: Invalid identifiers: reserved os prefix
	 */
	public static final String MESSAGETEMPLATE_GENERAL_INVALID_IDENTIFIER_OS = "[" + CODEPREFIX + "_22]:The name of {0} {1} uses a reserved Autosar OS prefix.";
	public static final OsGeneratorStatusMessages GENERAL_INVALID_IDENTIFIER_OS(String type, String identifier) {
		return new OsGeneratorStatusMessages("GENERAL_INVALID_IDENTIFIER_OS", 22, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERAL_INVALID_IDENTIFIER_OS, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{type, identifier});
	}
	
	/**
	 * Message template for validation step: general checks: Invalid parameter values
	 */
	public static final String MESSAGETEMPLATE_GENERAL_INVALID_PARAMETER = "[" + CODEPREFIX + "_23]:Parameter {0} has the invalid value {1}.";
	public static final OsGeneratorStatusMessages GENERAL_INVALID_PARAMETER(String parameter, String value) {
		return new OsGeneratorStatusMessages("GENERAL_INVALID_PARAMETER", 23, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERAL_INVALID_PARAMETER, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{parameter, value});
	}
	
	/**
	 * Message template for validation step: general checks: Invalid parameter value uses default value
	 */
	public static final String MESSAGETEMPLATE_GENERAL_INVALID_PARAMETER_USE_DEFAULT = "[" + CODEPREFIX + "_24]:Parameter {0} has the invalid value [{1}] or is not configure. Default value [{2}] is used.";
	public static final OsGeneratorStatusMessages GENERAL_INVALID_PARAMETER_USE_DEFAULT(String parameter, String value, String defaultVal) {
		// This is a WARNING, not an ERROR, because the default value given as the third argument
		// is used and generation continues.
		return new OsGeneratorStatusMessages("GENERAL_INVALID_PARAMETER_USE_DEFAULT", 24, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_GENERAL_INVALID_PARAMETER_USE_DEFAULT, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{parameter, value, defaultVal});
	}
	
	/**
	 * Message template for validation step: general checks: Invalid reference
	 */
	public static final String MESSAGETEMPLATE_GENERAL_INVALID_REFERENCE = "[" + CODEPREFIX + "_25]:{0} {1}: The reference to {2} {3} is invalid.";
	public static final OsGeneratorStatusMessages GENERAL_INVALID_REFERENCE(String sourceType, String source, String targetType, String targetElem) {
		// The four arguments fill {0}..{3} in the order source type, source name, target type,
		// target name.
		return new OsGeneratorStatusMessages("GENERAL_INVALID_REFERENCE", 25, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERAL_INVALID_REFERENCE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{sourceType, source, targetType, targetElem});
	}
	
	/**
	 * Message template for validation step: general checks: More than X elements have been defined
	 */
	public static final String MESSAGETEMPLATE_GENERAL_LISTSIZE_EXCEEDED = "[" + CODEPREFIX + "_26]:More than {} {} elements have been defined.";
	public static final OsGeneratorStatusMessages GENERAL_LISTSIZE_EXCEEDED(Integer max, String type) {
		// The max argument is boxed Integer. The type name comes second, matching the two
		// positional placeholders.
		return new OsGeneratorStatusMessages("GENERAL_LISTSIZE_EXCEEDED", 26, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERAL_LISTSIZE_EXCEEDED, ReportingChannel.LOGMANAGER, new Object[]{max, type});
	}
	
	/**
	 * Message to inform the user that an element cannot be accessed/referenced by another element
	 */
	public static final String MESSAGETEMPLATE_GENERAL_PERMISSION_DENIED = "[" + CODEPREFIX + "_27]:{} {} does not have the permission to access {} {}.";
	public static final OsGeneratorStatusMessages GENERAL_PERMISSION_DENIED(String sourceType, String source, String targetType, String target) {
		return new OsGeneratorStatusMessages("GENERAL_PERMISSION_DENIED", 27, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERAL_PERMISSION_DENIED, ReportingChannel.LOGMANAGER, new Object[]{sourceType, source, targetType, target});
	}
	
	/**
	 * Message template for validation step: general checks: Duplicate reference
	 */
	public static final String MESSAGETEMPLATE_GENERAL_DUPLICATE_REFERENCE = "[" + CODEPREFIX + "_31]:{0} {1} contains a duplicate reference to the {2} {3}.";
	public static final OsGeneratorStatusMessages GENERAL_DUPLICATE_REFERENCE(String sourceType, String source, String duplicateType, String duplicateName) {
		// A duplicate reference is reported as a WARNING, unlike invalid references, which are
		// errors.
		return new OsGeneratorStatusMessages("GENERAL_DUPLICATE_REFERENCE", 31, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_GENERAL_DUPLICATE_REFERENCE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{sourceType, source, duplicateType, duplicateName});
	}
	
	/**
	 * Message to inform the user that an element is only available for the
	 * microkernel
	 */
	public static final String MESSAGETEMPLATE_QMOS_UNSUPPORTED = "[" + CODEPREFIX + "_32]:{0} {1} is only available for the microkernel.";
	public static final OsGeneratorStatusMessages QMOS_UNSUPPORTED(String element, String name) {
		return new OsGeneratorStatusMessages("QMOS_UNSUPPORTED", 32, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_QMOS_UNSUPPORTED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{element, name});
	}

	/**
	 * Information on the stack slot size
	 */
    public static final String MESSAGETEMPLATE_STACKSLOT_TOO_LARGE = "[" + CODEPREFIX + "_33]:Stack slot {} has a calculated size of {} which is larger than the allowed maximum {}.";
    /**
     * The long sizes are autoboxed to Long when placed in the Object array.
     */
    public static final OsGeneratorStatusMessages STACKSLOT_TOO_LARGE(String slotName, long slotSize, long limit) {
        return new OsGeneratorStatusMessages("STACKSLOT_TOO_LARGE", 33, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_STACKSLOT_TOO_LARGE, ReportingChannel.LOGMANAGER, new Object[]{slotName, slotSize, limit});
    }

	/**
	 * Message to inform the user that an element is only available with EB tresos AutoCore OS
	 */
	public static final String MESSAGETEMPLATE_PURE_ACOS_ONLY = "[" + CODEPREFIX + "_34]:{0} {1} is only available for EB tresos AutoCore OS but not for EB tresos Safety OS.";
	public static final OsGeneratorStatusMessages PURE_ACOS_ONLY(String element, String name) {
		return new OsGeneratorStatusMessages("PURE_ACOS_ONLY", 34, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_PURE_ACOS_ONLY, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{element, name});
    }

	/**
	 * Message to inform the user about general information
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_GENERAL_MESSAGE = "[" + CODEPREFIX + "_35]:{}";
	public static final OsGeneratorStatusMessages GENERATOR_GENERAL_MESSAGE(String message) {
		// The template is only the tag plus one placeholder, so the whole text comes from the
		// caller. GENERATOR_INTERNAL_ERROR differs only in code and severity.
		return new OsGeneratorStatusMessages("GENERATOR_GENERAL_MESSAGE", 35, MessageSeverity.SEVERITY_INFO, MESSAGETEMPLATE_GENERATOR_GENERAL_MESSAGE, ReportingChannel.LOGMANAGER, new Object[]{message});
	}
	
	/**
	 * Message to inform the user of an internal error
	 */
	public static final String MESSAGETEMPLATE_GENERATOR_INTERNAL_ERROR = "[" + CODEPREFIX + "_36]:{}";
	public static final OsGeneratorStatusMessages GENERATOR_INTERNAL_ERROR(String message) {
		return new OsGeneratorStatusMessages("GENERATOR_INTERNAL_ERROR", 36, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_GENERATOR_INTERNAL_ERROR, ReportingChannel.LOGMANAGER, new Object[]{message});
	}

	/**
	 * Message template for conformance class: OS_WRONG_CC
	 */
	public static final String MESSAGETEMPLATE_OS_WRONG_CC = "[" + CODEPREFIX + "_100]:Parameter {0}: Wrong conformance class {1}. Conformance class should be {2}.";
	public static final OsGeneratorStatusMessages OS_WRONG_CC(String param, String confCC, String calcCC) {
		// A wrong conformance class is an ERROR, but the wrong scalability class in OS_WRONG_SC is
		// only a WARNING.
		return new OsGeneratorStatusMessages("OS_WRONG_CC", 100, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_WRONG_CC, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{param, confCC, calcCC});
	}

	/**
	 * Message template for conformance class: OS_UNSUITABLE_CC
	 */
	public static final String MESSAGETEMPLATE_OS_UNSUITABLE_CC = "[" + CODEPREFIX + "_101]:Parameter {0}: Unsuitable conformance class {1}. Conformance class could be {2} (Optimization).";
	public static final OsGeneratorStatusMessages OS_UNSUITABLE_CC(String param, String confCC, String calcCC) {
		// The "Unsuitable" variants are optimisation hints, so they are always WARNING severity.
		return new OsGeneratorStatusMessages("OS_UNSUITABLE_CC", 101, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_OS_UNSUITABLE_CC, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{param, confCC, calcCC});
	}
	
	/**
	 * Message template for scalability class: OS_WRONG_SC
	 */
	public static final String MESSAGETEMPLATE_OS_WRONG_SC = "[" + CODEPREFIX + "_102]:Parameter {0}: Wrong scalability class {1}. Scalability class should be {2}.";
	/**
	 * Scalability classes are passed as Integer, while conformance classes are passed as String.
	 */
	public static final OsGeneratorStatusMessages OS_WRONG_SC(String param, Integer confSC, Integer calcSC) {
		return new OsGeneratorStatusMessages("OS_WRONG_SC", 102, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_OS_WRONG_SC, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{param, confSC, calcSC});
	}

	/**
	 * Message template for scalability class: OS_UNSUITABLE_SC
	 */
	public static final String MESSAGETEMPLATE_OS_UNSUITABLE_SC = "[" + CODEPREFIX + "_105]:Parameter {0}: Unsuitable scalability class {1}. Scalability class could be {2} (Optimization).";
	/**
	 * The third argument is the suggested scalability class. It fills {2}, the class the
	 * configuration could use instead.
	 */
	public static final OsGeneratorStatusMessages OS_UNSUITABLE_SC(String param, Integer confSC, Integer calcCC) {
		return new OsGeneratorStatusMessages("OS_UNSUITABLE_SC", 105, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_OS_UNSUITABLE_SC, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{param, confSC, calcCC});
	}

	/**
	 * Message template for OsSchedule: OS_WRONG_SCHEDULE
	 */
	public static final String MESSAGETEMPLATE_OS_WRONG_SCHEDULE = "[" + CODEPREFIX + "_107]:Parameter {0}: Wrong OS schedule type {1}. Schedule type should be {2}.";
	public static final OsGeneratorStatusMessages OS_WRONG_SCHEDULE(String param, String confCC, String calcCC) {
		return new OsGeneratorStatusMessages("OS_WRONG_SCHEDULE", 107, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_WRONG_SCHEDULE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{param, confCC, calcCC});
	}

	/**
	 * Message template for OsSchedule: OS_UNSUITABLE_SCHEDULE
	 */
	public static final String MESSAGETEMPLATE_OS_UNSUITABLE_SCHEDULE = "[" + CODEPREFIX + "_108]:Parameter {0}: Unsuitable OS schedule type {1}. OS schedule type could be {2} (Optimization).";
	public static final OsGeneratorStatusMessages OS_UNSUITABLE_SCHEDULE(String param, String confCC, String calcCC) {
		return new OsGeneratorStatusMessages("OS_UNSUITABLE_SCHEDULE", 108, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_OS_UNSUITABLE_SCHEDULE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{param, confCC, calcCC});
	}

	/**
	 * Message template for scalability classes that need EXTENDED Status: OS_WRONG_STATUS_SC
	 */
	public static final String MESSAGETEMPLATE_OS_WRONG_STATUS_SC = "[" + CODEPREFIX + "_109]:{0} is {1}, but should be EXTENDED for scalability class {2}.";
	public static final OsGeneratorStatusMessages OS_WRONG_STATUS_SC(String param, String confStatus, Integer sc) {
		// The Integer scalability class fills {2}, which is the class that requires EXTENDED
		// status.
		return new OsGeneratorStatusMessages("OS_WRONG_STATUS_SC", 109, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_OS_WRONG_STATUS_SC, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{param, confStatus, sc});
	}

	/**
	 * Message template for scalability classes that could use EXTENDED Status: OS_UNSUITABLE_STATUS_SC
	 */
	public static final String MESSAGETEMPLATE_OS_UNSUITABLE_STATUS_SC = "[" + CODEPREFIX + "_110]:{0} is {1}, but EXTENDED is recommended for scalability class {2}.";
	public static final OsGeneratorStatusMessages OS_UNSUITABLE_STATUS_SC(String param, String confStatus, Integer sc) {
		return new OsGeneratorStatusMessages("OS_UNSUITABLE_STATUS_SC", 110, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_OS_UNSUITABLE_STATUS_SC, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{param, confStatus, sc});
	}

	/**
	 * Message template for recommended memory protection: OS_NEED_MEMPROT_CAT1
	 */
	public static final String MESSAGETEMPLATE_OS_NEED_MEMPROT_CAT1 = "[" + CODEPREFIX + "_112]:Non-trusted applications and category 1 interrupts found. Memory protection is recommended.";
	public static final OsGeneratorStatusMessages OS_NEED_MEMPROT_CAT1() {
		// This message is parameterless and a warning, since the text only recommends memory
		// protection.
		return new OsGeneratorStatusMessages("OS_NEED_MEMPROT_CAT1", 112, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_OS_NEED_MEMPROT_CAT1, ReportingChannel.PROBLEMCOLLECTOR, null);
	}
	
	/**
	 * Message template for OS_EXECUTION_TIMER_USED
	 */
	public static final String MESSAGETEMPLATE_OS_EXECUTION_TIMER_USED = "[" + CODEPREFIX + "_113]:Your configured execution timer {0} belongs to counter {1}.";
	public static final OsGeneratorStatusMessages OS_EXECUTION_TIMER_USED(String name, String counter) {
		return new OsGeneratorStatusMessages("OS_EXECUTION_TIMER_USED", 113, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_EXECUTION_TIMER_USED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, counter});
	}
	
	/**
	 * Message template for OS_MEMPROT_OFF
	 */
	public static final String MESSAGETEMPLATE_OS_MEMPROT_OFF = "[" + CODEPREFIX + "_114]:Memory protection is disabled via OsProtection. Do not use in production environment!";
	public static final OsGeneratorStatusMessages OS_MEMPROT_OFF() {
		return new OsGeneratorStatusMessages("OS_MEMPROT_OFF", 114, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_OS_MEMPROT_OFF, ReportingChannel.PROBLEMCOLLECTOR, null);
	}

	/**
	 * Message template for OS_TIMESTAMP_TIMER_NOT_FOUND
	 */
	public static final String MESSAGETEMPLATE_OS_TIMESTAMP_TIMER_NOT_FOUND = "[" + CODEPREFIX + "_117]:Timer {}, which is selected as timestamp timer, was not found.";
	public static final OsGeneratorStatusMessages OS_TIMESTAMP_TIMER_NOT_FOUND(String name) {
		return new OsGeneratorStatusMessages("OS_TIMESTAMP_TIMER_NOT_FOUND", 117, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_TIMESTAMP_TIMER_NOT_FOUND, ReportingChannel.LOGMANAGER, new Object[]{name});
	}

	/**
	 * This error is given during execution time protection configuration,
	 * which is executed after the configured interrupts are assigned to levels.
	 * This step might fail, if the highest level is occupied by another interrupt.
	 */
	public static final String MESSAGETEMPLATE_OS_EXECTIMER_INTLEVEL_EXCEEDED = "[" + CODEPREFIX + "_118]:Execution time protection is enabled, but the highest interrupt priority is used by another interrupt.";
	public static final OsGeneratorStatusMessages OS_EXECTIMER_INTLEVEL_EXCEEDED() {
		// This message is raised after interrupt levels have been assigned, so it has no
		// parameters. The conflicting interrupt is not named in the message.
		return new OsGeneratorStatusMessages("OS_EXECTIMER_INTLEVEL_EXCEEDED", 118, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_EXECTIMER_INTLEVEL_EXCEEDED, ReportingChannel.LOGMANAGER, null);
	}

	/**
	 * This error is given during timestamp timer configuration,
	 * which is executed after the configured interrupts are assigned to levels.
	 * This step might fail, if the highest level is occupied by another interrupt.
	 */
	public static final String MESSAGETEMPLATE_OS_TIMESTAMPTIMER_INTLEVEL_EXCEEDED = "[" + CODEPREFIX + "_119]:The interrupt priority of the timestamp timer cannot get assigned.";
	public static final OsGeneratorStatusMessages OS_TIMESTAMPTIMER_INTLEVEL_EXCEEDED() {
		return new OsGeneratorStatusMessages("OS_TIMESTAMPTIMER_INTLEVEL_EXCEEDED", 119, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_TIMESTAMPTIMER_INTLEVEL_EXCEEDED, ReportingChannel.LOGMANAGER, null);
	}

	/**
	 * Is generated if the selected init core has no applications.
	 */
	public static final String MESSAGETEMPLATE_OS_INIT_CORE_HAS_NO_APP = "[" + CODEPREFIX + "_120]:The configured initialization core (OsInitCoreId={}) has no applications.";
	public static final OsGeneratorStatusMessages OS_INIT_CORE_HAS_NO_APP(Integer initCoreId) {
		return new OsGeneratorStatusMessages("OS_INIT_CORE_HAS_NO_APP", 120, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_OS_INIT_CORE_HAS_NO_APP, ReportingChannel.LOGMANAGER, new Object[]{initCoreId});
	}

	/**
	 * Is generated if the InitCoreId is outside the allowed range
	 */
	public static final String MESSAGETEMPLATE_OS_INIT_COREID_INVALID = "[" + CODEPREFIX + "_121]:OsInitCoreId ({}) must lie between 0 and OsMaxNumberOfCores ({}) or be -1 (which means a value is chosen automatically).";
	public static final OsGeneratorStatusMessages OS_INIT_COREID_INVALID(Integer initCoreId, Integer maxNumCores) {
		// The template states the accepted range: 0 up to the maximum core count, or -1 for
		// automatic selection.
		return new OsGeneratorStatusMessages("OS_INIT_COREID_INVALID", 121, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_INIT_COREID_INVALID, ReportingChannel.LOGMANAGER, new Object[]{initCoreId, maxNumCores});
	}

	/**
	 * Is generated if OsNumberOfCores is smaller than the used number of cores
	 */
	public static final String MESSAGETEMPLATE_OS_NUM_CORES_TOO_SMALL = "[" + CODEPREFIX + "_122]:Requested less cores than used: OsNumberOfCores is {0} while {1} cores are used.";
	public static final OsGeneratorStatusMessages OS_NUM_CORES_TOO_SMALL(Integer nCores, Integer nUsedCores) {
		// Too few cores is an ERROR, but too many cores (OS_NUM_CORES_TOO_BIG) is only a WARNING.
		return new OsGeneratorStatusMessages("OS_NUM_CORES_TOO_SMALL", 122, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_NUM_CORES_TOO_SMALL, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{nCores, nUsedCores});
	}	

	/**
	 * Is generated if OsNumberOfCores is greater than the used number of cores
	 */
	public static final String MESSAGETEMPLATE_OS_NUM_CORES_TOO_BIG = "[" + CODEPREFIX + "_123]:Requested more cores than used: OsNumberOfCores is {0} while {1} cores are used.";
	public static final OsGeneratorStatusMessages OS_NUM_CORES_TOO_BIG(Integer nCores, Integer nUsedCores) {
		return new OsGeneratorStatusMessages("OS_NUM_CORES_TOO_BIG", 123, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_OS_NUM_CORES_TOO_BIG, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{nCores, nUsedCores});
	}	

	/**
	 * Is generated if an element is configured for a core which is not used.
	 */
	public static final String MESSAGETEMPLATE_OS_IGNORED_UNUSED_CORE_CONFIG_ITEM = "[" + CODEPREFIX + "_124]:Ignoring {0} {1}, which was configured for unused core {2}";
	public static final OsGeneratorStatusMessages OS_IGNORED_UNUSED_CORE_CONFIG_ITEM(String item, String name, Integer core) {
		// The item is ignored rather than rejected, so severity is WARNING.
		return new OsGeneratorStatusMessages("OS_IGNORED_UNUSED_CORE_CONFIG_ITEM", 124, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_OS_IGNORED_UNUSED_CORE_CONFIG_ITEM, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{item, name, core});
	}	

	/**
	 * Is generated if a coreId is not unique among all OsCoreConfig elements.
	 */
	public static final String MESSAGETEMPLATE_OS_COREID_NOT_UNIQUE = "[" + CODEPREFIX + "_125]:{0} {1} is not unique among all OsCoreConfig elements.";
	public static final OsGeneratorStatusMessages OS_COREID_NOT_UNIQUE(String type, Integer id) {
		return new OsGeneratorStatusMessages("OS_COREID_NOT_UNIQUE", 125, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_COREID_NOT_UNIQUE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{type, id});
	}	

	/**
	 * This error is given during execution time protection configuration.
	 * When used execution timer and other hardware timer shared the same interrupt.
	 */
	public static final String MESSAGETEMPLATE_OS_EXECUTION_TIMER_INTERRUPTID_SHARED = "[" + CODEPREFIX + "_126]:Execution timer interrupt {} is shared between execution timer and other hardware timers.";
	public static final OsGeneratorStatusMessages OS_EXECUTION_TIMER_INTERRUPTID_SHARED(String interruptId) {
		return new OsGeneratorStatusMessages("OS_EXECUTION_TIMER_INTERRUPTID_SHARED", 126, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_EXECUTION_TIMER_INTERRUPTID_SHARED, ReportingChannel.LOGMANAGER, new Object[]{interruptId});
	}

	/**
	 * This error is given during generation of ALCI support. It is generated if logical cores are not sequential or do not have index 0
	 */
	public static final String MESSAGETEMPLATE_OS_ALCI_LOGICALCORECONFIGINDEX_ERROR = "[" + CODEPREFIX + "_127]:Logical cores must start from index 0 "
			+ "and increase in sequential order. Missing core index {0}.";
	public static final OsGeneratorStatusMessages OS_ALCI_LOGICALCORECONFIGINDEX_ERROR(Integer logCoreIdx) {
		// The Integer index is the first logical core index found missing from the sequence
		// starting at 0. For example, indices 0, 1, 3 report 2.
		return new OsGeneratorStatusMessages("OS_ALCI_LOGICALCORECONFIGINDEX_ERROR", 127, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_OS_ALCI_LOGICALCORECONFIGINDEX_ERROR, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{logCoreIdx});
	}

	/**
	 * This error is given during generation of ALCI support. It is generated if an application is assigned 
	 * to a core index which is not configured as logical core.
	 */
	public static final String MESSAGETEMPLATE_OS_ALCI_UNCONFIGUREDCOREINDEX_ERROR = "[" + CODEPREFIX + "_128]:Application is assigned"
			+ " to a core which is not configured in ALCI mapping. Non-configured core index {}.";
	public static final OsGeneratorStatusMessages OS_ALCI_UNCONFIGUREDCOREINDEX_ERROR(Integer logCoreIdx) {
		return new OsGeneratorStatusMessages("OS_ALCI_UNCONFIGUREDCOREINDEX_ERROR", 128, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_OS_ALCI_UNCONFIGUREDCOREINDEX_ERROR, ReportingChannel.LOGMANAGER, new Object[]{logCoreIdx});
	}

	/**
	 * Is generated if OsNumberOfCores is smaller than 1 or bigger than OsMaxNumberOfCores
	 */
	public static final String MESSAGETEMPLATE_OS_NUM_CORES_INVALID = "[" + CODEPREFIX + "_129]:OsNumberOfCores {0} should lie between 1 and maximum number of cores {1}.";
	public static final OsGeneratorStatusMessages OS_NUM_CORES_INVALID(Integer numCpuCores, Integer maxNumCpuCores) {
		// The valid range in the text runs from 1 to the maximum.
		return new OsGeneratorStatusMessages("OS_NUM_CORES_INVALID", 129, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_NUM_CORES_INVALID, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{numCpuCores, maxNumCpuCores});
	}

	/**
	 * Is generated if logical core ids are used but not all cores are configured
	 */
	public static final String MESSAGETEMPLATE_OS_UNUSED_CORES = "[" + CODEPREFIX + "_130]:If logical core ids are used, all cores have to be configured.";
	public static final OsGeneratorStatusMessages OS_UNUSED_CORES() {
		return new OsGeneratorStatusMessages("OS_UNUSED_CORES", 130, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_UNUSED_CORES, ReportingChannel.PROBLEMCOLLECTOR, null);
	}
	
	/**
	 * Used for components that are only enabled/disabled together with system calls
	 */
	public static final String MESSAGETEMPLATE_OS_SYSTEM_CALL_NOT_ENABLED = "[" + CODEPREFIX + "_131]:System calls should be enabled for {0}.";
	public static final OsGeneratorStatusMessages OS_SYSTEM_CALL_NOT_ENABLED(String nameArch) {
		return new OsGeneratorStatusMessages("OS_SYSTEM_CALL_NOT_ENABLED", 131, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_SYSTEM_CALL_NOT_ENABLED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{nameArch});
	}
	
	/**
	 * Used for components that are enabled where enabling system calls has no effects for the architecture
	 */
	public static final String MESSAGETEMPLATE_OS_SYSTEM_CALL_NOT_SUPPORTED = "[" + CODEPREFIX + "_132]:System calls are not supported for {0}.";
	public static final OsGeneratorStatusMessages OS_SYSTEM_CALL_NOT_SUPPORTED(String nameArch) {
		return new OsGeneratorStatusMessages("OS_SYSTEM_CALL_NOT_SUPPORTED", 132, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_SYSTEM_CALL_NOT_SUPPORTED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{nameArch});
	}
	
	/**
	 * Message template for OsMaxNumberOfCores
	 */
	public static final String MESSAGETEMPLATE_OS_COREID_INVALID = "[" + CODEPREFIX + "_133]: {0} {1} must lie between 0 and OsMaxNumberOfCores [{2}].";
	public static final OsGeneratorStatusMessages OS_COREID_INVALID(String name, Integer numberOfCore, Integer maxNumCores) {
		// The first argument names the offending parameter and fills {0}. The bound fills the
		// bracketed {2}.
		return new OsGeneratorStatusMessages("OS_COREID_INVALID", 133, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_COREID_INVALID, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, numberOfCore, maxNumCores});
	}

	/**
	 * Message template for MINIMAL error handling without source optimization
	 */
	public static final String MESSAGETEMPLATE_OS_SOURCEOPTIMIZATION_DISABLED = "[" + CODEPREFIX + "_134]:OsErrorHandling is set to MINIMAL, but won't have any effect as OsSourceOptimization is disabled.";
	public static final OsGeneratorStatusMessages OS_SOURCEOPTIMIZATION_DISABLED() {
		return new OsGeneratorStatusMessages("OS_SOURCEOPTIMIZATION_DISABLED", 134, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_OS_SOURCEOPTIMIZATION_DISABLED, ReportingChannel.PROBLEMCOLLECTOR, null);
	}

	/**
	 * Message template for OsMinimalErrorHandling
	 */
	public static final String MESSAGETEMPLATE_OS_MINIMAL_ERRORHANDLING = "[" + CODEPREFIX + "_135]:Protection hook is enabled but OsErrorHandling is set to MINIMAL.";
	public static final OsGeneratorStatusMessages OS_MINIMAL_ERRORHANDLING() {
		return new OsGeneratorStatusMessages("OS_MINIMAL_ERRORHANDLING", 135, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_OS_MINIMAL_ERRORHANDLING, ReportingChannel.PROBLEMCOLLECTOR, null);
	}

	/**
	 * Is generated if execution timer are used on different cores
	 */
	public static final String MESSAGETEMPLATE_OS_EXECUTION_TIMER_USED_MULTI_CORES = "[" + CODEPREFIX + "_136]:The timer {} is configured as execution timer on mulitple cores.";
	public static final OsGeneratorStatusMessages OS_EXECUTION_TIMER_USED_MULTI_CORES(String name) {
		return new OsGeneratorStatusMessages("OS_EXECUTION_TIMER_USED_MULTI_CORES", 136, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_OS_EXECUTION_TIMER_USED_MULTI_CORES, ReportingChannel.LOGMANAGER, new Object[]{name});
	}

	/**
	 * Message template for validation step: tasks and isrs: Invalid priorities
	 */
	public static final String MESSAGETEMPLATE_TASKISR_INVALID_PRIORITY = "[" + CODEPREFIX + "_200]:Priority of element {} is out of range. Minimum: {}, Maximum: {}";
	public static final OsGeneratorStatusMessages TASKISR_INVALID_PRIORITY(String identifier, Integer min, Integer max) {
		// The limits are Integer here. TASKISR_INVALID_STACK uses long because stack sizes can
		// exceed the int range.
		return new OsGeneratorStatusMessages("TASKISR_INVALID_PRIORITY", 200, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASKISR_INVALID_PRIORITY, ReportingChannel.LOGMANAGER, new Object[]{identifier, min, max});
	}

	/**
	 * Message template for validation step: tasks and isrs: Lock time exceeds execution budget
	 */
	public static final String MESSAGETEMPLATE_TASKISR_EXCEED_EXEC_TIME = "[" + CODEPREFIX + "_201]:{0} defines an interrupt or resource lock time which exceeds its execution budget.";
	public static final OsGeneratorStatusMessages TASKISR_EXCEED_EXEC_TIME(String name) {
		return new OsGeneratorStatusMessages("TASKISR_EXCEED_EXEC_TIME", 201, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASKISR_EXCEED_EXEC_TIME, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message template for validation step: tasks and isrs: Invalid stack
	 */
	public static final String MESSAGETEMPLATE_TASKISR_INVALID_STACK = "[" + CODEPREFIX + "_202]:Stack of element {0} is out of range. Minimum: {1}, Maximum {2}";
	public static final OsGeneratorStatusMessages TASKISR_INVALID_STACK(String identifier, long min, long max) {
		return new OsGeneratorStatusMessages("TASKISR_INVALID_STACK", 202, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASKISR_INVALID_STACK, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{identifier, min, max});
	}

	/**
	 * Message template for validation step: tasks and isrs: No stack
	 */
	public static final String MESSAGETEMPLATE_TASKISR_NO_STACK = "[" + CODEPREFIX + "_203]:Element {0} has no stack. Ensure that the element does not require any stack (this includes local variables or function calls).";
	public static final OsGeneratorStatusMessages TASKISR_NO_STACK(String identifier) {
		return new OsGeneratorStatusMessages("TASKISR_NO_STACK", 203, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_TASKISR_NO_STACK, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{identifier});
	}

	/**
	 * Message template for validation step: tasks and isrs: Resource for execution time protection not listed
	 */
	public static final String MESSAGETEMPLATE_TASKISR_RES_NOT_LISTED = "[" + CODEPREFIX + "_204]:{0} specifies locking time for unreferenced resource {1}. Add resource {1} to the resource list.";
	public static final OsGeneratorStatusMessages TASKISR_RES_NOT_LISTED(String name, String resource) {
		// {1} appears twice in the template, so indexed placeholders let the one resource argument
		// fill both places.
		return new OsGeneratorStatusMessages("TASKISR_RES_NOT_LISTED", 204, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASKISR_RES_NOT_LISTED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, resource});
	}

	/**
	 * Message template for validation step: tasks and isrs: Unlimited budget possible
	 */
	public static final String MESSAGETEMPLATE_TASKISR_UNLIMITED_BUDGET = "[" + CODEPREFIX + "_205]:{0} {1} belongs to an untrusted application and has unlimited execution budget.";
	public static final OsGeneratorStatusMessages TASKISR_UNLIMITED_BUDGET(String type, String name) {
		return new OsGeneratorStatusMessages("TASKISR_UNLIMITED_BUDGET", 205, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_TASKISR_UNLIMITED_BUDGET, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{type, name});
	}
	
	/**
	 * Message template for validation step: tasks and isrs: Timing protection is not allowed with category 1 interrupts
	 */
	public static final String MESSAGETEMPLATE_TASKISR_CAT1_TIMINGPROTECTION = "[" + CODEPREFIX + "_206]:Timing protection is not allowed when category 1 interrupts are used.";
	public static final OsGeneratorStatusMessages TASKISR_CAT1_TIMINGPROTECTION() {
		return new OsGeneratorStatusMessages("TASKISR_CAT1_TIMINGPROTECTION", 206, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASKISR_CAT1_TIMINGPROTECTION, ReportingChannel.PROBLEMCOLLECTOR, null);
	}

	/**
	 * Message template for TASKISR_INVALID_SC_TIMINGPROTECTION:
	 */
	public static final String MESSAGETEMPLATE_TASKISR_INVALID_SC_TIMINGPROTECTION = "[" + CODEPREFIX + "_207]:Timing protection is not supported in scalability class {0}.";
	public static final OsGeneratorStatusMessages TASKISR_INVALID_SC_TIMINGPROTECTION(Integer sc) {
		return new OsGeneratorStatusMessages("TASKISR_INVALID_SC_TIMINGPROTECTION", 207, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASKISR_INVALID_SC_TIMINGPROTECTION, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{sc});
	}

	/**
	 * Message template for TASKISR_MULTIPLE_RES:
	 */
	public static final String MESSAGETEMPLATE_TASKISR_MULTIPLE_RES = "[" + CODEPREFIX + "_208]:{0} {1}: Resource {2} is referenced multiple times.";
	public static final OsGeneratorStatusMessages TASKISR_MULTIPLE_RES(String type, String name, String res) {
		return new OsGeneratorStatusMessages("TASKISR_MULTIPLE_RES", 208, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASKISR_MULTIPLE_RES, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{type, name, res});
	}

	/**
	 * Message template for OS_TASKISR_NO_EXECUTION_TIMER:
	 */
	public static final String MESSAGETEMPLATE_TASKISR_NO_EXECUTION_TIMER = "[" + CODEPREFIX + "_209]:{0} {1}: Timing protection and/or runtime measurement is enabled, but no execution timer is selected in OsCoreConfig.";
	public static final OsGeneratorStatusMessages TASKISR_NO_EXECUTION_TIMER(String type, String name) {
		return new OsGeneratorStatusMessages("TASKISR_NO_EXECUTION_TIMER", 209, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASKISR_NO_EXECUTION_TIMER, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{type, name});
	}

	/**
	 * Message template for OS_TASKISR_RATEMON_NO_TIMESTAMP:
	 */
	public static final String MESSAGETEMPLATE_TASKISR_RATEMON_NO_TIMESTAMP = "[" + CODEPREFIX + "_210]:{0} {1}: Rate monitoring is enabled, but no timestamp timer is selected in OsOS.";
	public static final OsGeneratorStatusMessages TASKISR_RATEMON_NO_TIMESTAMP(String type, String name) {
		return new OsGeneratorStatusMessages("TASKISR_RATEMON_NO_TIMESTAMP", 210, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASKISR_RATEMON_NO_TIMESTAMP, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{type, name});
	}

	/**
	 * Message template for OS_TASKISR_ALLLOCK_EXCEEDS_OSLOCK:
	 */
	public static final String MESSAGETEMPLATE_TASKISR_ALLLOCK_EXCEEDS_OSLOCK = "[" + CODEPREFIX + "_211]:{0} {1}: All interrupt lock budget of {2} exceeds Os interrupt lock budget of {3}.";
	public static final OsGeneratorStatusMessages TASKISR_ALLLOCK_EXCEEDS_OSLOCK(String type, String name, long allLock, long oslLock) {
		// Both budgets are long values autoboxed to Long in the Object array.
		return new OsGeneratorStatusMessages("TASKISR_ALLLOCK_EXCEEDS_OSLOCK", 211, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASKISR_ALLLOCK_EXCEEDS_OSLOCK, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{type, name, allLock, oslLock});
	}

	/**
	 * Message template for OS_FAILED_TO_ALLOCATE_CROSS_CORE_LEVEL:
	 */
	public static final String MESSAGETEMPLATE_FAILED_TO_ALLOCATE_CROSS_CORE_LEVEL = "[" + CODEPREFIX + "_212]:Couldn't allocate cross core level. Please leave a free interrupt level below Cat-1 and above Cat-2 ISRs.";
	public static final OsGeneratorStatusMessages FAILED_TO_ALLOCATE_CROSS_CORE_LEVEL() {
		// This message is parameterless because it concerns a shared interrupt level, not a single
		// element.
		return new OsGeneratorStatusMessages("FAILED_TO_ALLOCATE_CROSS_CORE_LEVEL", 212, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_FAILED_TO_ALLOCATE_CROSS_CORE_LEVEL, ReportingChannel.LOGMANAGER, null);
	}

	/**
	 * Message template for TASK: task is autostart but does not specify an application mode
	 */
	public static final String MESSAGETEMPLATE_TASK_NO_APPMODE_SPECIFIED = "[" + CODEPREFIX + "_230]:Task {0} is set to autostart, but does not specify an application mode. Using OSDEFAULTAPPMODE.";
	public static final OsGeneratorStatusMessages TASK_NO_APPMODE_SPECIFIED(String task) {
		// This is a WARNING because the task falls back to OSDEFAULTAPPMODE, as the text says.
		return new OsGeneratorStatusMessages("TASK_NO_APPMODE_SPECIFIED", 230, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_TASK_NO_APPMODE_SPECIFIED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{task});
	}

	/**
	 * Message template for basic tasks that specify events
	 */
	public static final String MESSAGETEMPLATE_TASK_NO_EVENTS_ALLOWED = "[" + CODEPREFIX + "_231]:Task {0} is a basic task, but specifies events.";
	public static final OsGeneratorStatusMessages TASK_NO_EVENTS_ALLOWED(String task) {
		return new OsGeneratorStatusMessages("TASK_NO_EVENTS_ALLOWED", 231, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASK_NO_EVENTS_ALLOWED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{task});
	}

	/**
	 * Message template for tasks that reference more than one internal resource
	 */
	public static final String MESSAGETEMPLATE_TASK_INTERNAL_RESOURCE_EXCEEDED = "[" + CODEPREFIX + "_232]:Task {0} references {1} internal resources. Only one is allowed.";
	public static final OsGeneratorStatusMessages TASK_INTERNAL_RESOURCE_EXCEEDED(String task, Integer num) {
		// An internal resource count greater than one triggers this error. The actual count fills
		// {1}.
		return new OsGeneratorStatusMessages("TASK_INTERNAL_RESOURCE_EXCEEDED", 232, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASK_INTERNAL_RESOURCE_EXCEEDED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{task, num});
	}

	/**
	 * Message template, if an extended task specifies more than one activation
	 */
	public static final String MESSAGETEMPLATE_TASK_INVALID_EXTENDED_ACTIVATIONS = "[" + CODEPREFIX + "_233]:Extended task {0} specifies more than one activation.";
	public static final OsGeneratorStatusMessages TASK_INVALID_EXTENDED_ACTIVATIONS(String identifier) {
		return new OsGeneratorStatusMessages("TASK_INVALID_EXTENDED_ACTIVATIONS", 233, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASK_INVALID_EXTENDED_ACTIVATIONS, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{identifier});
	}

	/**
	 * Message template, if an activation of a task is out of range.
	 */
	public static final String MESSAGETEMPLATE_TASK_INVALID_ACTIVATIONS = "[" + CODEPREFIX + "_234]:Number of activations of task {0} is out of range. Minimum: {1}, Maximum: {2}";
	public static final OsGeneratorStatusMessages TASK_INVALID_ACTIVATIONS(String identifier, Integer min, Integer max) {
		return new OsGeneratorStatusMessages("TASK_INVALID_ACTIVATIONS", 234, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_TASK_INVALID_ACTIVATIONS, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{identifier, min, max});
	}

	/**
	 * Message template for ISR: category 1 interrupt uses resources.
	 */
	public static final String MESSAGETEMPLATE_ISR_INVALID_CAT1_RESOURCE = "[" + CODEPREFIX + "_260]:Category 1 interrupt {0} uses resources. Only category 2 interrupts may use resources.";
	public static final OsGeneratorStatusMessages ISR_INVALID_CAT1_RESOURCE(String name) {
		return new OsGeneratorStatusMessages("ISR_INVALID_CAT1_RESOURCE", 260, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ISR_INVALID_CAT1_RESOURCE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message template, if an ISR references an internal resource
	 */
	public static final String MESSAGETEMPLATE_ISR_INTERNAL_RESOURCE = "[" + CODEPREFIX + "_261]:Interrupt {0} references internal resources, which is not allowed.";
	public static final OsGeneratorStatusMessages ISR_INTERNAL_RESOURCE(String isr) {
		return new OsGeneratorStatusMessages("ISR_INTERNAL_RESOURCE", 261, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ISR_INTERNAL_RESOURCE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{isr});
	}

	/**
	 * Message template, if an ISR category is invalid
	 */
	public static final String MESSAGETEMPLATE_ISR_INVALID_CATEGORY = "[" + CODEPREFIX + "_262]:Interrupt {0}: Invalid category {1}. Only category 1 and 2 interrupts are allowed.";
	public static final OsGeneratorStatusMessages ISR_INVALID_CATEGORY(String name, String cat) {
		return new OsGeneratorStatusMessages("ISR_INVALID_CATEGORY", 262, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ISR_INVALID_CATEGORY, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, cat});
	}

	/**
	 * Message template, if the selected vector number is invalid on the current architecture:
	 */
	public static final String MESSAGETEMPLATE_ISR_VECTOR_NOT_PRESENT = "[" + CODEPREFIX + "_263]:Interrupt {0}: Configured vector {1} does not exist on {2}";
	public static final OsGeneratorStatusMessages ISR_VECTOR_NOT_PRESENT(String name, String vector, String derivate) {
		return new OsGeneratorStatusMessages("ISR_VECTOR_NOT_PRESENT", 263, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ISR_VECTOR_NOT_PRESENT, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, vector, derivate});
	}

	/**
	 * Message template, if the same ISR is configured twice:
	 */
	public static final String MESSAGETEMPLATE_ISR_VECTOR_IN_USE = "[" + CODEPREFIX + "_264]:Interrupt {}: vector {} is already in use.";
	public static final OsGeneratorStatusMessages ISR_VECTOR_IN_USE(String name, String vector) {
		return new OsGeneratorStatusMessages("ISR_VECTOR_IN_USE", 264, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ISR_VECTOR_IN_USE, ReportingChannel.LOGMANAGER, new Object[]{name, vector});
	}

	/**
	 * Message template, if a category 1 interrupt has a priority that is lower than or equal to a category 2 interrupt
	 */
	public static final String MESSAGETEMPLATE_ISR_WRONG_CAT1_PRIORITY = "[" + CODEPREFIX + "_265]:Interrupt {}: the priority of the category 1 interrupt is lower than or equal to that of a category 2 interrupt.";
	public static final OsGeneratorStatusMessages ISR_WRONG_CAT1_PRIORITY(String name) {
		return new OsGeneratorStatusMessages("ISR_WRONG_CAT1_PRIORITY", 265, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ISR_WRONG_CAT1_PRIORITY, ReportingChannel.LOGMANAGER, new Object[]{name});
	}

	/**
	 * Message template, if the lowest priority or all priorities in a configuration with only Cat-1 interrupts are used
	 */
	public static final String MESSAGETEMPLATE_ISR_TOO_LOW_CAT1_PRIORITY = "[" + CODEPREFIX + "_266]:The lowest priority or all priorities in a configuration with only category 1 interrupts are used.";
	public static final OsGeneratorStatusMessages ISR_TOO_LOW_CAT1_PRIORITY() {
		return new OsGeneratorStatusMessages("ISR_TOO_LOW_CAT1_PRIORITY", 266, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ISR_TOO_LOW_CAT1_PRIORITY, ReportingChannel.LOGMANAGER, null);
	}

	/**
	 * Message template, if the assigned priority of a category 1 interrupt is too high for the current configuration
	 */
	public static final String MESSAGETEMPLATE_ISR_TOO_HIGH_CAT1_PRIORITY = "[" + CODEPREFIX + "_267]:Interrupt {}: Priority {} of the category 1 interrupt is too high for the current configuration.";
	public static final OsGeneratorStatusMessages ISR_TOO_HIGH_CAT1_PRIORITY(String name, Integer priority, Integer lowestReservedPrio) {
		// The third argument is stored in the array but the template has only two placeholders, so
		// it does not appear in the formatted text.
		return new OsGeneratorStatusMessages("ISR_TOO_HIGH_CAT1_PRIORITY", 267, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ISR_TOO_HIGH_CAT1_PRIORITY, ReportingChannel.LOGMANAGER, new Object[]{name, priority, lowestReservedPrio});
	}

	/**
	 * Message template, if the assigned priority of a category 2 interrupt is too high for the current configuration
	 */
	public static final String MESSAGETEMPLATE_ISR_TOO_HIGH_CAT2_PRIORITY = "[" + CODEPREFIX + "_268]:Interrupt {}: Priority {} of the category 2 interrupt is too high for the current configuration.";
	public static final OsGeneratorStatusMessages ISR_TOO_HIGH_CAT2_PRIORITY(String name, Integer priority, Integer lowestReservedPrio) {
		return new OsGeneratorStatusMessages("ISR_TOO_HIGH_CAT2_PRIORITY", 268, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ISR_TOO_HIGH_CAT2_PRIORITY, ReportingChannel.LOGMANAGER, new Object[]{name, priority, lowestReservedPrio});
	}

	/**
	 * Message template, if a banked vector is assigned to an illegal core
	 */
	public static final String MESSAGETEMPLATE_ISR_BANKED_VECTOR_CORE_MISMATCH = "[" + CODEPREFIX + "_269]:Interrupt {0}: Assignment of vector {1} to core {2} is invalid. This banked vector can only be assigned to core {3}.";
	public static final OsGeneratorStatusMessages ISR_BANKED_VECTOR_CORE_MISMATCH(String name, String vectorName, Integer assignedCore, Integer expectedCore) {
		// The four arguments fill {0}..{3}: interrupt, vector, assigned core, expected core.
		return new OsGeneratorStatusMessages("ISR_BANKED_VECTOR_CORE_MISMATCH", 269, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ISR_BANKED_VECTOR_CORE_MISMATCH, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, vectorName, assignedCore, expectedCore});
	}

	/**
	 * Message template, if a category 2 interrupt has a priority that is higher than or equal to a category 1 interrupt
	 */
	public static final String MESSAGETEMPLATE_ISR_WRONG_CAT2_PRIORITY = "[" + CODEPREFIX + "_270]:Interrupt {}: the priority of the category 2 interrupt is higher than or equal to that of a category 1 interrupt.";
	public static final OsGeneratorStatusMessages ISR_WRONG_CAT2_PRIORITY(String name) {
		return new OsGeneratorStatusMessages("ISR_WRONG_CAT2_PRIORITY", 270, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ISR_WRONG_CAT2_PRIORITY, ReportingChannel.LOGMANAGER, new Object[]{name});
	}

	/**
	 * Reports if the same interrupt channel is used more than once
	 */
	public static final String MESSAGETEMPLATE_ISR_CHANNEL_USED_TWICE = "[" + CODEPREFIX + "_271]:The interrupt {} uses the channel/priority {}. This channel is already used by another interrupt. This is not supported. Assign a different channel to the interrupt.";
	public static final OsGeneratorStatusMessages ISR_CHANNEL_USED_TWICE(String interruptName, Integer channelNo) {
		// The channel number is boxed Integer and fills the second positional placeholder.
		return new OsGeneratorStatusMessages("ISR_CHANNEL_USED_TWICE", 271, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ISR_CHANNEL_USED_TWICE, ReportingChannel.LOGMANAGER, new Object[]{interruptName, channelNo});
	}

	/**
	 * Message template for RES_SCHEDULER: only present, if RES_SCHEDULER is enabled
	 */
	public static final String MESSAGETEMPLATE_RES_SCHEDULER_DISABLED = "[" + CODEPREFIX + "_301]:Resource RES_SCHEDULER is configured, but RES_SCHEDULER is disabled via OsOS/UseResScheduler.";
	public static final OsGeneratorStatusMessages RES_SCHEDULER_DISABLED() {
		return new OsGeneratorStatusMessages("RES_SCHEDULER_DISABLED", 301, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_RES_SCHEDULER_DISABLED, ReportingChannel.PROBLEMCOLLECTOR, null);
	}

	/**
	 * Message template for resources linking to RES_SCHEDULER: only present, if RES_SCHEDULER is enabled
	 */
	public static final String MESSAGETEMPLATE_RES_SCHEDULER_DISABLED_LINKED = "[" + CODEPREFIX + "_302]:Linked resource {0} links to RES_SCHEDULER, but RES_SCHEDULER is disabled via OsOS/UseResScheduler.";
	public static final OsGeneratorStatusMessages RES_SCHEDULER_DISABLED_LINKED(String name) {
		return new OsGeneratorStatusMessages("RES_SCHEDULER_DISABLED_LINKED", 302, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_RES_SCHEDULER_DISABLED_LINKED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message template for RES_SCHEDULER: only present, if RES_SCHEDULER is enabled
	 */
	public static final String MESSAGETEMPLATE_RES_SCHEDULER_NOT_STANDARD = "[" + CODEPREFIX + "_303]:The resource RES_SCHEDULER must be of type STANDARD.";
	public static final OsGeneratorStatusMessages RES_SCHEDULER_NOT_STANDARD() {
		return new OsGeneratorStatusMessages("RES_SCHEDULER_NOT_STANDARD", 303, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_RES_SCHEDULER_NOT_STANDARD, ReportingChannel.PROBLEMCOLLECTOR, null);
	}

	/**
	 * Message template for RES: RES_SCHEDULER should no longer reference applications
	 */
	public static final String MESSAGETEMPLATE_RES_SCHEDULER_APP = "[" + CODEPREFIX + "_304]:Accessing applications will be ignored for RES_SCHEDULER.";
	public static final OsGeneratorStatusMessages RES_SCHEDULER_APP() {
		// This is a WARNING because the referenced applications are ignored, not rejected.
		return new OsGeneratorStatusMessages("RES_SCHEDULER_APP", 304, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_RES_SCHEDULER_APP, ReportingChannel.PROBLEMCOLLECTOR, null);
	}

	/**
	 * Message template for RES: links to itself
	 */
	public static final String MESSAGETEMPLATE_RES_INVALID_SELFREFERENCE = "[" + CODEPREFIX + "_305]:Linked resource {0} links to itself.";
	public static final OsGeneratorStatusMessages RES_INVALID_SELFREFERENCE(String name) {
		return new OsGeneratorStatusMessages("RES_INVALID_SELFREFERENCE", 305, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_RES_INVALID_SELFREFERENCE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message template for RES: link to internal resource
	 */
	public static final String MESSAGETEMPLATE_RES_INVALID_REF_INTERNAL = "[" + CODEPREFIX + "_306]:Resource {0} links to internal resource {1}. Links to internal resources are not allowed.";
	public static final OsGeneratorStatusMessages RES_INVALID_REF_INTERNAL(String source, String target) {
		return new OsGeneratorStatusMessages("RES_INVALID_REF_INTERNAL", 306, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_RES_INVALID_REF_INTERNAL, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{source, target});
	}

	/**
	 * Message template for each valid element, that is not used by any other element
	 */
	public static final String MESSAGETEMPLATE_RES_NOT_USED = "[" + CODEPREFIX + "_307]:Resource {0} is configured, but not used.";
	public static final OsGeneratorStatusMessages RES_NOT_USED(String name) {
		return new OsGeneratorStatusMessages("RES_NOT_USED", 307, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_RES_NOT_USED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message template for resources that are only used once
	 */
	public static final String MESSAGETEMPLATE_RES_USED_ONCE = "[" + CODEPREFIX + "_308]:Resource {0} used only once. It has therefore no effect on priority ceiling calculations.";
	public static final OsGeneratorStatusMessages RES_USED_ONCE(String name) {
		// This is a warning only, because a resource used once cannot raise any priority ceiling.
		return new OsGeneratorStatusMessages("RES_USED_ONCE", 308, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_RES_USED_ONCE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message template for user defined RES_SCHEDULER
	 */
	public static final String MESSAGETEMPLATE_USER_RES_SCHEDULER_MULTICORE = "[" + CODEPREFIX + "_309]:User defined RES_SCHEDULER is not allowed in multi-core configurations.";
	public static final OsGeneratorStatusMessages USER_RES_SCHEDULER_MULTICORE() {
		return new OsGeneratorStatusMessages("USER_RES_SCHEDULER_MULTICORE", 309, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_USER_RES_SCHEDULER_MULTICORE, ReportingChannel.PROBLEMCOLLECTOR, null);
	}

	/**
	 * Message template for resources that are used by an ISR or task on different cores
	 */
	public static final String MESSAGETEMPLATE_RES_USED_BY_TASK_ISR_ON_DIFFERENT_CORES = "[" + CODEPREFIX + "_310]:Resource {0} is used by {1} {2} and {4} {5} that are on different cores, {3} and {6} respectively.";
	/**
	 * The arguments are stored in declared order, but the template reads {3} after {4} and {5}, so
	 * the cores appear last in the text. Because the placeholders are indexed, the array order
	 * must stay as declared.
	 */
	public static final OsGeneratorStatusMessages RES_USED_BY_TASK_ISR_ON_DIFFERENT_CORES(String resource, String holder1, String holdername1, Integer core1, String holder2, String holdername2, Integer core2) {
		return new OsGeneratorStatusMessages("RES_USED_BY_TASK_ISR_ON_DIFFERENT_CORES", 310, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_RES_USED_BY_TASK_ISR_ON_DIFFERENT_CORES, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{resource, holder1, holdername1, core1, holder2, holdername2, core2});
	}

	/**
	 * Message template for Alarm: Alarm is set to autostart, but does not specify an application mode
	 */
	public static final String MESSAGETEMPLATE_ALARM_NO_APPMODE_SPECIFIED = "[" + CODEPREFIX + "_400]:Alarm {0} is set to autostart, but does not specify an application mode. Using OSDEFAULTAPPMODE.";
	public static final OsGeneratorStatusMessages ALARM_NO_APPMODE_SPECIFIED(String alarm) {
		return new OsGeneratorStatusMessages("ALARM_NO_APPMODE_SPECIFIED", 400, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_ALARM_NO_APPMODE_SPECIFIED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{alarm});
	}

	/**
	 * Message template for Alarm: alarm exceeds counters max allowed value
	 */
	public static final String MESSAGETEMPLATE_ALARM_EXCEEDS_MAXALLOWEDVALUE = "[" + CODEPREFIX + "_401]:Parameter {0} of Alarm {1} exceeds MaxAllowedValue of counter {2}.";
	public static final OsGeneratorStatusMessages ALARM_EXCEEDS_MAXALLOWEDVALUE(String parameter, String alarm, String counter) {
		return new OsGeneratorStatusMessages("ALARM_EXCEEDS_MAXALLOWEDVALUE", 401, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ALARM_EXCEEDS_MAXALLOWEDVALUE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{parameter, alarm, counter});
	}

	/**
	 * Message template for Alarm: alarms cycle is below min cycle value of the counter that is used
	 */
	public static final String MESSAGETEMPLATE_ALARM_CYCLE_BELOW_MINCYCLE = "[" + CODEPREFIX + "_402]:Parameter {0} of Alarm {1} is below the MinCycle value of counter {2}.";
	public static final OsGeneratorStatusMessages ALARM_CYCLE_BELOW_MINCYCLE(String param, String alarm, String counter) {
		return new OsGeneratorStatusMessages("ALARM_CYCLE_BELOW_MINCYCLE", 402, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ALARM_CYCLE_BELOW_MINCYCLE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{param, alarm, counter});
	}

	/**
	 * Message template for Alarm: alarm posts event that is not used by the configured task
	 */
	public static final String MESSAGETEMPLATE_ALARM_INVALID_TASKEVENT = "[" + CODEPREFIX + "_403]:Alarm {0} references event {1} which is not used by task {2}";
	public static final OsGeneratorStatusMessages ALARM_INVALID_TASKEVENT(String name, String event, String task) {
		return new OsGeneratorStatusMessages("ALARM_INVALID_TASKEVENT", 403, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ALARM_INVALID_TASKEVENT, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, event, task});
	}

	/**
	 * Message template for Alarm: alarm increments its own counter
	 */
	public static final String MESSAGETEMPLATE_ALARM_INVALID_INC_COUNTER = "[" + CODEPREFIX + "_404]:Alarm {0} increments the counter {1}, which is used to trigger the alarm.";
	public static final OsGeneratorStatusMessages ALARM_INVALID_INC_COUNTER(String alarm, String counter) {
		return new OsGeneratorStatusMessages("ALARM_INVALID_INC_COUNTER", 404, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ALARM_INVALID_INC_COUNTER, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{alarm, counter});
	}

	/**
	 * Message template for Alarm: callback function name not valid
	 */
	public static final String MESSAGETEMPLATE_ALARM_INVALID_CALLBACK = "[" + CODEPREFIX + "_405]:Parameter {0} of Alarm {1} specifies invalid callback function name {2}.";
	public static final OsGeneratorStatusMessages ALARM_INVALID_CALLBACK(String param, String alarm, String callback) {
		return new OsGeneratorStatusMessages("ALARM_INVALID_CALLBACK", 405, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ALARM_INVALID_CALLBACK, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{param, alarm, callback});
	}

	/**
	 * Message template for Alarm: scalability class with invalid callbacks selected
	 */
	public static final String MESSAGETEMPLATE_ALARM_INVALID_SC = "[" + CODEPREFIX + "_406]:Scalability class {0} does not support alarm callbacks.";
	public static final OsGeneratorStatusMessages ALARM_INVALID_SC(Integer sc) {
		return new OsGeneratorStatusMessages("ALARM_INVALID_SC", 406, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_ALARM_INVALID_SC, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{sc});
	}

	/**
	 * Message for cross core alarm driving (for mulicore non-microkernel).
	 */
	public static final String MESSAGETEMPLATE_ALARM_INC_COUNTER_XCORE = "[" + CODEPREFIX + "_407]:Alarm {0} increments Counter {1}, which is on a different core. This is not supported by AUTOSAR.";
	public static final OsGeneratorStatusMessages ALARM_INC_COUNTER_XCORE(String alarmName, String counterName) {
		// Across cores this is a WARNING. The microkernel variant in ALARM_INC_COUNTER_XCORE_MK is
		// an ERROR.
		return new OsGeneratorStatusMessages("ALARM_INC_COUNTER_XCORE", 407, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_ALARM_INC_COUNTER_XCORE, 
				ReportingChannel.PROBLEMCOLLECTOR, new Object[] {alarmName, counterName});
	}

	/**
	 * Message for cross core alarm driving (for mkos).
	 */
	public static final String MESSAGETEMPLATE_ALARM_INC_COUNTER_XCORE_MK = "[" + CODEPREFIX + "_408]:Alarm {0} increments Counter {1}, which is on a different core. This is not supported by the Safety OS.";
	public static final OsGeneratorStatusMessages ALARM_INC_COUNTER_XCORE_MK(String alarmName, String counterName) {
		return new OsGeneratorStatusMessages("ALARM_INC_COUNTER_XCORE_MK", 408, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ALARM_INC_COUNTER_XCORE_MK, 
				ReportingChannel.PROBLEMCOLLECTOR, new Object[] {alarmName, counterName});
	}

	/**
	 * Message for EB tresos AutoCore OS: Alarm and Counter must be on same core.
	 */
	public static final String MESSAGETEMPLATE_ALARM_AND_COUNTER_MUST_BE_ON_SAME_CORE = "[" + CODEPREFIX + "_409]:Alarm {0} uses Counter {1}, "
			+ "which is on a different core. This is not supported by the EB tresos AutoCore OS.";
	public static final OsGeneratorStatusMessages ALARM_AND_COUNTER_MUST_BE_ON_SAME_CORE(String alarmName, String counterName) {
		return new OsGeneratorStatusMessages("ALARM_AND_COUNTER_MUST_BE_ON_SAME_CORE", 409, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_ALARM_AND_COUNTER_MUST_BE_ON_SAME_CORE, ReportingChannel.PROBLEMCOLLECTOR, new Object[] {alarmName, counterName});
	}

	/**
	 * Message template for Alarm: Alarm increments its own counter indirectly through an alarm chain.
	 */
	public static final String MESSAGETEMPLATE_ALARM_INVALID_INC_COUNTER_INDIRECTLY = "[" + CODEPREFIX + "_410]:Alarm {0} increments its own counter {1} indirectly through an alarm chain.";
	public static final OsGeneratorStatusMessages ALARM_INVALID_INC_COUNTER_INDIRECTLY(String alarm, String counter) {
		return new OsGeneratorStatusMessages("ALARM_INVALID_INC_COUNTER_INDIRECTLY", 410, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ALARM_INVALID_INC_COUNTER_INDIRECTLY, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{alarm, counter});
	}

	/**
	 * Message for a counter driving an alarm on a different core (for multicore).
	 */
	public static final String MESSAGETEMPLATE_ALARM_COUNTER_CROSSCORE = "[" + CODEPREFIX + "_499]:Counter {} drives Alarm {} which is on a different core.";
	public static final OsGeneratorStatusMessages ALARM_COUNTER_CROSSCORE(String alarmName, String counterName) {
		return new OsGeneratorStatusMessages("ALARM_COUNTER_CROSSCORE", 499, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_ALARM_COUNTER_CROSSCORE, ReportingChannel.LOGMANAGER, new Object[] {alarmName, counterName});
	}

	/**
	 * Message template for Event: two events specify the same bit, which is not allowed
	 */
	public static final String MESSAGETEMPLATE_EVENT_OVERLAPPING_MASK = "[" + CODEPREFIX + "_500]:Event {0} and event {1} use an overlapping event mask.";
	public static final OsGeneratorStatusMessages EVENT_OVERLAPPING_MASK(String event1, String event2) {
		// Two events that share any bit trigger this message. The mask checks that follow cover
		// zero masks and masks with more than one bit.
		return new OsGeneratorStatusMessages("EVENT_OVERLAPPING_MASK", 500, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_EVENT_OVERLAPPING_MASK, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{event1, event2});
	}

	/**
	 * Message template for Event: event bit mask specifies no bit at all
	 */
	public static final String MESSAGETEMPLATE_EVENT_MASK_ZERO = "[" + CODEPREFIX + "_501]:Event {0} specifies a bit mask without any bit set.";
	public static final OsGeneratorStatusMessages EVENT_MASK_ZERO(String event) {
		return new OsGeneratorStatusMessages("EVENT_MASK_ZERO", 501, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_EVENT_MASK_ZERO, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{event});
	}

	/**
	 * Message template for Event: event bit mask spans more than one bit
	 */
	public static final String MESSAGETEMPLATE_EVENT_MASK_MULTIPLE_BITS = "[" + CODEPREFIX + "_502]:Event {} uses multiple bits in its mask.";
	public static final OsGeneratorStatusMessages EVENT_MASK_MULTIPLE_BITS(String event) {
		return new OsGeneratorStatusMessages("EVENT_MASK_MULTIPLE_BITS", 502, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_EVENT_MASK_MULTIPLE_BITS, ReportingChannel.LOGMANAGER, new Object[]{event});
	}

	/**
	 * Message template for Event: maximum number of events exceeded
	 */
	public static final String MESSAGETEMPLATE_EVENT_MAX_EXCEEDED = "[" + CODEPREFIX + "_503]:A mask could not be assigned to event {}. The maximum of {} events was exceeded.";
	public static final OsGeneratorStatusMessages EVENT_MAX_EXCEEDED(String event, Integer max) {
		// The Integer maximum fills the count in the text. The event named is the first one for
		// which no mask was left.
		return new OsGeneratorStatusMessages("EVENT_MAX_EXCEEDED", 503, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_EVENT_MAX_EXCEEDED, ReportingChannel.LOGMANAGER, new Object[]{event, max});
	}

	/**
	 * Message template for each valid element, that is not used by any other element
	 */
	public static final String MESSAGETEMPLATE_EVENT_NOT_USED = "[" + CODEPREFIX + "_504]:Event {0} is configured, but not used.";
	public static final OsGeneratorStatusMessages EVENT_NOT_USED(String name) {
		return new OsGeneratorStatusMessages("EVENT_NOT_USED", 504, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_EVENT_NOT_USED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message template for Application: empty application defined
	 */
	public static final String MESSAGETEMPLATE_APP_EMPTY_APPLICATION = "[" + CODEPREFIX + "_600]:Application {0} is empty.";
	public static final OsGeneratorStatusMessages APP_EMPTY_APPLICATION(String name) {
		return new OsGeneratorStatusMessages("APP_EMPTY_APPLICATION", 600, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_APP_EMPTY_APPLICATION, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message template for Application: maximum number of applications exceeded
	 */
	public static final String MESSAGETEMPLATE_APP_EXCEEDED_APPLICATIONS = "[" + CODEPREFIX + "_601]:Number of OS applications exceeded. Maximum is {0}.";
	public static final OsGeneratorStatusMessages APP_EXCEEDED_APPLICATIONS(Integer max) {
		return new OsGeneratorStatusMessages("APP_EXCEEDED_APPLICATIONS", 601, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_APP_EXCEEDED_APPLICATIONS, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{max});
	}

	/**
	 * Message template for Application: application claims resource RES_SCHEDULER
	 */
	public static final String MESSAGETEMPLATE_APP_CLAIMS_RESSCHEDULER = "[" + CODEPREFIX + "_602]:Application {0} claims the resource RES_SCHEDULER which may not be owned by any application.";
	public static final OsGeneratorStatusMessages APP_CLAIMS_RESSCHEDULER(String name) {
		return new OsGeneratorStatusMessages("APP_CLAIMS_RESSCHEDULER", 602, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_APP_CLAIMS_RESSCHEDULER, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message template for Application: Application claims resource or interrupt which is 'owned' by another application
	 */
	public static final String MESSAGETEMPLATE_APP_ALREADY_OWNED = "[" + CODEPREFIX + "_603]:Application {0} claims {1} which is already owned by another application.";
	public static final OsGeneratorStatusMessages APP_ALREADY_OWNED(String name, String element) {
		return new OsGeneratorStatusMessages("APP_ALREADY_OWNED", 603, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_APP_ALREADY_OWNED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, element});
	}

	/**
	 * Message template for Application: Non-trusted application claiming category 1 interrupt
	 */
	public static final String MESSAGETEMPLATE_APP_CLAIMS_CAT1 = "[" + CODEPREFIX + "_604]:Non-trusted Application {0} claims interrupt {1} which is a category 1 interrupt.";
	public static final OsGeneratorStatusMessages APP_CLAIMS_CAT1(String name, String interrupt) {
		return new OsGeneratorStatusMessages("APP_CLAIMS_CAT1", 604, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_APP_CLAIMS_CAT1, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, interrupt});
	}

	/**
	 * Message template for Application: Application claims task as protection hook restart task that it does not own
	 */
	public static final String MESSAGETEMPLATE_APP_CLAIMS_UNOWNED_TASK = "[" + CODEPREFIX + "_605]:Application {0} claims task {1} as restart task, but does not own it.";
	public static final OsGeneratorStatusMessages APP_CLAIMS_UNOWNED_TASK(String name, String element) {
		return new OsGeneratorStatusMessages("APP_CLAIMS_UNOWNED_TASK", 605, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_APP_CLAIMS_UNOWNED_TASK, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, element});
	}

	/**
	 * Message template for Application: Elements without application
	 */
	public static final String MESSAGETEMPLATE_APP_ELEMENTS_WITHOUT_APP = "[" + CODEPREFIX + "_606]:The following elements do not belong to an application: {0}";
	public static final OsGeneratorStatusMessages APP_ELEMENTS_WITHOUT_APP(String elementlist) {
		// The element list is preformatted by the caller into one string.
		return new OsGeneratorStatusMessages("APP_ELEMENTS_WITHOUT_APP", 606, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_APP_ELEMENTS_WITHOUT_APP, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{elementlist});
	}

	/**
	 * Message template for Application: Invalid stack for protection hook
	 */
	public static final String MESSAGETEMPLATE_APP_HOOK_INVALID_STACK = "[" + CODEPREFIX + "_607]:Parameter {0} of application {1} specifies an invalid stack size for the hook. Minimum: {2}, Maximum {3}";
	public static final OsGeneratorStatusMessages APP_HOOK_INVALID_STACK(String parameter, String name, long min, long max) {
		// The long min and max are autoboxed to Long when placed in the array.
		return new OsGeneratorStatusMessages("APP_HOOK_INVALID_STACK", 607, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_APP_HOOK_INVALID_STACK, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{parameter, name, min, max});
	}

	/**
	 * Message template for Application: Invalid stack for trusted function
	 */
	public static final String MESSAGETEMPLATE_APP_TF_INVALID_STACK = "[" + CODEPREFIX + "_608]:Trusted function {0} of application {1} specifies an invalid stack size. Minimum: {2}, Maximum {3}";
	public static final OsGeneratorStatusMessages APP_TF_INVALID_STACK(String tf, String name, long min, long max) {
		return new OsGeneratorStatusMessages("APP_TF_INVALID_STACK", 608, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_APP_TF_INVALID_STACK, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{tf, name, min, max});
	}

	/**
	 * Message template for Application: trusted function uses default stack size
	 */
	public static final String MESSAGETEMPLATE_APP_TF_DEFAULT_STACK_USED = "[" + CODEPREFIX + "_609]:Trusted function {0} in application {1}: The default stack size {2} will be used.";
	public static final OsGeneratorStatusMessages APP_TF_DEFAULT_STACK_USED(String tf, String name, Integer size) {
		// Size is Integer here, unlike the long bounds in APP_TF_INVALID_STACK.
		return new OsGeneratorStatusMessages("APP_TF_DEFAULT_STACK_USED", 609, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_APP_TF_DEFAULT_STACK_USED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{tf, name, size});
	}

	/**
	 * Message template for Application: scalability class does not support applications
	 */
	public static final String MESSAGETEMPLATE_APP_INVALID_SC = "[" + CODEPREFIX + "_610]:Scalability class {0} does not support applications.";
	public static final OsGeneratorStatusMessages APP_INVALID_SC(Integer sc) {
		return new OsGeneratorStatusMessages("APP_INVALID_SC", 610, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_APP_INVALID_SC, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{sc});
	}

	/**
	 * Message template for Application: application is non-trusted, but trapping is disabled.
	 */
	public static final String MESSAGETEMPLATE_APP_MEMPROT_NONTRUSTED = "[" + CODEPREFIX + "_611]:Application {0} is non-trusted, but trapping is disabled.";
	public static final OsGeneratorStatusMessages APP_MEMPROT_NONTRUSTED(String app) {
		return new OsGeneratorStatusMessages("APP_MEMPROT_NONTRUSTED", 611, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_APP_MEMPROT_NONTRUSTED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{app});
	}

	/**
	 * Message template for Application: scalability class was explicitly selected, but it is not intended to support applications which might be problematic.
	 */
	public static final String MESSAGETEMPLATE_APP_INVALID_SC_WARN = "[" + CODEPREFIX + "_612]:Scalability class {0} is not intended to support applications.";
	public static final OsGeneratorStatusMessages APP_INVALID_SC_WARN(Integer sc) {
		// This is a WARNING because the class was chosen explicitly. APP_INVALID_SC is the ERROR
		// counterpart.
		return new OsGeneratorStatusMessages("APP_INVALID_SC_WARN", 612, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_APP_INVALID_SC_WARN, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{sc});
	}

	/**
	 * Message template for Application: assigned to inexistent core
	 */
	public static final String MESSAGETEMPLATE_APP_INEXISTENT_CORE = "[" + CODEPREFIX + "_613]:Application {} is assigned to core {}, but there is/are only {} core(s).";
	public static final OsGeneratorStatusMessages APP_INEXISTENT_CORE(String app, Integer coreId, Integer nCoresMax) {
		// The third argument is the number of cores available.
		return new OsGeneratorStatusMessages("APP_INEXISTENT_CORE", 613, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_APP_INEXISTENT_CORE, ReportingChannel.LOGMANAGER, new Object[]{app, coreId, nCoresMax});
	}

	/**
	 * Message template for Application: unassigned to a core in multi-core scenarios
	 */
	public static final String MESSAGETEMPLATE_APP_MIXED_SINGLE_MULTI_CORE_ASSIGNMENT = "[" + CODEPREFIX + "_614]:Missing OsApplicationCoreAssignment at application {}. Either none or all applications must have a core assignment.";
	public static final OsGeneratorStatusMessages APP_MIXED_SINGLE_MULTI_CORE_ASSIGNMENT(String app) {
		// The rule is all or none: one application without a core assignment fails if any other
		// application has one.
		return new OsGeneratorStatusMessages("APP_MIXED_SINGLE_MULTI_CORE_ASSIGNMENT", 614, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_APP_MIXED_SINGLE_MULTI_CORE_ASSIGNMENT, ReportingChannel.LOGMANAGER, new Object[]{app});
	}

	/**
	 * Message warning for Application: no error processing in MINIMAL mode
	 */
	public static final String MESSAGETEMPLATE_APP_MINIMAL_ERRORHANDLING = "[" + CODEPREFIX + "_615]:Application {0}: Error hook is enabled but OsErrorHandling set to MINIMAL.";
	public static final OsGeneratorStatusMessages APP_MINIMAL_ERRORHANDLING(String app) {
		return new OsGeneratorStatusMessages("APP_MINIMAL_ERRORHANDLING", 615, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_APP_MINIMAL_ERRORHANDLING, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{app});
	}

	/**
	 * Message template for schedule table: schedule table is set to autostart, but does not specify an application mode
	 */
	public static final String MESSAGETEMPLATE_ST_NO_APPMODE_SPECIFIED = "[" + CODEPREFIX + "_700]:Schedule table {0} is set to autostart, but does not specify an application mode. Using OSDEFAULTAPPMODE.";
	public static final OsGeneratorStatusMessages ST_NO_APPMODE_SPECIFIED(String st) {
		return new OsGeneratorStatusMessages("ST_NO_APPMODE_SPECIFIED", 700, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_ST_NO_APPMODE_SPECIFIED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{st});
	}

	/**
	 * Message template for schedule table: no expiry points
	 */
	public static final String MESSAGETEMPLATE_ST_NO_EXPIRYPOINTS = "[" + CODEPREFIX + "_701]:Schedule table {0}: no expiry points defined.";
	public static final OsGeneratorStatusMessages ST_NO_EXPIRYPOINTS(String name) {
		return new OsGeneratorStatusMessages("ST_NO_EXPIRYPOINTS", 701, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_NO_EXPIRYPOINTS, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message template for schedule table: schedule table posts event that is not used by the configured task
	 */
	public static final String MESSAGETEMPLATE_ST_INVALID_TASKEVENT = "[" + CODEPREFIX + "_703]:Schedule table {0} references event {1} which is not used by task {2}.";
	public static final OsGeneratorStatusMessages ST_INVALID_TASKEVENT(String name, String event, String task) {
		return new OsGeneratorStatusMessages("ST_INVALID_TASKEVENT", 703, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_INVALID_TASKEVENT, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, event, task});
	}

	/**
	 * Message template for schedule table: expiry point offset exceeds schedule table duration
	 */
	public static final String MESSAGETEMPLATE_ST_OFFSET_EXCEEDED = "[" + CODEPREFIX + "_704]:Schedule table {0}: expiry point {1} at offset {2} exceeds the schedule table duration.";
	public static final OsGeneratorStatusMessages ST_OFFSET_EXCEEDED(String name, String exp, long offset) {
		return new OsGeneratorStatusMessages("ST_OFFSET_EXCEEDED", 704, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_OFFSET_EXCEEDED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, exp, offset});
	}

	/**
	 * Message template for schedule table: maxAdvance exceeds schedule table duration
	 */
	public static final String MESSAGETEMPLATE_ST_MAXADVANCE_EXCEEDS_DURATION = "[" + CODEPREFIX + "_705]:ScheduleTable {0}: expiry point {1} uses a MaxAdvance value which exceeds the schedule table's duration.";
	public static final OsGeneratorStatusMessages ST_MAXADVANCE_EXCEEDS_DURATION(String name, String exp) {
		return new OsGeneratorStatusMessages("ST_MAXADVANCE_EXCEEDS_DURATION", 705, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_MAXADVANCE_EXCEEDS_DURATION, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, exp});
	}

	/**
	 * Message template for schedule table: expiry point offset exceeds counter's maximum allowed value
	 */
	public static final String MESSAGETEMPLATE_ST_OFFSET_EXCEEDED_COUNTER = "[" + CODEPREFIX + "_706]:Schedule table {0}: expiry point {1} at offset {2} exceeds the counter's maximum allowed value.";
	public static final OsGeneratorStatusMessages ST_OFFSET_EXCEEDED_COUNTER(String name, String exp, long offset) {
		return new OsGeneratorStatusMessages("ST_OFFSET_EXCEEDED_COUNTER", 706, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_OFFSET_EXCEEDED_COUNTER, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, exp, offset});
	}

	/**
	 * Message template for schedule table: time delta between two expiry points exceeds counter's maximal allowed value
	 */
	public static final String MESSAGETEMPLATE_ST_OFFSET_DELTA_TOO_LARGE = "[" + CODEPREFIX + "_707]:ScheduleTable {0}: time delta between expiry point {1} and expiry point {2} (plus maxAdvance value {3}) exceeds the counter's maximal allowed value.";
	public static final OsGeneratorStatusMessages ST_OFFSET_DELTA_TOO_LARGE(String name, String ep1, String ep2, long maxAdvance) {
		// The long maxAdvance fills {3}. The expiry point names fill {1} and {2}.
		return new OsGeneratorStatusMessages("ST_OFFSET_DELTA_TOO_LARGE", 707, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_OFFSET_DELTA_TOO_LARGE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, ep1, ep2, maxAdvance});
	}

	/**
	 * Message template for schedule table: time delta between two expiry points exceeds counter's maximal allowed value in next round
	 */
	public static final String MESSAGETEMPLATE_ST_REPEATING_OFFSET_EXCEEDED = "[" + CODEPREFIX + "_708]:Schedule table {0}: time delta between expiry point {1} (plus maxAdvance value {2}) and expiry point {3} (plus maxAdvance value {4}) in next round exceeds the counter's maximal allowed value.";
	public static final OsGeneratorStatusMessages ST_REPEATING_OFFSET_EXCEEDED(String name, String ep1, long maxAdvance1, String ep2, long maxAdvance2) {
		// The array order (name, ep1, maxAdvance1, ep2, maxAdvance2) matches {0}..{4} exactly.
		return new OsGeneratorStatusMessages("ST_REPEATING_OFFSET_EXCEEDED", 708, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_REPEATING_OFFSET_EXCEEDED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, ep1, maxAdvance1, ep2, maxAdvance2});
	}

	/**
	 * Message template for schedule table: time delta between last expiry point and the end of the schedule table exceeds counter's maximal allowed value
	 */
	public static final String MESSAGETEMPLATE_ST_OFFSET_TO_DURATION_EXCEEDED = "[" + CODEPREFIX + "_709]:ScheduleTable {0}: time delta between expiry point {1} (plus maxAdvance value {2}) and the end of the schedule table exceeds the counter's maximal allowed value.";
	public static final OsGeneratorStatusMessages ST_OFFSET_TO_DURATION_EXCEEDED(String name, String ep, long maxAdvance) {
		return new OsGeneratorStatusMessages("ST_OFFSET_TO_DURATION_EXCEEDED", 709, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_OFFSET_TO_DURATION_EXCEEDED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, ep, maxAdvance});
	}

	/**
	 * Message template for schedule table: synchronizable table is attached to software counter
	 */
	public static final String MESSAGETEMPLATE_ST_SYNC_SWCOUNTER = "[" + CODEPREFIX + "_710]:Schedule table {0} is synchronizable but is attached to software counter {1}.";
	public static final OsGeneratorStatusMessages ST_SYNC_SWCOUNTER(String name, String counter) {
		return new OsGeneratorStatusMessages("ST_SYNC_SWCOUNTER", 710, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_SYNC_SWCOUNTER, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, counter});
	}

	/**
	 * Message template for schedule table: the duration of an implicitly synchronized table 
	 * does not equal the counter's maximum allowed value + 1.
	 */
	public static final String MESSAGETEMPLATE_ST_IMPLICIT_WRONGVALUE = "[" + CODEPREFIX + "_711]:Schedule table {0} uses implicit synchronization, " 
			+ "but the duration does not equal the counters maximum allowed value + 1.";
	public static final OsGeneratorStatusMessages ST_IMPLICIT_WRONGVALUE(String name) {
		// For implicit synchronisation, the duration must equal the counter's maximum allowed
		// value plus 1. For example, a maximum of 999 requires a duration of 1000.
		return new OsGeneratorStatusMessages("ST_IMPLICIT_WRONGVALUE", 711, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_IMPLICIT_WRONGVALUE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message template for schedule table: time delta between two expiry points minus retardation is below the counter's minimum cycle value.
	 */
	public static final String MESSAGETEMPLATE_ST_OFFSET_DELTA_TOO_SMALL = "[" + CODEPREFIX + "_712]:Schedule table {0}: time delta between expiry point {1} and expiry point {2} (minus maxRetard value {3}) is below the counter's minimum cycle value.";
	public static final OsGeneratorStatusMessages ST_OFFSET_DELTA_TOO_SMALL(String name, String ep1, String ep2, long offset2) {
		// The fourth argument fills the maxRetard placeholder {3}.
		return new OsGeneratorStatusMessages("ST_OFFSET_DELTA_TOO_SMALL", 712, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_OFFSET_DELTA_TOO_SMALL, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, ep1, ep2, offset2});
	}

	/**
	 * Message template for schedule table: precision is greater than half of the duration
	 */
	public static final String MESSAGETEMPLATE_ST_PRECISION_TOO_LARGE = "[" + CODEPREFIX + "_713]:ScheduleTable {0} uses explicit synchronization, but the precision is greater than half of the duration.";
	public static final OsGeneratorStatusMessages ST_PRECISION_TOO_LARGE(String name) {
		// The trailing comma in the initializer is legal Java and still gives a one-element array.
		return new OsGeneratorStatusMessages("ST_PRECISION_TOO_LARGE", 713, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_PRECISION_TOO_LARGE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, });
	}

	/**
	 * Message template for schedule table: a synchronized schedule table is not supported for the selected scalability class
	 */
	public static final String MESSAGETEMPLATE_ST_INVALID_SC_SYNC = "[" + CODEPREFIX + "_714]:Schedule table {0}: the selected scalability class {1} does not support synchronization.";
	public static final OsGeneratorStatusMessages ST_INVALID_SC_SYNC(String name, Integer sc) {
		return new OsGeneratorStatusMessages("ST_INVALID_SC_SYNC", 714, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_INVALID_SC_SYNC, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, sc});
	}

	/**
	 * Message template for schedule table: an expiry point specifies no action at all
	 */
	public static final String MESSAGETEMPLATE_ST_NOACTION = "[" + CODEPREFIX + "_715]:ScheduleTable {0}: expiry point {1} specifies no action.";
	public static final OsGeneratorStatusMessages ST_NOACTION(String st, String ep) {
		return new OsGeneratorStatusMessages("ST_NOACTION", 715, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_NOACTION, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{st, ep});
	}

	/**
	 * Message template for schedule table: mismatching task and event declarations
	 */
	public static final String MESSAGETEMPLATE_ST_TASK_EVENT_NOMATCH = "[" + CODEPREFIX + "_716]:Schedule table {}, expiration point {}: Task and event lists do not match.";
	public static final OsGeneratorStatusMessages ST_TASK_EVENT_NOMATCH(String stName, String epName) {
		return new OsGeneratorStatusMessages("ST_TASK_EVENT_NOMATCH", 716, 
				MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_TASK_EVENT_NOMATCH, ReportingChannel.LOGMANAGER, new Object[]{stName, epName});
	}

	/**
	 * Message template for schedule table: duration exceeds the drive counter.
	 */
	public static final String MESSAGETEMPLATE_ST_DURATION_EXCEED_COUNTER = "[" + CODEPREFIX + "_717]:Schedule table {0}: duration exceeds the drive counter.";
	public static final OsGeneratorStatusMessages ST_DURATION_EXCEED_COUNTER(String stName) {
		return new OsGeneratorStatusMessages("ST_DURATION_EXCEED_COUNTER", 717, 
				MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_DURATION_EXCEED_COUNTER, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{stName});
	}

	/**
	 * Message template for schedule table: offset of first expiry point is out of range
	 */
	public static final String MESSAGETEMPLATE_ST_INITIAL_OFFSET_OUT_OF_RANGE = "[" + CODEPREFIX + "_718]:Schedule table {0}, expiration point {1}: Initial Offset "
			+ "is not 0 or in the range OsCounterMinCycle .. OsCounterMaxAllowedValue.";
	public static final OsGeneratorStatusMessages ST_INITIAL_OFFSET_OUT_OF_RANGE(String stName, String epName) {
		// The valid initial offset is either 0 or a value in the range from OsCounterMinCycle to
		// OsCounterMaxAllowedValue.
		return new OsGeneratorStatusMessages("ST_INITIAL_OFFSET_OUT_OF_RANGE", 718, 
				MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_INITIAL_OFFSET_OUT_OF_RANGE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{stName, epName});
	}

	/**
	 * Message template for schedule table: delay of the last expiry point is out of range.
	 */
	public static final String MESSAGETEMPLATE_ST_FINAL_DELAY_OUT_OF_RANGE = "[" + CODEPREFIX + "_719]:Schedule table {0}: The final Delay between "
			+ "Expiry Point {1} and the end of the Schedule Table is out of range.";
	public static final OsGeneratorStatusMessages ST_FINAL_DELAY_OUT_OF_RANGE(String stName, String epName) {
		return new OsGeneratorStatusMessages("ST_FINAL_DELAY_OUT_OF_RANGE", 719, 
				MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_FINAL_DELAY_OUT_OF_RANGE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{stName, epName});
	}

	/**
	 * Message template for schedule table: the delta (Offset - MaxRetard) to the previous Expiry Point
	 * may violate worst case times.
	 */
	public static final String MESSAGETEMPLATE_ST_OFFSET_DELTA_TOO_SMALL_WORST_CASE = "[" + CODEPREFIX + "_720]:Schedule table {0}: Worst case " +
			"times can be violated by the Offset of Expiry Point {1}.";
	public static final OsGeneratorStatusMessages ST_OFFSET_DELTA_TOO_SMALL_WORST_CASE(String stName, String epName) {
		// This case is only a WARNING, unlike ST_OFFSET_DELTA_TOO_SMALL, which is an error.
		return new OsGeneratorStatusMessages("ST_OFFSET_DELTA_TOO_SMALL_WORST_CASE", 720, 
				MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_ST_OFFSET_DELTA_TOO_SMALL_WORST_CASE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{stName, epName});
	}

	/**
	 * Is generated if the autostart value exceeds the maximum reachable value of the counter.
	 */
	public static final String MESSAGETEMPLATE_ST_AUTOSTART_EXCEEDED_COUNTER = "[" + CODEPREFIX + "_721]:Schedule table {}: autostart value of {} "
			+ "exceeds the counter's maximum allowed value.";
	public static final OsGeneratorStatusMessages ST_AUTOSTART_EXCEEDED_COUNTER(String name, long value) {
		// The long value is autoboxed and fills the second positional placeholder.
		return new OsGeneratorStatusMessages("ST_AUTOSTART_EXCEEDED_COUNTER", 721, 
				MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_AUTOSTART_EXCEEDED_COUNTER, ReportingChannel.LOGMANAGER, new Object[]{name, value});
	}

	/** Message template for schedule table: the schedule table and the driving counter are not on the same core. **/
	public static final String MESSAGETEMPLATE_ST_AND_COUNTER_ON_DIFFERENT_CORES = "[" + CODEPREFIX + "_722]:Schedule table {0}: counter {1} should be on the same core";
	public static final OsGeneratorStatusMessages ST_AND_COUNTER_ON_DIFFERENT_CORES(String nameST, String nameCounter) {
		return new OsGeneratorStatusMessages("ST_AND_COUNTER_ON_DIFFERENT_CORES", 722, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ST_AND_COUNTER_ON_DIFFERENT_CORES, 
				ReportingChannel.PROBLEMCOLLECTOR, new Object[] {nameST, nameCounter});
	}

	/** Is generated if the OsScheduleTblAdjustableExpPoint is configured for an expiry points of
	 * non-explicitly synchronized schedule tables.
	 */
	public static final String MESSAGETEMPLATE_ST_NO_EXPLICIT_SYNCSTRATEGY = "[" + CODEPREFIX + "_723]:Schedule table {0}, expiryPoint {1}: OsScheduleTblAdjustableExpPoint is enabled, but schedule table is not synchronized explicitly (OsScheduleTblSyncStrategy != EXPLICIT).";
	public static final OsGeneratorStatusMessages ST_NO_EXPLICIT_SYNCSTRATEGY(String nameST, String epName){
		return new OsGeneratorStatusMessages("ST_NO_EXPLICIT_SYNCSTRATEGY", 723, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_ST_NO_EXPLICIT_SYNCSTRATEGY, 
				ReportingChannel.PROBLEMCOLLECTOR, new Object[] {nameST, epName});
	}

	/** Is generated if EXPLICIT scheduletables have no expiry points with OsScheduleTblAdjustableExpPoint. **/
	public static final String MESSAGETEMPLATE_ST_EXPLICIT_SYNCSTRATEGY_BUT_NO_EXPIRYPOINTS = "[" + CODEPREFIX + "_724]:Schedule table {0}: is set to EXPLICIT synchronization, but no expiry points with OsScheduleTblAdjustableExpPoint configuration exist.";
	public static final OsGeneratorStatusMessages ST_EXPLICIT_SYNCSTRATEGY_BUT_NO_EXPIRYPOINTS(String nameST){
		return new OsGeneratorStatusMessages("ST_EXPLICIT_SYNCSTRATEGY_BUT_NO_EXPIRYPOINTS", 724, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_ST_EXPLICIT_SYNCSTRATEGY_BUT_NO_EXPIRYPOINTS, 
				ReportingChannel.PROBLEMCOLLECTOR, new Object[] {nameST});
	}

	/**
	 * Message for hardware counter timer is not present in derivate
	 */
	public static final String MESSAGETEMPLATE_COUNTER_TIMER_NOT_PRESENT = "[" + CODEPREFIX + "_800]:Counter {0}: Configured hardware timer {1} does not exist on {2}.";
	public static final OsGeneratorStatusMessages COUNTER_TIMER_NOT_PRESENT(String name, String timer_name, String derivate) {
		return new OsGeneratorStatusMessages("COUNTER_TIMER_NOT_PRESENT", 800, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_COUNTER_TIMER_NOT_PRESENT, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, timer_name, derivate});
	}

	/**
	 * Message for a counter whose maximum value is below the wrap value of its hardware timer
	 */
	public static final String MESSAGETEMPLATE_COUNTER_MAXVALUE_BELOW_WRAPVALUE = "[" + CODEPREFIX + "_803]:Counter {0}: value of parameter {1} is lower than the wrap value {2} of hardware timer {3}.";
	public static final OsGeneratorStatusMessages COUNTER_MAXVALUE_BELOW_WRAPVALUE(String counterName, String param, long wrapVal, String timerName) {
		return new OsGeneratorStatusMessages("COUNTER_MAXVALUE_BELOW_WRAPVALUE", 803, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_COUNTER_MAXVALUE_BELOW_WRAPVALUE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{counterName, param, wrapVal, timerName});
	}

	/**
	 * Message if no hardware counter is available as system counter
	 */
	public static final String MESSAGETEMPLATE_COUNTER_NO_SYSCOUNTER = "[" + CODEPREFIX + "_804]:No hardware counter available that could be used as system counter. Corresponding macros are not available.";
	public static final OsGeneratorStatusMessages COUNTER_NO_SYSCOUNTER() {
		// There are no parameters because the system counter is missing as a whole, not tied to a
		// single counter.
		return new OsGeneratorStatusMessages("COUNTER_NO_SYSCOUNTER", 804, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_COUNTER_NO_SYSCOUNTER, ReportingChannel.PROBLEMCOLLECTOR, null);
	}

	/**
	 * Message for hardware timer in use
	 */
	public static final String MESSAGETEMPLATE_COUNTER_HWTIMER_IN_USE = "[" + CODEPREFIX + "_805]:Counter {0} tries to use hardware timer {1} which is already in use.";
	public static final OsGeneratorStatusMessages COUNTER_HWTIMER_IN_USE(String counterName, String timerName) {
		return new OsGeneratorStatusMessages("COUNTER_HWTIMER_IN_USE", 805, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_COUNTER_HWTIMER_IN_USE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{counterName, timerName});
	}

	/**
	 * Message for hardware counter PIT is not present in derivate
	 */
	public static final String MESSAGETEMPLATE_COUNTER_PIT_NOT_PRESENT = "[" + CODEPREFIX + "_807]:Counter {0}: Configured counter incrementer module {1} does not exist on {2}.";
	public static final OsGeneratorStatusMessages COUNTER_PIT_NOT_PRESENT(String name, String pit_name, String derivate) {
		return new OsGeneratorStatusMessages("COUNTER_PIT_NOT_PRESENT", 807, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_COUNTER_PIT_NOT_PRESENT, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, pit_name, derivate});
	}

	/**
	 * Message when the PIT has no period specified
	 */
	public static final String MESSAGETEMPLATE_COUNTER_PIT_NO_PERIOD = "[" + CODEPREFIX + "_808]:Counter {0}: no timer period specified for counter incrementer module {1}. Please configure OsSecondsPerTick.";
	public static final OsGeneratorStatusMessages COUNTER_PIT_NO_PERIOD(String name, String pit_name) {
		return new OsGeneratorStatusMessages("COUNTER_PIT_NO_PERIOD", 808, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_COUNTER_PIT_NO_PERIOD, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, pit_name});
	}

	/**
	 * Message when the PIT's vector is already in use
	 */
	public static final String MESSAGETEMPLATE_COUNTER_PIT_VECTOR_IN_USE = "[" + CODEPREFIX + "_809]:Counter {}: vector {} of counter incrementer module {} is already in use.";
	public static final OsGeneratorStatusMessages COUNTER_PIT_VECTOR_IN_USE(String name, String timer1_name, String timer2_name) {
		return new OsGeneratorStatusMessages("COUNTER_PIT_VECTOR_IN_USE", 809, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_COUNTER_PIT_VECTOR_IN_USE, ReportingChannel.LOGMANAGER, new Object[]{name, timer1_name, timer2_name});
	}

	/**
	 * Message when the PIT is already in use by a hardware counter
	 */
	public static final String MESSAGETEMPLATE_COUNTER_PIT_IN_USE_BY_HWTIMER = "[" + CODEPREFIX + "_810]:Counter {0}: the incrementer module is already in use by hardware counter {1}.";
	public static final OsGeneratorStatusMessages COUNTER_PIT_IN_USE_BY_HWTIMER(String name, String hwcounter) {
		return new OsGeneratorStatusMessages("COUNTER_PIT_IN_USE_BY_HWTIMER", 810, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_COUNTER_PIT_IN_USE_BY_HWTIMER, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, hwcounter});
	}

	/**
	 * Message when the PIT is already in use by a software counter
	 */
	public static final String MESSAGETEMPLATE_COUNTER_PIT_NOT_UNIQUE = "[" + CODEPREFIX + "_811]:Counter {0}: the incrementer module is already in use by software counter {1}.";
	public static final OsGeneratorStatusMessages COUNTER_PIT_NOT_UNIQUE(String name, String swcounter) {
		return new OsGeneratorStatusMessages("COUNTER_PIT_NOT_UNIQUE", 811, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_COUNTER_PIT_NOT_UNIQUE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, swcounter});
	}

	/**
	 * Message when OsSecondsPerTick has a resolution below 1ns
	 */
	public static final String MESSAGETEMPLATE_COUNTER_RESOLUTION_EXCEEDED = "[" + CODEPREFIX + "_813]:Counter {0}: OsSecondsPerTick has a "
			+ "resolution below 1ns. Values smaller than 1ns will be truncated.";
	public static final OsGeneratorStatusMessages COUNTER_RESOLUTION_EXCEEDED(String name) {
		// This is a WARNING because values finer than 1ns are truncated rather than rejected.
		return new OsGeneratorStatusMessages("COUNTER_RESOLUTION_EXCEEDED", 813, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_COUNTER_RESOLUTION_EXCEEDED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message when Interrupt-Level was not configured for a hardware counter
	 */
	public static final String MESSAGETEMPLATE_COUNTER_HW_NO_LEVEL = "[" + CODEPREFIX + "_814]:Counter {0}: An interrupt level has to be configured for a counter of type HARDWARE.";
	public static final OsGeneratorStatusMessages COUNTER_HW_NO_LEVEL(String name) {
		return new OsGeneratorStatusMessages("COUNTER_HW_NO_LEVEL", 814, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_COUNTER_HW_NO_LEVEL, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message for vector of counter incrementer module is not present in derivate
	 */
	public static final String MESSAGETEMPLATE_COUNTER_VECTOR_NOT_PRESENT = "[" + CODEPREFIX + "_815]:Counter {0}: vector for configured counter incrementer module {1} does not exist in {2}.";
	public static final OsGeneratorStatusMessages COUNTER_VECTOR_NOT_PRESENT(String name, String pit_name, String derivate) {
		return new OsGeneratorStatusMessages("COUNTER_VECTOR_NOT_PRESENT", 815, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_COUNTER_VECTOR_NOT_PRESENT, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, pit_name, derivate});
	}

	/**
	 * Message for SW counter
	 */
	public static final String MESSAGETEMPLATE_COUNTER_SECONDSPERTICK_NOT_PRESENT = "[" + CODEPREFIX + "_816]:Counter {0}: OsCounterType set to SOFTWARE but OsSecondsPerTick {1} not configured.";
	public static final OsGeneratorStatusMessages COUNTER_SECONDSPERTICK_NOT_PRESENT(String name, String parameter) {
		return new OsGeneratorStatusMessages("COUNTER_SECONDSPERTICK_NOT_PRESENT", 816, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_COUNTER_SECONDSPERTICK_NOT_PRESENT, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, parameter});
	}

	/**
	 * Message for invalid counter
	 */
	public static final String MESSAGETEMPLATE_COUNTER_TYPE_NOT_SOFTWARE = "[" + CODEPREFIX + "_817]:Counter {0}: OsCounterType must be SOFTWARE if OsDriver is enabled.";
	public static final OsGeneratorStatusMessages COUNTER_TYPE_NOT_SOFTWARE(String name) {
		return new OsGeneratorStatusMessages("COUNTER_TYPE_NOT_SOFTWARE", 817, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_COUNTER_TYPE_NOT_SOFTWARE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message for invalid counter
	 */
	public static final String MESSAGETEMPLATE_COUNTER_SECONDSPERTICK_INVALID = "[" + CODEPREFIX + "_818]:Counter {0}: Hardware counters on {1} always work with 0.001 seconds per tick. Please use this value, unless you know what you're doing.";
	public static final OsGeneratorStatusMessages COUNTER_SECONDSPERTICK_INVALID(String nameCtr, String nameArch) {
		// The warning fires when a value other than 0.001 seconds per tick is configured on an
		// architecture with fixed hardware ticks.
		return new OsGeneratorStatusMessages("COUNTER_SECONDSPERTICK_INVALID", 818, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_COUNTER_SECONDSPERTICK_INVALID, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{nameCtr, nameArch});
	}

	/**
	 * Message if an mksw counter with a directly attached hardware incrementer does not drive a simple schedule table.
	 */
	public static final String MESSAGETEMPLATE_MK_COUNTER_MUST_DRIVE_SST = "[" + CODEPREFIX + "_819]:The SW counter {0} has the HW incrementer {1}, "
			+ "but does not drive a simple schedule table. Please reference {0} from a simple schedule table or disable the HW incrementer.";
	public static final OsGeneratorStatusMessages MK_COUNTER_MUST_DRIVE_SST(String counterName, String hwIncrementerName) {
		// The counter name fills {0} twice in the template. The incrementer fills {1}.
		return new OsGeneratorStatusMessages("MK_COUNTER_MUST_DRIVE_SST", 819, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_MK_COUNTER_MUST_DRIVE_SST, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{counterName, hwIncrementerName});
	}

	/**
	 * Message for timer vector in use
	 */
	public static final String MESSAGETEMPLATE_HWTIMER_VECTOR_IN_USE = "[" + CODEPREFIX + "_900]:Timer {0}: vector {1} is already in use.";
	public static final OsGeneratorStatusMessages HWTIMER_VECTOR_IN_USE(String name, String vector) {
		return new OsGeneratorStatusMessages("HWTIMER_VECTOR_IN_USE", 900, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_HWTIMER_VECTOR_IN_USE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, vector});
	}

	/**
	 * Message for IOC: IOC configuration may not contain callbacks on architectures with memory protection
	 */
	public static final String MESSAGETEMPLATE_IOC_NO_CALLBACKS_ALLOWED = "[" + CODEPREFIX + "_1101]:IOC configuration may not contain callbacks on architectures with memory protection";
	public static final OsGeneratorStatusMessages IOC_NO_CALLBACKS_ALLOWED() {
		return new OsGeneratorStatusMessages("IOC_NO_CALLBACKS_ALLOWED", 1101, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_IOC_NO_CALLBACKS_ALLOWED, ReportingChannel.LOGMANAGER, null);
	}

	/**
	 * Message for IOC: If callbacks are used, only one receiver object may exist.
	 */
	public static final String MESSAGETEMPLATE_IOC_CALLBACK_TOO_MANY_RECEIVERS = "[" + CODEPREFIX + "_1102]:IocCommunication {}: If callbacks are used, only one receiver object may exist.";
	public static final OsGeneratorStatusMessages IOC_CALLBACK_TOO_MANY_RECEIVERS(String name) {
		return new OsGeneratorStatusMessages("IOC_CALLBACK_TOO_MANY_RECEIVERS", 1102, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_IOC_CALLBACK_TOO_MANY_RECEIVERS, ReportingChannel.LOGMANAGER, new Object[]{name});
	}

	/**
	 * Message for IOC: data element has no valid datatype name
	 */
	public static final String MESSAGETEMPLATE_IOC_NO_DATATYPE_NAME = "[" + CODEPREFIX + "_1103]:IocCommunication {0}, datatype container {1}: datatype name {2} is invalid.";
	public static final OsGeneratorStatusMessages IOC_NO_DATATYPE_NAME(String name, String container, String type) {
		return new OsGeneratorStatusMessages("IOC_NO_DATATYPE_NAME", 1103, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_IOC_NO_DATATYPE_NAME, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, container, type});
	}

	/**
	 * Message for IOC: lock type is not allowed for trapping channels if the microkernel is used.
	 */
	public static final String MESSAGETEMPLATE_IOC_INTERRUPT_LOCK_INVALID = "[" + CODEPREFIX + "_1104]:The parameter OsIocIntraCoreLockType of IocCommunication {0}, is set to {1}, which is not permitted for trapping channels if the microkernel is used.";
	public static final OsGeneratorStatusMessages IOC_INTERRUPT_LOCK_INVALID(String name, String lockType) {
		return new OsGeneratorStatusMessages("IOC_INTERRUPT_LOCK_INVALID", 1104, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_IOC_INTERRUPT_LOCK_INVALID, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, lockType});
	}

	/**
	 * Message for IOC: invalid lock type
	 */
	public static final String MESSAGETEMPLATE_IOC_INTERRUPT_LOCK_UNKNOWN = "[" + CODEPREFIX + "_1105]:The parameter OsIocIntraCoreLockType of IocCommunication {0}, is set to {1}, which is an invalid value.";
	public static final OsGeneratorStatusMessages IOC_INTERRUPT_LOCK_UNKNOWN(String name, String lockType) {
		return new OsGeneratorStatusMessages("IOC_INTERRUPT_LOCK_UNKNOWN", 1105, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_IOC_INTERRUPT_LOCK_UNKNOWN, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, lockType});
	}

	/**
	 * Message for IOC: OsIocUseInterCoreLock is ignored when not using multicore
	 */
	public static final String MESSAGETEMPLATE_IOC_IGNORE_INTERCORELOCK_SC = "[" + CODEPREFIX + "_1106]:Ignored OsIocUseInterCoreLock of IocCommunication {0}, because this is a single core configuration.";
	public static final OsGeneratorStatusMessages IOC_IGNORE_INTERCORELOCK_SC(String name) {
		return new OsGeneratorStatusMessages("IOC_IGNORE_INTERCORELOCK_SC", 1106, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_IOC_IGNORE_INTERCORELOCK_SC, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message for IOC: primitive data types may not have variable length
	 */
	public static final String MESSAGETEMPLATE_IOC_VARIABLE_LENGTH_PRIMITIVE = "[" + CODEPREFIX + "_1107]:At IOC channel {0}: Primitive data types, like {1}, can not have variable length.";
	public static final OsGeneratorStatusMessages IOC_VARIABLE_LENGTH_PRIMITIVE(String name, String type) {
		return new OsGeneratorStatusMessages("IOC_VARIABLE_LENGTH_PRIMITIVE", 1107, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_IOC_VARIABLE_LENGTH_PRIMITIVE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, type});
	}

	/**
	 * Message for IOC: no data elements
	 */
	public static final String MESSAGETEMPLATE_IOC_NO_DATA_ELEMENTS = "[" + CODEPREFIX + "_1108]:IOC channel {0} has no data elements.";
	public static final OsGeneratorStatusMessages IOC_NO_DATA_ELEMENTS(String name) {
		return new OsGeneratorStatusMessages("IOC_NO_DATA_ELEMENTS", 1108, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_IOC_NO_DATA_ELEMENTS, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message for IOC: channel must not have an init symbol
	 */
	public static final String MESSAGETEMPLATE_IOC_UNALLOWED_INITSYMBOL = "[" + CODEPREFIX + "_1109]:IOC channel {0} must not have an init-symbol (OsIocInitValueSymbol). Reason: {1}.";
	public static final OsGeneratorStatusMessages IOC_UNALLOWED_INITSYMBOL(String name, String reason) {
		return new OsGeneratorStatusMessages("IOC_UNALLOWED_INITSYMBOL", 1109, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_IOC_UNALLOWED_INITSYMBOL, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, reason});
	}

	/**
	 * Message for IOC: The sum of the data types may not exceed 64k
	 */
	public static final String MESSAGETEMPLATE_IOC_DATATYPE_EXCEEDED = "[" + CODEPREFIX + "_1110]:IOC channel {0}: The sum of all DataType references may not exceed 65535.";
	public static final OsGeneratorStatusMessages IOC_DATATYPE_EXCEEDED(String name) {
		// The limit in the text is 65535, the largest unsigned 16-bit value.
		return new OsGeneratorStatusMessages("IOC_DATATYPE_EXCEEDED", 1110, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_IOC_DATATYPE_EXCEEDED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message for IOC: in queued communication with multiple receivers, each element is consumed by the first receiver.
	 */
	public static final String MESSAGETEMPLATE_IOC_MULTIPLE_RECEIVERS = "[" + CODEPREFIX + "_1111]:IOC channel {0}: Be careful with multiple receivers in queued communication: every element sent will be consumed by the first receiver!";
	public static final OsGeneratorStatusMessages IOC_MULTIPLE_RECEIVERS(String name) {
		// This is a warning only, because multiple receivers are allowed but each queued element
		// reaches just the first one.
		return new OsGeneratorStatusMessages("IOC_MULTIPLE_RECEIVERS", 1111, MessageSeverity.SEVERITY_WARNING, MESSAGETEMPLATE_IOC_MULTIPLE_RECEIVERS, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name});
	}

	/**
	 * Message for IOC: OsIocSenderId may only be enabled if more than one sender is configured.
	 */
	public static final String MESSAGETEMPLATE_IOC_SENDERID_ENABLED = "[" + CODEPREFIX + "_1112]:IOC channel {0}, IOC Sender {1}: OsIocSenderId may only be enabled if more than one sender is configured.";
	public static final OsGeneratorStatusMessages IOC_SENDERID_ENABLED(String nameChannel, String nameSender) {
		// IOC_SENDERID_ENABLED and IOC_SENDERID_NOT_PRESENT are paired rules. With exactly one
		// sender the ID must be off, and with more than one it must be set.
		return new OsGeneratorStatusMessages("IOC_SENDERID_ENABLED", 1112, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_IOC_SENDERID_ENABLED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{nameChannel, nameSender});
	}

	/**
	 * Message for IOC: OsIocSenderId must be set if more than one sender is configured.
	 */
	public static final String MESSAGETEMPLATE_IOC_SENDERID_NOT_PRESENT = "[" + CODEPREFIX + "_1113]:IOC channel {0}, IOC Sender {1}: OsIocSenderId must be set if more than one sender is configured.";
	public static final OsGeneratorStatusMessages IOC_SENDERID_NOT_PRESENT(String nameChannel, String nameSender) {
		return new OsGeneratorStatusMessages("IOC_SENDERID_NOT_PRESENT", 1113, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_IOC_SENDERID_NOT_PRESENT, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{nameChannel, nameSender});
	}

	/**
	 * Message for an invalid stack size
	 */
	public static final String MESSAGETEMPLATE_MK_INVALID_STACK = "[" + CODEPREFIX + "_1200]:Parameter {0} specifies an invalid stack size. Minimum: {1}, Maximum: {2}";
	public static final OsGeneratorStatusMessages MK_INVALID_STACK(String parameter, long min, long max) {
		return new OsGeneratorStatusMessages("MK_INVALID_STACK", 1200, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_MK_INVALID_STACK, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{parameter, min, max});
	}

	/**
	 * Message for an invalid function name
	 */
	public static final String MESSAGETEMPLATE_MK_NO_FUNC_NAME = "[" + CODEPREFIX + "_1201]:Parameter {0} specifies an invalid function name: {1}.";
	public static final OsGeneratorStatusMessages MK_NO_FUNC_NAME(String parameter, String func) {
		return new OsGeneratorStatusMessages("MK_NO_FUNC_NAME", 1201, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_MK_NO_FUNC_NAME, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{parameter, func});
	}

	/**
	 * Message for elements that are not available for the microkernel
	 */
	public static final String MESSAGETEMPLATE_MK_UNSUPPORTED = "[" + CODEPREFIX + "_1202]:{0} {1} is not available for the microkernel.";
	public static final OsGeneratorStatusMessages MK_UNSUPPORTED(String element, String name) {
		return new OsGeneratorStatusMessages("MK_UNSUPPORTED", 1202, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_MK_UNSUPPORTED, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{element, name});
	}

	/**
	 * Error message if an executable region is part of a dynamic partition
	 */
	public static final String MESSAGETEMPLATE_MK_DYNAMIC_EXECUTABLE_REGION = "[" + CODEPREFIX + "_1203]:"
			+ "The executable region {} is part of one or more dynamic partitions.";
	/**
	 * Positional "{}" style. The region name is the only argument.
	 */
	public static final OsGeneratorStatusMessages MK_DYNAMIC_EXECUTABLE_REGION(String region) {
		return new OsGeneratorStatusMessages("MK_DYNAMIC_EXECUTABLE_REGION", 1203, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_MK_DYNAMIC_EXECUTABLE_REGION, ReportingChannel.LOGMANAGER, new Object[] {region});
	}

	/**
	 * This template has four positional placeholders and the factory stores four strings in
	 * template order, with the region type second. The placeholders are filled in array order.
	 */
	public static final String MESSAGETEMPLATE_MK_TOO_MANY_REGIONS = "[" + CODEPREFIX + "_1205]:"
			+ "At {}: The number of {} regions required by your configuration ({}) "
			+ "exceeds the number of memory regions available on this derivative ({}).";
	public static final OsGeneratorStatusMessages MK_TOO_MANY_REGIONS(String culprit, String conf, String max, String regiontype) {
		return new OsGeneratorStatusMessages("MK_TOO_MANY_REGIONS", 1205, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_MK_TOO_MANY_REGIONS, ReportingChannel.LOGMANAGER, new Object[] {culprit, regiontype, conf, max});
	}

	/**
	 * Memory region permission rule: EXECUTE alone is rejected and READ_EXECUTE is named as the
	 * alternative.
	 */
	public static final String MESSAGETEMPLATE_MK_UNSUPPORTED_EXECUTE_ONLY = "[" + CODEPREFIX + "_1206]:"
			+ "Memory region {0} has access permission EXECUTE, which is not supported or reasonable for this target. Use READ_EXECUTE instead.";
	public static final OsGeneratorStatusMessages MK_UNSUPPORTED_EXECUTE_ONLY(String rname) {
		return new OsGeneratorStatusMessages("MK_UNSUPPORTED_EXECUTE_ONLY", 1206, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_MK_UNSUPPORTED_EXECUTE_ONLY, ReportingChannel.PROBLEMCOLLECTOR, new Object[] {rname});
	}

	/**
	 * MkMemoryRegionInitializePerCore requires MkMemoryRegionInitialize to be set as well.
	 */
	public static final String MESSAGETEMPLATE_MK_INITPERCORE_BUT_NOINIT = "[" + CODEPREFIX + "_1207]:"
			+ "Memory region {0} has MkMemoryRegionInitializePerCore but not MkMemoryRegionInitialize. Please set the latter or unset the first one.";
	public static final OsGeneratorStatusMessages MK_INITPERCORE_BUT_NOINIT(String rname) {
		return new OsGeneratorStatusMessages("MK_INITPERCORE_BUT_NOINIT", 1207, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_MK_INITPERCORE_BUT_NOINIT, ReportingChannel.PROBLEMCOLLECTOR, new Object[] {rname});
	}

	/**
	 * This is a WARNING only, describing how the StartupHook runs. It has no parameters.
	 */
	public static final String MESSAGETEMPLATE_MK_LIMITED_STARTUPHOOK = "[" + CODEPREFIX + "_1208]:"
			+ "Currently StartupHook support of Safety OS is limited. Be aware that the StartupHook will run in QM-OS context.";	
	public static final OsGeneratorStatusMessages MK_LIMITED_STARTUPHOOK() {
		return new OsGeneratorStatusMessages("MK_LIMITED_STARTUPHOOK", 1208, MessageSeverity.SEVERITY_WARNING, 
				MESSAGETEMPLATE_MK_LIMITED_STARTUPHOOK, ReportingChannel.PROBLEMCOLLECTOR, null);
	}

	/**
	 * The limit in the text is 2**30, that is 1073741824. The value is passed as a boxed Long.
	 */
	public static final String MESSAGETEMPLATE_MK_TICKER_MAXALLOWEDVALUE_TOOLARGE = "[" + CODEPREFIX + "_1300]:Counter {0} is configured as microkernel ticker, "
			+ "but OsCounterMaxAllowedValue ({1}) is larger than 2**30.";	
	public static final OsGeneratorStatusMessages MK_TICKER_MAXALLOWEDVALUE_TOOLARGE(String name, Long value) {
		return new OsGeneratorStatusMessages("MK_TICKER_MAXALLOWEDVALUE_TOOLARGE", 1300, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_MK_TICKER_MAXALLOWEDVALUE_TOOLARGE, ReportingChannel.PROBLEMCOLLECTOR, new Object[] {name, value});
	}

	/**
	 * A counter used as the microkernel ticker must be referenced by exactly one element. More is
	 * an error (this message), and none is a warning (MK_TICKER_NO_REFERENCES).
	 */
	public static final String MESSAGETEMPLATE_MK_TICKER_TOO_MANY_REFERENCES = "[" + CODEPREFIX + "_1301]:Counter {0} is configured as microkernel ticker, "
			+ "but is used by more than one element.";	
	public static final OsGeneratorStatusMessages MK_TICKER_TOO_MANY_REFERENCES(String name) {
		return new OsGeneratorStatusMessages("MK_TICKER_TOO_MANY_REFERENCES", 1301, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_MK_TICKER_TOO_MANY_REFERENCES, ReportingChannel.PROBLEMCOLLECTOR, new Object[] {name});
	}

	public static final String MESSAGETEMPLATE_MK_TICKER_NO_REFERENCES = "[" + CODEPREFIX + "_1302]:Counter {0} is configured as microkernel ticker, "
			+ "but is not used by any element.";	
	public static final OsGeneratorStatusMessages MK_TICKER_NO_REFERENCES(String name) {
		return new OsGeneratorStatusMessages("MK_TICKER_NO_REFERENCES", 1302, MessageSeverity.SEVERITY_WARNING, 
				MESSAGETEMPLATE_MK_TICKER_NO_REFERENCES, ReportingChannel.PROBLEMCOLLECTOR, new Object[] {name});
	}

	/**
	 * No alarm may be attached to a counter that is configured as the microkernel ticker.
	 */
	public static final String MESSAGETEMPLATE_MK_TICKER_ALARM = "[" + CODEPREFIX + "_1303]:Counter {0} is configured as microkernel ticker, " 
			+ "but alarm {1} is attached to it.";	
	public static final OsGeneratorStatusMessages MK_TICKER_ALARM(String name, String alarm) {
		return new OsGeneratorStatusMessages("MK_TICKER_ALARM", 1303, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_MK_TICKER_ALARM, ReportingChannel.PROBLEMCOLLECTOR, new Object[] {name, alarm});
	}

	/**
	 * A schedule table attached to the microkernel ticker must use TICKS as its time unit.
	 */
	public static final String MESSAGETEMPLATE_MK_SCHEDULETABLE_MUST_BE_TICKS = "[" + CODEPREFIX + "_1304]:ScheduleTable {0} is attached to a microkernel ticker, "
			+ "but does not use TICKS as time unit.";	
	public static final OsGeneratorStatusMessages MK_SCHEDULETABLE_MUST_BE_TICKS(String name) {
		return new OsGeneratorStatusMessages("MK_SCHEDULETABLE_MUST_BE_TICKS", 1304, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_MK_SCHEDULETABLE_MUST_BE_TICKS, ReportingChannel.PROBLEMCOLLECTOR, new Object[] {name});
	}

	/**
	 * A simple schedule table on a microkernel counter must use OsScheduleTblSyncStrategy NONE.
	 */
	public static final String MESSAGETEMPLATE_MK_SCHEDULETABLE_MUST_BE_NOT_SYNCHRONIZED = "[" + CODEPREFIX + "_1305]:The simple schedule table {0} is "
			+ "attached to a microkernel counter but uses synchronization (i.e., OsScheduleTblSyncStrategy != NONE).";	
	public static final OsGeneratorStatusMessages MK_SCHEDULETABLE_MUST_BE_NOT_SYNCHRONIZED(String name) {
		return new OsGeneratorStatusMessages("MK_SCHEDULETABLE_MUST_BE_NOT_SYNCHRONIZED", 1305, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_MK_SCHEDULETABLE_MUST_BE_NOT_SYNCHRONIZED, ReportingChannel.PROBLEMCOLLECTOR, new Object[] {name});
	}

	/**
	 * The modulus is the maximum allowed value plus 1. For example, with a maximum of 999 the
	 * duration must be 1000. {0} and {1} are reused, and the template adds the +1 as text, so the
	 * raw maximum is passed.
	 */
	public static final String MESSAGETEMPLATE_MK_SCHEDULETABLE_DURATION_MUST_EQUATE_COUNTER_MODULUS = "[" + CODEPREFIX + "_1306]:ScheduleTable {0} "
			+ "is attached to the microkernel counter {1}. The duration {2} of {0}, though, differs from {1}'s modulus, which is {3} + 1 "
			+ "(i.e., OsCounterMaxAllowedValue + 1).";	
	public static final OsGeneratorStatusMessages MK_SCHEDULETABLE_DURATION_MUST_EQUATE_COUNTER_MODULUS
			(String name, String counter, Long duration, Long maxAllowedValue) {
		return new OsGeneratorStatusMessages("MK_SCHEDULETABLE_DURATION_MUST_EQUATE_COUNTER_MODULUS", 1306,
				MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_MK_SCHEDULETABLE_DURATION_MUST_EQUATE_COUNTER_MODULUS,
				ReportingChannel.PROBLEMCOLLECTOR, new Object[] {name, counter, duration, maxAllowedValue});
	}

	/**
	 * Both counts are passed as strings and fill the two positional placeholders in order.
	 */
	public static final String MESSAGETEMPLATE_MK_MAX_FAST_PARTITIONS_EXCEEDED = "[" + CODEPREFIX + "_1307]:"
			+ "The number of configured fast partitions ({}) exceeds the number of fast partitions supported for this derivative ({}).";	
	public static final OsGeneratorStatusMessages MK_MAX_FAST_PARTITIONS_EXCEEDED(String conf, String max) {
		return new OsGeneratorStatusMessages("MK_MAX_FAST_PARTITIONS_EXCEEDED", 1307, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_MK_MAX_FAST_PARTITIONS_EXCEEDED, ReportingChannel.LOGMANAGER, new Object[] {conf, max});
	}

	/**
	 * Message for self-reference in spinlock DAG
	 */
	public static final String MESSAGETEMPLATE_SPINLOCK_INVALID_SELF_REFERENCE = "[" + CODEPREFIX + "_1400]:Invalid spinlock self-reference. "
			+ "Spinlock {0} is successor of Spinlock {1}, which itself is successor of Spinlock {0}.";
	/**
	 * This template repeats {0}, which describes a two-spinlock cycle in the successor graph.
	 */
	public static final OsGeneratorStatusMessages SPINLOCK_INVALID_SELF_REFERENCE(String start, String loop) {
		return new OsGeneratorStatusMessages("SPINLOCK_INVALID_SELF_REFERENCE", 1400, MessageSeverity.SEVERITY_ERROR,
				MESSAGETEMPLATE_SPINLOCK_INVALID_SELF_REFERENCE, ReportingChannel.PROBLEMCOLLECTOR, new Object[] { start, loop });
	}

	/**
	 * Message for an unknown lock method of a spinlock.
	 */
	public static final String MESSAGETEMPLATE_SPINLOCK_UNKNOWN_LOCK_METHOD = "[" + CODEPREFIX + "_1401]:"
			+ "Spinlock {0} has an unknown lock method ({1}).";
	public static final OsGeneratorStatusMessages SPINLOCK_UNKNOWN_LOCK_METHOD(String start, String method) {
		return new OsGeneratorStatusMessages("SPINLOCK_UNKNOWN_LOCK_METHOD", 1401, MessageSeverity.SEVERITY_ERROR,
				MESSAGETEMPLATE_SPINLOCK_UNKNOWN_LOCK_METHOD, ReportingChannel.PROBLEMCOLLECTOR, new Object[] { start, method });
	}

	/**
	 * Information if not set and value automatically inserted by tool
	 */
	public static final String MESSAGETEMPLATE_TRICORE_CSA_NOT_CONFIGURED = "[" + CODEPREFIX + "_10000]:Parameter OsTricoreNumCSAs not configured for core {}, using {}.";
	/**
	 * This code has five digits, so getMessageCode() yields "OS_10000". It is INFO severity
	 * because a default value is filled in.
	 */
	public static final OsGeneratorStatusMessages TRICORE_CSA_NOT_CONFIGURED(Integer core, Integer defaultVal) {
		return new OsGeneratorStatusMessages("TRICORE_CSA_NOT_CONFIGURED", 10000, MessageSeverity.SEVERITY_INFO, MESSAGETEMPLATE_TRICORE_CSA_NOT_CONFIGURED, 
				ReportingChannel.LOGMANAGER, new Object[]{core, defaultVal});
	}

	/**
	 * Message template ISR with interrupt prio 1 in configs with activated microkernel on CORTEXM
	 */
	public static final String MESSAGETEMPLATE_CORTEXM_MK_INT_PRIO = "[" + CODEPREFIX + "_10001]:The interrupt with vector {0} has a configured priority of 1. "
			+ "In a configuration with activated Microkernel, Safety Os on CORTEXM only supports interrupt priorities that are numerically higher than 1.";	
	/**
	 * The vector name is passed as a string.
	 */
	public static final OsGeneratorStatusMessages CORTEXM_MK_INT_PRIO(String vector) {
		return new OsGeneratorStatusMessages("CORTEXM_MK_INT_PRIO", 10001, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_CORTEXM_MK_INT_PRIO, ReportingChannel.PROBLEMCOLLECTOR, new Object[] {vector});
	}

	/**
	 * Error message if an invalid trigger mode is chosen for an interrupt
	 */
	public static final String MESSAGETEMPLATE_ISR_ARC_INVALID_TRIGGER_MODE = "[" + CODEPREFIX + "_10002]:Interrupt {0}: The chosen trigger mode {1} is invalid.";
	public static final OsGeneratorStatusMessages ISR_ARC_INVALID_TRIGGER_MODE(String name, String triggerMode) {
		return new OsGeneratorStatusMessages("ISR_ARC_INVALID_TRIGGER_MODE", 10002, MessageSeverity.SEVERITY_ERROR, MESSAGETEMPLATE_ISR_ARC_INVALID_TRIGGER_MODE, ReportingChannel.PROBLEMCOLLECTOR, new Object[]{name, triggerMode});
	}

	/** 
	 * The subregions may only be disabled on regions with size >= 256 bytes.
	 */
	public static final String MESSAGETEMPLATE_MK_SUBREGION_MISCONFIGURED = "[" + CODEPREFIX + "_10003]:"
			+ "MkSubregionDisable can only be configured if MkMemoryRegionSize is >= SIZE_256. Check region {0}.";
	/**
	 * The size rule compares against the SIZE_256 setting. Smaller regions must not configure
	 * MkSubregionDisable.
	 */
	public static final OsGeneratorStatusMessages MK_SUBREGION_MISCONFIGURED(String rname) {
		return new OsGeneratorStatusMessages("MK_SUBREGION_MISCONFIGURED", 10003, MessageSeverity.SEVERITY_ERROR, 
				MESSAGETEMPLATE_MK_SUBREGION_MISCONFIGURED, ReportingChannel.PROBLEMCOLLECTOR, new Object[] {rname});
	}
}
