/*
 * Reads the OS optimisation container of the ECU configuration into typed settings, and derives a
 * hexadecimal variant code from those settings and the OS model. The first constructor copies the
 * boolean switches directly and maps each enumeration string onto an enum constant; the second
 * constructor leaves every default in place. setup() runs the base setup and then
 * calculateVarient(), which reads both the model and this object's getters. getVariant() therefore
 * returns null until that step has completed. Every typed setting is also folded into getGenId().
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

public class OsOptimize extends AbstractOsElement
{
	public OsOptimize(IGConfContainer context, MessageRouter genSwitches, IArchProperties archProperties) throws CtxtException
	{
		super(genSwitches, archProperties);
		// With a null context only the base class is initialised, and every field below keeps its
		// declared default; the raw configuration strings stay null.
		if(context != null)
		{
			m_config = context;
			m_name = m_config.getShortName();
			m_accessingApplicationsRef = getConfRefListValues(getConfAccessingApplicationName());
			m_cat1DirectCall = getConfValueAsBoolean("OsCat1DirectCall");
			m_exceptionHandling = getConfValueAsBoolean("OsExceptionHandling");
			m_strictServiceProtection = getConfValueAsBoolean("OsStrictServiceProtection");
			m_permitSystemObjects = getConfValueAsBoolean("OsPermitSystemObjects");

			// handle error handling switch
			m_configErrorHandling = getConfValueAsString("OsErrorHandling");
			// The comparison is exact and case-sensitive. A value matching none of the three
			// literals leaves m_errorHandling at its default AUTOSAR, while
			// getConfigErrorHandling() still returns the raw string.
			if(m_configErrorHandling.equals("FULL")) 			     m_errorHandling = ErrorHandling.FULL;
			else if(m_configErrorHandling.equals("AUTOSAR")) 	 m_errorHandling = ErrorHandling.AUTOSAR;
			else if(m_configErrorHandling.equals("MINIMAL")) 	   m_errorHandling = ErrorHandling.MINIMAL;

			// handle interrupt locking check switch
			m_configInterruptLockingCheck = getConfValueAsString("OsInterruptLockingChecks");
			// Same fallback as above: a string matching no constant keeps LockingCheck.AUTOSAR.
			if(m_configInterruptLockingCheck.equals("EXTRACHECK")) 			  m_interruptLockingChecks = LockingCheck.EXTRACHECK;
			else if(m_configInterruptLockingCheck.equals("AUTOSAR")) 		  m_interruptLockingChecks = LockingCheck.AUTOSAR;
			else if(m_configInterruptLockingCheck.equals("MINIMAL")) 		  m_interruptLockingChecks = LockingCheck.MINIMAL;

			// handle call interrupt switch
			m_configCallIsr = getConfValueAsString("OsCallIsr");
			// The three call-type switches share CallType, and each keeps VIA_WRAPPER for any
			// string other than the two literals.
			if(m_configCallIsr.equals("VIA_WRAPPER")) 			  m_callIsr = CallType.VIA_WRAPPER;
			else if(m_configCallIsr.equals("DIRECTLY"))        m_callIsr = CallType.DIRECTLY;

			// handle call hook service switch
			m_configCallAppErrorHook = getConfValueAsString("OsCallAppErrorHook");
			if(m_configCallAppErrorHook.equals("VIA_WRAPPER"))  m_callAppErrorHook = CallType.VIA_WRAPPER;
			else if(m_configCallAppErrorHook.equals("DIRECTLY")) m_callAppErrorHook = CallType.DIRECTLY;

			// handle call hook service switch
			m_configCallAppStartupShutdownHook = getConfValueAsString("OsCallAppStartupShutdownHook");
			if(m_configCallAppStartupShutdownHook.equals("VIA_WRAPPER"))  m_callAppStartupShutdownHook = CallType.VIA_WRAPPER;
			else if(m_configCallAppStartupShutdownHook.equals("DIRECTLY")) m_callAppStartupShutdownHook = CallType.DIRECTLY;

			// handle user task return switch
			m_configUserTaskReturn = getConfValueAsString("OsUserTaskReturn");
			// An unrecognised value keeps KILL_TASK.
			if(m_configUserTaskReturn.equals("LOOP"))  m_userTaskReturn = UserTaskReturn.LOOP;
			else if(m_configUserTaskReturn.equals("KILL_TASK")) m_userTaskReturn = UserTaskReturn.KILL_TASK;
		}
	}

	/**
	 * No configuration container is read, so every setting keeps its default and the getConfig*
	 * getters return null.
	 */
	public OsOptimize(MessageRouter genSwitches, IArchProperties archProperties) throws CtxtException
	{
		super(genSwitches, archProperties);
	}

	public boolean setup() {
		Boolean success = super.setup();
		// An exception from calculateVarient is printed and swallowed. The returned flag then
		// reflects only the base setup, and m_hexVariant keeps its previous value, which is null
		// on first use.
		try {
			calculateVarient();
		} catch (NotInitializedException e) {
			e.printStackTrace();
		}
		return success;
	}

	// Builds a bit mask of the configured kernel features and stores it as a 10 digit hex string.
	public void calculateVarient() throws NotInitializedException
	{
		// Each check ORs one fixed bit into the mask. Most bits are set when a feature is off or
		// absent in the model. A NON schedule, trapping and a LOOP task return set their bit when
		// present.
		long variante=0;

		if( m_osModel.getOsConfig().getSchedule() == OsConfig.OsSchedule.NON )
			variante |= 0x1L;

		if( m_osModel.getOsConfig().getStatus() != OsConfig.OsStatus.EXTENDED )
			variante |= 0x2L;

		if(!m_osModel.getOsConfig().hasExtraRuntimeChecks() )
			variante |= 0x8L;

		if( !m_osModel.getOsConfig().hasStackMonitoring() )
			variante |= 0x10L;

		if( m_osModel.getOsConfig().getDebugMemoryProtection() == OsConfig.OsDebugProtection.OFF )
			variante |= 0x20L;

		if( !m_osModel.getOsConfig().hasErrorHook() )
			variante |= 0x40L;

		if( !m_osModel.getOsConfig().hasPreTaskHook() )
			variante |= 0x80L;

		if( !m_osModel.getOsConfig().hasPostTaskHook() )
			variante |= 0x100L;

	   if( !m_osModel.getOsConfig().hasStartupHook() )
			variante |= 0x200L;

		if( !m_osModel.getOsConfig().hasShutdownHook() )
			variante |= 0x400L;

		if( !m_osModel.getOsConfig().hasPreISRHook() )
			variante |= 0x800L;

		if( !m_osModel.getOsConfig().hasPostISRHook() )
			variante |= 0x1000L;

		if( !m_osModel.getOsConfig().hasProtectionHook() )
			variante |= 0x2000L;

		// This bit is set only when neither tasks nor interrupts use accounting.
		if( !m_osModel.getAllTasks().hasAccounting()
		 && !m_osModel.getAllInterrupts().hasAccounting() )
			variante |= 0x4000L;

		if( m_osModel.getAllRateMonitors().size() == 0 )
			variante |= 0x10000L;

		// True if any resource is used by an interrupt or any spinlock needs an ISR resource.
		// Unlike the resource loop, the spinlock loop ORs over every entry without breaking.
		boolean resOnIsrLevel = false;
		for(Resource res : m_osModel.getAllResources()) {
			if(res.getUsingInterrupts().size() > 0) {
				resOnIsrLevel = true;
				break;
			}
		}
		for(SpinLock spinl : m_osModel.getAllSpinlocks()) {
			resOnIsrLevel |= spinl.needsIsrResource();
		}
		if( !resOnIsrLevel )
			variante |= 0x20000L;

		if( !m_osModel.getOsConfig().isUsingParameterAccess() )
			variante |= 0x40000L;

		boolean appErrorHook = false;
		for(Application app : m_osModel.getAllApplications())
		{
           if(app.hasErrorHook())
           {
           	appErrorHook = true;
           	break;
           }
		}
		if( !appErrorHook )
			variante |= 0x80000L;

		if( m_osModel.getAllInterrupts().getNumCat2() == 0 )
			variante |= 0x100000L;

		// Becomes true once any task allows more than one activation; later tasks cannot reset it.
		boolean multAct = false;
		for(Task task : m_osModel.getAllTasks() ) {
			if (task.getActivation() > 1) {
				multAct = true;
			}
		}
		if(multAct == false)
			variante |= 0x200000L;

		if( m_osModel.getAllTasks().getNumExtendedTasks() == 0 )
			variante |= 0x400000L;

		boolean usingHWFP = false;
		for(Task task : m_osModel.getAllTasks() ) {
			if (task.isUsingHwFp()) {
				usingHWFP = true;
				break;
			}
		}
		if(usingHWFP == false)
			variante |= 0x1000000L;

		// FULL adds nothing, AUTOSAR adds 0x2000000 and MINIMAL adds 0x4000000, so at most one of
		// these two bits is ever set.
		switch( getErrorHandling() )
		{
			case FULL:
				variante |= 0;
				break;
			case AUTOSAR:
				variante |= 0x2000000L;
				break;
			case MINIMAL:
				variante |= 0x4000000L;
				break;
		}

		if( !isStrictServiceProtection() )
			variante |= 0x8000000L;

		if( getInterruptLockingChecks() == LockingCheck.MINIMAL )
			variante |= 0x10000000L;

		// With CallType this bit is set for DIRECTLY; the next two checks follow the same rule.
		if( getCallIsr() != CallType.VIA_WRAPPER )
			variante |= 0x20000000L;

		if( getCallAppErrorHook() != CallType.VIA_WRAPPER )
			variante |= 0x40000000L;

		if( getCallAppStartupShutdownHook() != CallType.VIA_WRAPPER )
			variante |= 0x80000000L;

		if( m_osModel.getAllTasks().size() == 0 )
			variante |= 0x100000000L;

	   // The bit is set if either list is empty, not only when both are.
	   if( m_osModel.getAllApplications().size() == 0
	    || m_osModel.getAllAlarms().size() == 0 )
			variante |= 0x200000000L;

	   if( getUserTaskReturn() == UserTaskReturn.LOOP )
			variante |= 0x800000000L;

	   if(m_osModel.getAllCounters().getNumHwCounters() == 0)
			variante |= 0x1000000000L;

	   if(m_osModel.getAllCounters().getNumSwCounters() == 0)
			variante |= 0x2000000000L;

	   if(m_osModel.getOsConfig().isTrapping())
		   variante |= 0x800000L;

	   if(!m_osModel.getOsConfig().hasTrace())
		   variante |= 0x4000000000L;

	   if(!isExceptionHandling())
           variante |= 0x400000000L;

		// Padding then keeping the last ten characters gives a fixed-width lowercase value. For
		// example, variante 0x3 becomes "0000000003". The highest bit used, 0x4000000000, needs
		// only ten digits, so no set bit is cut off.
		m_hexVariant = "0000000000" + Long.toHexString(variante);
		m_hexVariant = m_hexVariant.substring(m_hexVariant.length() - 10);
	}

	public String getGenId() throws NotInitializedException
	{
		// Booleans append as "true"/"false" and enums through their toString, which is the
		// configuration literal. With all defaults the tail after the base id reads
		// "truefalseAUTOSARtrueAUTOSARVIA_WRAPPERVIA_WRAPPERVIA_WRAPPERfalseKILL_TASK".
		StringBuilder builder = new StringBuilder();
		builder.append(super.getGenId());
		builder.append(m_exceptionHandling);
		builder.append(m_cat1DirectCall);
		builder.append(m_errorHandling);
		builder.append(m_strictServiceProtection);
		builder.append(m_interruptLockingChecks);
		builder.append(m_callIsr);
		builder.append(m_callAppErrorHook);
		builder.append(m_callAppStartupShutdownHook);
		builder.append(m_permitSystemObjects);
		builder.append(m_userTaskReturn);
		return builder.toString();
	}

	public String getElementTypeName() { return ("Os Optimizer object"); }

	public Boolean isExceptionHandling()
	{
		return m_exceptionHandling;
	}

	public ErrorHandling getErrorHandling()
	{
		return m_errorHandling;
	}

	public Boolean isStrictServiceProtection()
	{
		return m_strictServiceProtection;
	}

	public Boolean isCat1DirectCall()
	{
		return m_cat1DirectCall;
	}

	public LockingCheck getInterruptLockingChecks()
	{
		return m_interruptLockingChecks;
	}

	public CallType getCallIsr()
	{
		return m_callIsr;
	}

	public CallType getCallAppErrorHook()
	{
		return m_callAppErrorHook;
	}

	public CallType getCallAppStartupShutdownHook()
	{
		return m_callAppStartupShutdownHook;
	}

	public Boolean isPermitSystemObjects()
	{
		return m_permitSystemObjects;
	}

	public UserTaskReturn getUserTaskReturn()
	{
		return m_userTaskReturn;
	}

	public String getVariant()
	{
		return m_hexVariant;
	}

	public String getConfigErrorHandling()
	{
		return m_configErrorHandling;
	}

	public String getConfigInterruptLockingCheck()
	{
		return m_configInterruptLockingCheck;
	}

	public String getConfigCallIsr()
	{
		return m_configCallIsr;
	}

	public String getConfigCallAppErrorHook()
	{
		return m_configCallAppErrorHook;
	}

	public String getConfigCallAppStartupShutdownHook()
	{
		return m_configCallAppStartupShutdownHook;
	}

	public String getConfigUserTaskReturn()
	{
		return m_configUserTaskReturn;
	}

	/**
	 * Each enum in this class stores and returns from toString the same literal the configuration
	 * uses, so generated text and getGenId show, for example, "AUTOSAR".
	 */
	public static enum ErrorHandling
	{
		MINIMAL("MINIMAL"),
		AUTOSAR("AUTOSAR"),
		FULL("FULL");

		private String errorHandlingType;

		ErrorHandling(String value)
		{
			errorHandlingType = value;
		}

		public String toString()
		{
			return errorHandlingType;
		}
	}

	public static enum LockingCheck
	{
		MINIMAL("MINIMAL"),
		EXTRACHECK("EXTRACHECK"),
		AUTOSAR("AUTOSAR");

		private String lockingCheckType;

		LockingCheck(String value)
		{
			lockingCheckType = value;
		}

		public String toString()
		{
			return lockingCheckType;
		}

		/**
		 * Maps each checking level to a macro name: MINIMAL gives OS_IEC_OSEK, AUTOSAR gives
		 * OS_IEC_AUTOSAR and EXTRACHECK gives OS_IEC_OSEKEXTRA.
		 */
		public String getInterruptLockingChecksMacro() throws NotInitializedException
		{
			if(MINIMAL == this)
			{
				return "OS_IEC_OSEK";
			}
			else if(AUTOSAR == this)
			{
				return "OS_IEC_AUTOSAR";
			}
			else if(EXTRACHECK == this)
			{
				return "OS_IEC_OSEKEXTRA";
			}
			else
			{
				throw new NotInitializedException();
			}
		}
	}

	public static enum CallType
	{
		DIRECTLY("DIRECTLY"),
		VIA_WRAPPER("VIA_WRAPPER");

		private String callType;

		CallType(String value)
		{
			callType = value;
		}

		public String toString()
		{
			return callType;
		}
	}

	public static enum UserTaskReturn
	{
		KILL_TASK("KILL_TASK"),
		LOOP("LOOP");

		private String userTaskReturnType;

		UserTaskReturn(String value)
		{
			userTaskReturnType = value;
		}

		public String toString()
		{
			return userTaskReturnType;
		}
	}

	//------------------------------------------------------------------------
	// Members
	//------------------------------------------------------------------------
	protected  Boolean					m_exceptionHandling			   	= true;
   /**
    * These defaults are what a null context or the two-argument constructor leaves, and also the
    * fallback for unrecognised strings.
    */
   private    Boolean					m_cat1DirectCall			         = false;
   private    ErrorHandling			m_errorHandling        				= ErrorHandling.AUTOSAR;
   private    Boolean					m_strictServiceProtection     	= true;
   private 	  LockingCheck			m_interruptLockingChecks 	  		= LockingCheck.AUTOSAR;
   protected  CallType				 	m_callIsr						  = CallType.VIA_WRAPPER;
	protected  CallType				 	m_callAppErrorHook 			   = CallType.VIA_WRAPPER;
	protected  CallType				 	m_callAppStartupShutdownHook 	= CallType.VIA_WRAPPER;
	private 	  Boolean					m_permitSystemObjects		   	= false;
	private 	  UserTaskReturn			m_userTaskReturn       			= UserTaskReturn.KILL_TASK;
	/**
	 * Filled only by calculateVarient; null before it first completes.
	 */
	private	  String                 m_hexVariant				      = null;

	/**
	 * Raw configuration strings, kept beside the typed values for the getConfig* getters.
	 */
	private    String					m_configErrorHandling		   	= null;
	private    String					m_configInterruptLockingCheck = null;
	private    String					m_configCallIsr               = null;
	private    String					m_configCallAppErrorHook      = null;
	private    String					m_configCallAppStartupShutdownHook  = null;
	private    String					m_configUserTaskReturn        	  = null;
}
