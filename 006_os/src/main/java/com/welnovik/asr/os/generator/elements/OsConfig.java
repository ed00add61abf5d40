/*
 * Reads the OS part of an ECU configuration into typed settings and derives the values that the
 * code generators read. The constructor parses flags, enums and hooks, the timestamp timer and one
 * CoreConfig per core container, then builds the logical and physical core ID maps. link()
 * computes the scalability class, conformance class and schedule from the OS model, inserts
 * special resources and sets interrupt levels. setup() relies on those computed values: it
 * reconciles them with the configured ones, sizes error nesting, resolves the timestamp timer and
 * builds the core map strings. Several getters prefer a configured value over a computed one and
 * throw NotInitializedException while the computed value is still unset.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.utils.FlagList;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.IntPredicate;
import java.util.stream.IntStream;

/**
 * OsConfig and the nested CoreConfig are both AbstractOsElements. OsConfig forwards link() and
 * setup() to each of its CoreConfigs after doing its own work.
 */
public class OsConfig extends AbstractOsElement
{
	/**
	 * toString returns the same text the constructor matches against OsStatus, so parsed and
	 * generated spellings agree.
	 */
	public static enum OsStatus
	{
		/*
		 * Types of Status defined in the OS
		 */
		STANDARD ("STANDARD"), EXTENDED ("EXTENDED");

		private String status;

		private OsStatus(String value)
		{
			this.status = value;
		}

		/**
		 * Status string
		 * @return STANDARD or EXTENDED
		 */
		@Override
		public String toString()
		{
			return this.status;
		}
	}

	/**
	 * AUTO marks a value that is either not configured or not yet computed; getCC() refuses to
	 * answer while the computed class is still AUTO.
	 */
	public static enum OsCC
	{
		/*
		 *  types of conformance class implemented by the OS
		 */
		BCC1,
		BCC2,
		ECC1,
		ECC2,
		AUTO
	}

	/**
	 * The configuration spells APPLICATION as "WITHIN_APPLICATIONS"; the constructor does that
	 * mapping.
	 */
	public static enum OsStackOptimization
	{
		NO,
		APPLICATION,
		GLOBAL
	}

	/**
	 * AUTO has the same meaning as in OsCC: not configured, or not yet computed by link().
	 */
	public static enum OsSchedule
	{
		NON ("NON"), FULL ("FULL"), MIXED ("MIXED"), AUTO ("AUTO");

		private String scheduleType;

		private OsSchedule(String value)
		{
			this.scheduleType = value;
		}

		@Override
		public String toString()
		{
			return this.scheduleType;
		}
	}

	public static enum OsDebugProtection
	{
		OFF ("OFF"), ON ("ON");
		private String debugProtectionType;

		private OsDebugProtection(String value)
		{
			this.debugProtectionType = value;
		}

		@Override
		public String toString()
		{
			return this.debugProtectionType;
		}
	}

	/**
	 * NONE when OsTimestampTimer is not enabled, INTERNAL for a timer name starting with
	 * "INTERNAL", and HWTIMER for any other name; link() forces INTERNAL on a microkernel.
	 */
	public static enum TimestampType
	{
		NONE ("NONE"), INTERNAL ("INTERNAL"), HWTIMER ("HWTIMER");

		private String tsTimerType;

		private TimestampType(String value)
		{
			this.tsTimerType = value;
		}

		@Override
		public String toString()
		{
			return this.tsTimerType;
		}
	}

	private String m_cpuName = null;
	private int m_numCPUCores = 1;

	/**
	 * Configured class 1 to 4, or -1 when OsScalabilityClass is absent or holds another string;
	 * the act field stays -1 until link() computes it.
	 */
	private int m_confScalabilityClass = -1;
	private int m_actScalabilityClass = -1;
	/**
	 * Number of error levels the kernel stack must hold, set by calcErrorNesting() in setup();
	 * while it is -1, getKernelStackSize() throws.
	 */
	private int m_errorNestingCount = -1;

	private boolean m_stackMonitoring = false;
	private OsStatus m_status = OsStatus.STANDARD;
	private boolean m_usingGetServiceId = false;
	private boolean m_usingParameterAccess = false;
	private boolean m_usingResScheduler = false;
	/**
	 * Stays null until link() looks for a resource named RES_SCHEDULER;
	 * hasUserDefinedResScheduler() throws while it is null.
	 */
	private Boolean m_userdefinedResScheduler = null;

	private boolean m_startupHook = false;
	private boolean m_shutdownHook = false;
	private boolean m_errorHook = false;
	private boolean m_protectionHook = false;
	private boolean m_preTaskHook = false;
	private boolean m_postTaskHook = false;
	private boolean m_preISRHook = false;
	private boolean m_postISRHook = false;

	/**
	 * Each conf/act pair holds the configured value and the value computed from the model; AUTO in
	 * a conf field means not configured.
	 */
	private OsCC m_confCC = OsCC.AUTO;
	private OsCC m_actCC = OsCC.AUTO;

	private OsSchedule m_confSchedule = OsSchedule.AUTO;
	private OsSchedule m_actSchedule = OsSchedule.AUTO;
	private OsStackOptimization m_stackOptimization = OsStackOptimization.NO;

	private boolean m_trace = false;
	private int m_traceBuffer = 0;
	private boolean m_extraRuntimeChecks = false;
	private boolean m_startupChecks = false;
	private boolean m_serviceTrace = false;
	private boolean m_usingLastError = false;
	private boolean m_sourceOptimization = false;

	private OsDebugProtection m_protection = OsDebugProtection.ON;
	private boolean m_trapping = true;
	/**
	 * True when OsTrappingKernel is not enabled; link() then switches trapping on if the
	 * architecture has memory protection and some application is non-trusted.
	 */
	private boolean m_trappingAutoselect = false;
	private Boolean m_generateSWCD = false;

	/**
	 * Set in link() from getExecutionTimerConfLevel(); -1 before that.
	 */
	protected int m_intLevelExecutionTimer = -1;
	protected TimestampType m_timestampType = TimestampType.NONE;
	/**
	 * Configured timer name; when the type is HWTIMER, setup() resolves it by name to
	 * m_timestampTimer among the model's hardware timers.
	 */
	protected String m_timestampTimerStr = null;
	protected HwTimer m_timestampTimer = null;
	protected String m_timestampTimerExpFunc = "OS_TimestampUpdate"; //default expiry function of the timestamp timer
	/**
	 * Set in link() only for HWTIMER timestamps; otherwise it keeps -1.
	 */
	protected int m_intLevelTimeStamp = -1;

	protected ArrayList<CoreConfig> m_coreConfigs = new ArrayList<CoreConfig>();

	private boolean m_useALCI = false;
	/**
	 * Filled in the constructor from the core configs; with ALCI off they are padded up to
	 * m_hwMaxCores entries.
	 */
	private Map<Integer, Integer> m_alciMapLog2Phy = null;
	private Map<Integer, Integer> m_alciMapPhy2Log = null;

	public static final Integer INIT_CORE_AUTO = -1; // -1 means automatic select of init core

	/**
	 * Both start as INIT_CORE_AUTO and are decided in setInitCoreId(), where the physical ID is
	 * reached through m_alciMapLog2Phy.
	 */
	private Integer m_physicalInitCoreId = INIT_CORE_AUTO;
	private Integer m_logicalInitCoreId = INIT_CORE_AUTO;
	private int m_hwMaxCores = 1;

	/**
	 * Cache for getCrossCoreLevel(); -1 means not yet computed.
	 */
	private int m_crossCoreConfLevel = -1;
	/**
	 * Key is a used core ID divided by 32 and the value is an OR expression of that group's core
	 * bits; TreeMap keeps the groups in ascending key order.
	 */
	private Map<Integer, String> m_coreMap = new TreeMap<Integer, String>();

	/**
	 * Raw configuration strings kept for the getConfig accessors, next to the enums parsed from
	 * them.
	 */
	private String m_configDebugMemoryProtection = null;
	private String m_configStatus = null;
	private String m_configSchedulingAlgorithm = null;
	private String m_configStackOptimization = null;

	/**
	 * Per-core settings from one OsCoreConfig container: the physical and logical core IDs and an
	 * optional execution timer. The enclosing OsConfig must already have m_useALCI set, because
	 * the constructor reads it.
	 */
	public static class CoreConfig extends AbstractOsElement
	{
		protected static final String OS_PHYSICAL_CORE_ID = "OsCoreId";
		protected static final String OS_LOGICAL_CORE_ID = "OsLogicalCoreId";
		protected OsConfig m_enclosingOsConfig = null;

		protected String m_executionTimerStr = null;
		protected HwTimer m_executionTimer = null;
		protected String m_execTimerExpFunc = null;

		protected int m_physicalCoreId = -1;
		protected int m_logicalCoreId = -1;

		/**
		 * Constructor of core configuration.
		 * @param context Reference to the configuration object.
		 * @param enclosingOsConfig The OS configuration this core configuration belongs to.
		 * @see	AbstractOsElement#AbstractOsElement(IGConfContainer,MessageRouter,IArchProperties)
		 */
		public CoreConfig(IGConfContainer context, OsConfig enclosingOsConfig, MessageRouter messages,
			IArchProperties archProperties) throws CtxtException
		{
			super(context, messages, archProperties);
			m_enclosingOsConfig = enclosingOsConfig;

			m_physicalCoreId = getConfValueAsInt(OS_PHYSICAL_CORE_ID);
			// With ALCI off the logical ID is never read, so it stays -1 and the next step copies
			// the physical ID. With ALCI on, a read value of -1 falls back the same way. Example:
			// OsCoreId 2 without ALCI gives logical ID 2.
			if (m_enclosingOsConfig.m_useALCI)
			{
				m_logicalCoreId = getConfValueAsInt(OS_LOGICAL_CORE_ID);
			}
			if (m_logicalCoreId == -1)
			{
				m_logicalCoreId = m_physicalCoreId;
			}

			// The parameter name embeds the architecture name; for an architecture named X it is
			// "OsXExecutionTimer". The value "NOT_USED" leaves m_executionTimerStr null, which
			// hasExecutionTimer() reads as no timer.
			if (isConfEnabled("Os" + m_archProperties.getConfArchName() + "ExecutionTimer"))
			{
				String execTimer = getConfValueAsString(
					"Os" + m_archProperties.getConfArchName() + "ExecutionTimer");

				if (!execTimer.equals("NOT_USED"))
				{
					m_executionTimerStr = execTimer;
				}
			}

		}

		/**
		 * Picks the name of the expiry function. It reads the enclosing OsConfig's timestamp type
		 * and timer name, so the OsConfig constructor calls it only after OsTimestampTimer has
		 * been parsed.
		 */
		public void constructExecutionTimer()
		{

			if (null != m_executionTimerStr)
			{
				// When the same hardware timer also serves timestamps, one interrupt handles both,
				// which is why the combined function name is used.
				if ((m_enclosingOsConfig.m_timestampType == TimestampType.HWTIMER)
					&& m_executionTimerStr.equals(m_enclosingOsConfig.m_timestampTimerStr))
				{
					m_execTimerExpFunc = "OS_ExecTimerTimestampInterrupt";
				}
				else
				{
					m_execTimerExpFunc = "OS_ExecTimerInterrupt";
				}
			}
		}

		public int getPhysicalCoreId()
		{
			return m_physicalCoreId;
		}

		public int getLogicalCoreId()
		{
			return m_logicalCoreId;
		}

		public HwTimer getExecutionTimer()
		{
			return m_executionTimer;
		}

		/**
		 * Decided by the configured name alone, not by m_executionTimer.
		 */
		public final boolean hasExecutionTimer()
		{
			return null != m_executionTimerStr;
		}

		@Override
		public String getElementTypeName()
		{
			return null;
		}

		public String getConfigExecutionTimerName()
		{
			return m_executionTimerStr;
		}

		/**
		 * Appends both core IDs and the timer name to the base ID, so a change in any of them
		 * changes the result.
		 */
		@Override
		public String getGenId() throws NotInitializedException
		{
			StringBuilder b = new StringBuilder();
			b.append(super.getGenId());
			b.append(m_physicalCoreId);
			b.append(m_logicalCoreId);
			b.append(m_executionTimerStr);
			return b.toString();
		}
	}

	/**
	 * Constructor initializing the OS Configuration object.
	 * @param context Reference to the configuration object.
	 * @see	AbstractOsElement#AbstractOsElement(IGConfContainer,MessageRouter,IArchProperties)
	 */
	public OsConfig(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) throws CtxtException
	{
		super(context, messages, archProperties);

		// Must run first, because the hook reads below use m_osHooksContainer and the core loop
		// uses m_osCoreConfigContainers.
		populateSubContainers();
		m_cpuName = getConfValueAsString("OsMicrocontroller");
		if (isConfEnabled("OsNumberOfCores"))
		{
			m_numCPUCores = getConfValueAsInt("OsNumberOfCores");
		}

		// Any string other than SC1 to SC4 keeps -1, which the getters treat as not configured.
		if (isScalabilityClassAvailable())
		{
			//num ==> "SC1","SC2","SC3","SC4"
			String sc = getConfValueAsString("OsScalabilityClass");
			if (sc.equals("SC1"))
			{
				m_confScalabilityClass = 1;
			}
			else if (sc.equals("SC2"))
			{
				m_confScalabilityClass = 2;
			}
			else if (sc.equals("SC3"))
			{
				m_confScalabilityClass = 3;
			}
			else if (sc.equals("SC4"))
			{
				m_confScalabilityClass = 4;
			}
		}

		// alias for OsStackMonitoring
		m_stackMonitoring = getConfValueAsBoolean("OsStackMonitoring");

		// alias for OsUseGetServiceId
		m_usingGetServiceId = getConfValueAsBoolean("OsUseGetServiceId");
		// alias for OsUseResScheduler
		m_usingResScheduler = getConfValueAsBoolean("OsUseResScheduler");
		// alias for OsUseParameterAccess
		m_usingParameterAccess = getConfValueAsBoolean("OsUseParameterAccess");
		// alias for OsExtra_Runtime_Checks
		m_extraRuntimeChecks = getConfValueAsBoolean("OsExtra_Runtime_Checks");
		// alias for OsStartupChecks
		m_startupChecks = getConfValueAsBoolean("OsStartupChecks");
		// alias for OsProtection
		m_configDebugMemoryProtection = getConfValueAsString("OsProtection");
		// An unmatched OsProtection string keeps the default ON.
		if (m_configDebugMemoryProtection.equals("OFF"))
		{
			m_protection = OsDebugProtection.OFF;
		}
		else if (m_configDebugMemoryProtection.equals("ON"))
		{
			m_protection = OsDebugProtection.ON;
		}

		// Autoselect is recorded before the value is read, so link() can still override trapping.
		// The value read is also passed at once to the architecture properties.
		if (!isConfEnabled("OsTrappingKernel"))
		{
			m_trappingAutoselect = true;
		}

		m_trapping = getConfValueAsBoolean("OsTrappingKernel");
		m_archProperties.setTrapping(m_trapping);

		m_generateSWCD = getConfValueAsBoolean("OsGenerateSWCD");

		/*
		 * now the hooks
		 */

		// alias for OsStartupHook
		m_startupHook = getConfValueAsBoolean(m_osHooksContainer, "OsStartupHook");
		// alias for OsShutdownHook
		m_shutdownHook = getConfValueAsBoolean(m_osHooksContainer, "OsShutdownHook");
		// alias for OsErrorHook
		m_errorHook = getConfValueAsBoolean(m_osHooksContainer, "OsErrorHook");
		// alias for OsProtectionHook
		m_protectionHook = getConfValueAsBoolean(m_osHooksContainer, "OsProtectionHook");
		// alias for OsPreTaskHook
		m_preTaskHook = getConfValueAsBoolean(m_osHooksContainer, "OsPreTaskHook");
		// alias for OsPostTaskHook
		m_postTaskHook = getConfValueAsBoolean(m_osHooksContainer, "OsPostTaskHook");
		// alias for OsPreISRHook
		m_preISRHook = getConfValueAsBoolean(m_osHooksContainer, "OsPreISRHook");
		// alias for OsPostISRHook
		m_postISRHook = getConfValueAsBoolean(m_osHooksContainer, "OsPostISRHook");

		// alias for OsStatus
		m_configStatus = getConfValueAsString("OsStatus");
		// An unmatched OsStatus string keeps the default STANDARD.
		if (m_configStatus.equals("STANDARD"))
		{
			m_status = OsStatus.STANDARD;
		}
		else if (m_configStatus.equals("EXTENDED"))
		{
			m_status = OsStatus.EXTENDED;
		}
		//alias for OsCC
		if (isConformanceClassAvailable())
		{
			// An unmatched string keeps AUTO, which means not configured.
			String cc = getConfValueAsString("OsCC");
			if (cc.equals("BCC1"))
			{
				m_confCC = OsCC.BCC1;
			}
			else if (cc.equals("BCC2"))
			{
				m_confCC = OsCC.BCC2;
			}
			else if (cc.equals("ECC1"))
			{
				m_confCC = OsCC.ECC1;
			}
			else if (cc.equals("ECC2"))
			{
				m_confCC = OsCC.ECC2;
			}
		}

		//alias for OsSchedule
		if (isScheduleAvailable())
		{
			String scheduleStr = getConfValueAsString("OsSchedule");
			if (scheduleStr.equals("NON"))
			{
				m_confSchedule = OsSchedule.NON;
			}
			else if (scheduleStr.equals("FULL"))
			{
				m_confSchedule = OsSchedule.FULL;
			}
			else if (scheduleStr.equals("MIXED"))
			{
				m_confSchedule = OsSchedule.MIXED;
			}
			// Copies the configured schedule into the computed one, but link() later overwrites
			// m_actSchedule with calcSchedule().
			m_actSchedule = m_confSchedule;
		}

		// alias for OsStackOptimization
		m_configStackOptimization = getConfValueAsString("OsStackOptimization");
		// Strings other than the three matched here keep the default NO.
		if (m_configStackOptimization.equals("NO"))
		{
			m_stackOptimization = OsStackOptimization.NO;
		}
		else if (m_configStackOptimization.equals("WITHIN_APPLICATIONS"))
		{
			m_stackOptimization = OsStackOptimization.APPLICATION;
		}
		else if (m_configStackOptimization.equals("GLOBAL"))
		{
			m_stackOptimization = OsStackOptimization.GLOBAL;
		}

		// alias for OsTrace
		m_trace = getConfValueAsBoolean("OsTrace");
		// alias for OsTracebuffer
		m_traceBuffer = getConfValueAsInt("OsTracebuffer");
		// alias for OsServiceTrace
		m_serviceTrace = getConfValueAsBoolean("OsServiceTrace");
		// alias for OsUseLastError
		m_usingLastError = getConfValueAsBoolean("OsUseLastError");
		// alias for OsSourceOptimization
		m_sourceOptimization = getConfValueAsBoolean("OsSourceOptimization");

		// A name such as "INTERNAL..." gives INTERNAL and any other name gives HWTIMER; without
		// the parameter the type stays NONE. This must come before the core loop, because
		// constructExecutionTimer() compares against it.
		if (isConfEnabled("OsTimestampTimer"))
		{
			m_timestampTimerStr = getConfValueAsString("OsTimestampTimer");
			if (!m_timestampTimerStr.startsWith("INTERNAL"))
			{
				m_timestampType = TimestampType.HWTIMER;
			}
			else
			{
				m_timestampType = TimestampType.INTERNAL;
			}
		}

		m_hwMaxCores = getConfValueAsInt("OsMaxNumberOfCores");
		// Must be set before the core configs are created, since each CoreConfig constructor reads
		// it.
		m_useALCI = getConfValueAsBoolean("OsUseLogicalCoreIDs");

		// The list is null when there is no OsCoreConfig container, and m_coreConfigs then stays
		// empty.
		if (m_osCoreConfigContainers != null)
		{
			for (IGConfContainer coreCfgCtr : m_osCoreConfigContainers)
			{
				CoreConfig coreCfg = m_objectCreator.createCoreConfig(coreCfgCtr, this, messages, archProperties);
				coreCfg.constructExecutionTimer();
				m_coreConfigs.add(coreCfg);
			}
		}

		// resolve physical to logical and vice -versa ALCI core ID mapping
		m_alciMapLog2Phy = new HashMap<Integer, Integer>();
		m_alciMapPhy2Log = new HashMap<Integer, Integer>();

		for (CoreConfig ccfg : m_coreConfigs)
		{
			int log = ccfg.getLogicalCoreId();
			int phy = ccfg.getPhysicalCoreId();
			m_alciMapLog2Phy.put(log, phy);
			m_alciMapPhy2Log.put(phy, log);
		}

		/* We have to fill the remaining map fields with values in case logical and physical IDs are not configured. */
		if (!isAlciEnabled())
		{
			// With ALCI off, every configured core maps to itself and the unconfigured ID sets on
			// both sides are equal, so the padding completes an identity map over 0 to
			// m_hwMaxCores-1.
			alciFillNonconfiguredCoreIdx();
		}

	}

	/**
	 * Fill remaining lookup map fields for ALCI logical <-> physical core Id mapping
	 */
	public final void alciFillNonconfiguredCoreIdx()
	{
		IntPredicate p1 = s -> !m_alciMapLog2Phy.keySet().contains(s);
		IntPredicate p2 = s -> !m_alciMapPhy2Log.keySet().contains(s);

		IntStream nonConfLogCoreIds = IntStream.range(0, m_hwMaxCores).filter(p1).sorted();
		IntStream nonConfPhyCoreIds = IntStream.range(0, m_hwMaxCores).filter(p2).sorted();

		Iterator<Integer> logCoreIdIter = nonConfLogCoreIds.iterator();
		Iterator<Integer> phyCoreIdIter = nonConfPhyCoreIds.iterator();
		while (logCoreIdIter.hasNext() && phyCoreIdIter.hasNext())
		{
			Integer logCoreId = logCoreIdIter.next();
			Integer phyCoreId = phyCoreIdIter.next();
			m_alciMapLog2Phy.put(logCoreId, phyCoreId);
			m_alciMapPhy2Log.put(phyCoreId, logCoreId);
		}
	}

	/**
	 * Raises the computed class to the configured one when the configured class is higher, and
	 * never lowers it. Example: configured 3 over computed 2 gives 3; configured 1 over computed 3
	 * keeps 3.
	 */
	private void checkSC()
	{
		if (m_confScalabilityClass != -1 && m_actScalabilityClass < m_confScalabilityClass)
		{
			m_actScalabilityClass = m_confScalabilityClass;
		}
	}

	/**
	 * Adopts a configured class only where allowed: ECC2 is always taken, BCC2 or ECC1 only over a
	 * computed BCC1, and BCC1 never. Example: computed BCC1 with configured ECC1 becomes ECC1,
	 * while computed BCC2 with configured ECC1 stays BCC2. Nothing changes when the configured
	 * value is AUTO or already equal.
	 */
	private void checkCC()
	{
		if (m_confCC != OsCC.AUTO && m_actCC.compareTo(m_confCC) != 0)
		{
			boolean errorflagged = false;

			if (m_confCC == OsCC.BCC1)
			{
				errorflagged = true;
			}
			else if ((m_confCC == OsCC.BCC2 || m_confCC == OsCC.ECC1) && m_actCC != OsCC.BCC1)
			{
				errorflagged = true;
			}

			if (!errorflagged)
			{
				m_actCC = m_confCC;
			}
		}
	}

	/**
	 * Replaces a computed NON or AUTO schedule with a configured FULL or MIXED one; a configured
	 * NON or AUTO never changes the computed value. Example: computed NON with configured MIXED
	 * gives MIXED, while computed FULL with configured MIXED stays FULL.
	 */
	private void checkSchedule()
	{
		if (m_actSchedule.compareTo(m_confSchedule) != 0 && m_confSchedule != OsSchedule.NON
			&& m_confSchedule != OsSchedule.AUTO && (m_actSchedule == OsSchedule.NON || m_actSchedule == OsSchedule.AUTO))
		{
			m_actSchedule = m_confSchedule;
		}
	}

	/**
	 * Counts how deeply error handling can nest on the kernel stack. It starts at 1 and adds one
	 * each for the OS or any application error hook, any application startup hook, any application shutdown hook, and
	 * the protection hook. Category 1 interrupts add one more, plus one each again for the error
	 * and protection hooks. Example: error hook, protection hook and category 1 interrupts
	 * together give 1+1+1+1+1+1 = 6.
	 */
	private int calcErrorNesting()
	{
		int eNesting = 1;

		//app errorhook
		boolean existsAppErrorHook = false;
		for (Application app : m_osModel.getAllApplications())
		{
			existsAppErrorHook |= app.hasErrorHook();
		}
		// The OS error hook and any application error hook share one level, so having both still
		// adds only one.
		if (hasErrorHook() || existsAppErrorHook)
		{
			eNesting++;
		}

		//startup hook
		boolean existsAppStartupHook = false;
		for (Application app : m_osModel.getAllApplications())
		{
			existsAppStartupHook |= app.hasStartupHook();
		}
		if (existsAppStartupHook)
		{
			eNesting++;
		}

		//shutdown hook
		boolean existsAppShutdownHook = false;
		for (Application app : m_osModel.getAllApplications())
		{
			existsAppShutdownHook |= app.hasShutdownHook();
		}
		if (existsAppShutdownHook)
		{
			eNesting++;
		}

		//protection hook
		if (hasProtectionHook())
		{
			eNesting++;
		}

		// cat1 interrupt
		if (m_osModel.getAllInterrupts().getNumCat1() > 0)
		{
			eNesting++;
			if (hasErrorHook())
			{
				eNesting++;
			}
			if (hasProtectionHook())
			{
				eNesting++;
			}
		}
		return eNesting;
	}

	/**
	 * Both are set by populateSubContainers(); m_osCoreConfigContainers stays null when no
	 * OsCoreConfig container exists.
	 */
	private IGConfContainer m_osHooksContainer;
	private List<IGConfContainer> m_osCoreConfigContainers;

	private void populateSubContainers()
	{
		// Takes the first OsHooks container, so the configuration needs at least one.
		m_osHooksContainer = m_config.getContainerByDef("OsHooks").get(0);

		if (!m_config.getContainerByDef("OsCoreConfig").isEmpty())
		{
			m_osCoreConfigContainers = m_config.getContainerByDef("OsCoreConfig");
		}
	}

	/**
	 * Groups used core IDs by ID / 32, starting each group with "(0u" and appending one
	 * MK_COREMAPBIT_C term per core; a second pass closes each expression. Example: cores 0, 1 and
	 * 33 give key 0 "(0u|MK_COREMAPBIT_C0|MK_COREMAPBIT_C1)" and key 1 "(0u|MK_COREMAPBIT_C33)".
	 * The map is not cleared first, so it expects a single call.
	 */
	private void generateCoreMap()
	{
		for (Integer cId : m_osModel.getUsedCoreIds())
		{
			Integer cmId = (int) cId / 32;

			if (m_coreMap.get(cmId) == null)
			{
				String coreMap = ("(0u" + "|MK_COREMAPBIT_C" + cId.toString());
				m_coreMap.put(cmId, coreMap);
			}
			else
			{
				String updatedMap = (m_coreMap.get(cmId) + "|MK_COREMAPBIT_C" + cId.toString());
				m_coreMap.put(cmId, updatedMap);
			}
		}

		for (Map.Entry<Integer, String> e : m_coreMap.entrySet())
		{
			Integer k = e.getKey();
			String v = e.getValue();

			// Replacing the value of an existing key is not a structural change, so it is allowed
			// while iterating entrySet().
			m_coreMap.put(k, (v + ")"));
		}
	}

	/**
	 * Counts tasks per configured priority in an array sized by the first task's getMaxPriority()
	 * plus one, then reports whether any slot holds more than one task. Priorities outside the
	 * array are skipped, and an empty list gives false. Example: priorities 2, 5 and 2 with
	 * maximum 7 give numPrio[2] == 2, so the result is true.
	 */
	private boolean hasSharedPrio(TaskList osTasks)
	{
		boolean multPrio = false;
		int[] numPrio;

		if (!osTasks.isEmpty())
		{
			numPrio = new int[osTasks.get(0).getMaxPriority() + 1];

			for (int i = 0; i <= osTasks.get(0).getMaxPriority(); i++)
			{
				numPrio[i] = 0;
			}

			for (Task task : osTasks)
			{
				if ((0 <= task.getConfPriority()) && (task.getConfPriority() < numPrio.length))
				{
					numPrio[task.getConfPriority()]++;
				}
			}

			for (int i = 0; i <= osTasks.get(0).getMaxPriority(); i++)
			{
				if (numPrio[i] > 1)
				{
					multPrio = true;
				}
			}
		}

		return multPrio;
	}

	/**
	 * Checks each used core on its own. It returns true only when the configured class allows
	 * class 1 (AUTO, BCC1 or ECC1) and no core has two tasks at one priority or a task with more
	 * than one activation. Tasks on different cores may therefore share a priority, which the
	 * system-wide calcCC() would count.
	 */
	private boolean allowsCC1PerCore() throws NotInitializedException
	{
		boolean multPrio = false;
		boolean multAct = false;
		boolean confAllowsCC1 = m_confCC == OsCC.AUTO || m_confCC == OsCC.BCC1 || m_confCC == OsCC.ECC1;

		for (int coreId : m_osModel.getUsedCoreIds())
		{
			TaskList tasks = m_osModel.getTasksOnCore(coreId);

			if (hasSharedPrio(tasks))
			{
				multPrio = true;
			}

			for (Task task : tasks)
			{
				if (task.getActivation() > 1)
				{
					multAct = true;
				}
			}
		}

		return confAllowsCC1 && !multPrio && !multAct;
	}

	/**
	 * Starts at 1; a protection hook gives 2 and any application gives 3. Timing protection on
	 * tasks or interrupts, or a synchronized schedule table, then gives 2 below class 3, or 4 from
	 * class 3. Example: applications plus timing protection give 4; a protection hook plus timing
	 * protection without applications gives 2.
	 */
	public int calcScalabilityClass()
	{
		m_actScalabilityClass = 1;

		//ProtectionHook
		if (hasProtectionHook())
		{
			m_actScalabilityClass = 2;
		}

		//application defined
		if (m_osModel.getAllApplications().size() > 0)
		{
			m_actScalabilityClass = 3;
		}

		//TimingProtection active or Synchronized Schedule Tables
		if (m_osModel.getAllTasks().hasTimingProtection() || m_osModel.getAllInterrupts().hasTimingProtection()
			|| m_osModel.getAllScheduleTables().hasSynchronization())
		{
			if (m_actScalabilityClass < 3)
			{
				m_actScalabilityClass = 2;
			}
			else
			{
				m_actScalabilityClass = 4;
			}
		}

		return m_actScalabilityClass;
	}

	/**
	 * Valid only after link() has searched the resources for RES_SCHEDULER.
	 */
	public final boolean hasUserDefinedResScheduler()
	{
		if (m_userdefinedResScheduler == null)
		{
			throw new CtxtException("Used hasUserDefinedResScheduler before it was initialized.");
		}

		return m_userdefinedResScheduler;
	}

	/**
	 * No tasks gives NON. With tasks, NON-scheduled tasks alone give NON, FULL ones alone give
	 * FULL, and both kinds give MIXED; a task with any other schedule value sets neither flag.
	 * Example: tasks NON, FULL and FULL give MIXED.
	 */
	public OsSchedule calcSchedule()
	{
		TaskList osTasks = m_osModel.getAllTasks();
		boolean hasPreTasks = false;
		boolean hasNonTasks = false;
		OsSchedule newSchedule = OsSchedule.NON;

		if (!osTasks.isEmpty())
		{
			for (Task task : osTasks)
			{
				if (task.getSchedule() == Task.TaskSchedule.NON)
				{
					hasNonTasks = true;
				}
				else if (task.getSchedule() == Task.TaskSchedule.FULL)
				{
					hasPreTasks = true;
				}
			}

			if (!hasPreTasks)
			{
				newSchedule = OsSchedule.NON;
			}
			else if (!hasNonTasks)
			{
				newSchedule = OsSchedule.FULL;
			}
			else
			{
				newSchedule = OsSchedule.MIXED;
			}
		}

		return newSchedule;
	}

	/**
	 * Extended tasks select an E class and otherwise a B class; shared priorities or a task with
	 * more than one activation select class 2, otherwise class 1. Example: one extended task plus
	 * one task with activation 2 gives ECC2. With no tasks the result is BCC1.
	 */
	public OsCC calcCC()
	{
		OsCC newCC = OsCC.BCC1;
		boolean hasMultPrio = false;
		boolean hasMultAct = false;
		TaskList osTasks = m_osModel.getAllTasks();

		if (!osTasks.isEmpty())
		{
			hasMultPrio = hasSharedPrio(osTasks);

			for (Task task : osTasks)
			{
				if (task.getActivation() > 1)
				{
					hasMultAct = true;
				}
			}
		}

		if (!hasMultPrio && !hasMultAct)
		{
			if (osTasks.getNumExtendedTasks() > 0)
			{
				newCC = OsCC.ECC1;
			}
			else
			{
				newCC = OsCC.BCC1;
			}
		}
		else
		{
			if (osTasks.getNumExtendedTasks() > 0)
			{
				newCC = OsCC.ECC2;
			}
			else
			{
				newCC = OsCC.BCC2;
			}
		}

		return newCC;
	}

	/**
	 * Returns -1 when only one core is used. With several cores the level is computed once and
	 * cached: the highest interrupt priority on a microkernel, otherwise the result of
	 * createCrossCoreConfLevelAC() on the interrupt list.
	 */
	protected final int getCrossCoreLevel()
	{
		int cclevel = -1;

		if (m_osModel.getNumUsedCores() > 1)
		{
			if (m_crossCoreConfLevel == -1)
			{
				//Special cross core level for microkernel architecture is the highest possible level
				if (m_osModel.isMicroKernel())
				{
					m_crossCoreConfLevel = m_archProperties.getMaxIntPriority();
				}
				else
				{
					m_crossCoreConfLevel = m_osModel.getAllInterrupts().createCrossCoreConfLevelAC();
				}
			}

			cclevel = m_crossCoreConfLevel;
		}

		return cclevel;
	}

	@Override
	public boolean link()
	{
		boolean retVal = super.link();

		// The microkernel overrides the configured timestamp type, so the HWTIMER steps below and
		// in setup() are skipped there.
		if (m_osModel.isMicroKernel())
		{
			m_timestampType = TimestampType.INTERNAL;
		}

		// Results go into the act fields, which setup() later reconciles with the configured
		// values.
		m_actScalabilityClass = calcScalabilityClass();
		m_actCC = calcCC();
		m_actSchedule = calcSchedule();

		// Special resources are collected here and inserted at the front of the model's resource
		// list in one step near the end.
		ArrayList<Resource> specRes = new ArrayList<Resource>();

		// Create / receive a resource object with SpecialResourceType RES_SCHEDULER
		Resource udResScheduler = m_osModel.getAllResources().get("RES_SCHEDULER");

		// m_userdefinedResScheduler must be set here, before the core loop calls
		// hasUserDefinedResScheduler(). A user-defined RES_SCHEDULER is moved to the front only
		// when one core is used; with several cores it stays where it is.
		if (udResScheduler != null)
		{
			m_userdefinedResScheduler = true;
			if (m_osModel.getNumUsedCores()==1)
			{
				m_osModel.getAllResources().remove(udResScheduler);
				specRes.add(udResScheduler);
			}
		}
		else
		{
			m_userdefinedResScheduler = false;
		}

		for (int coreId : m_osModel.getUsedCoreIds())
		{
			// The core ID is the name suffix; for core 1 this gives "RES_SCHEDULER_1",
			// "MK_RESCAT1_1" and "MK_RESCAT2_1".
			String suffix = "_" + coreId;
			Application sysapp = m_osModel.getSystemApp(coreId);

			// RES_SCHEDULER
			if (isUsingResScheduler() && !hasUserDefinedResScheduler())
			{
				// add the implicitly used resource RES_SCHEDULER to OSAL configuration

				Resource found = m_osModel.getAllResources().get("RES_SCHEDULER" + suffix);
				if (found == null)
				{
					Resource resScheduler =
							m_objectCreator.createResource(m_messages, m_archProperties,
									"RES_SCHEDULER" + suffix, sysapp, Resource.ResourceType.STANDARD, null,
									Resource.SpecialResourceType.RES_SCHEDULER);

					resScheduler.setInternal(false);
					specRes.add(resScheduler);
				}
				else
				{
					m_osModel.getAllResources().remove(found);
					specRes.add(found);
				}
			}
			// A microkernel gets two per-core category resources, each created only if its name is
			// not taken yet, plus one resource per spin lock for every used core.
			if (m_osModel.isMicroKernel())
			{
				if (m_osModel.getAllResources().get("MK_RESCAT1" + suffix) == null)
				{
					Resource resCat = m_objectCreator.createResource(m_messages, m_archProperties,
							"MK_RESCAT1" + suffix, sysapp, Resource.ResourceType.STANDARD, null,
							Resource.SpecialResourceType.MK_RESCAT1);
					resCat.setInternal(false);
					specRes.add(resCat);
				}
				if (m_osModel.getAllResources().get("MK_RESCAT2" + suffix) == null)
				{
					Resource resCat = m_objectCreator.createResource(m_messages, m_archProperties,
							"MK_RESCAT2" + suffix, sysapp, Resource.ResourceType.STANDARD, null,
							Resource.SpecialResourceType.MK_RESCAT2);
					resCat.setInternal(false);
					specRes.add(resCat);
				}
				for (SpinLock spinlock : m_osModel.getAllSpinlocks())
				{
					specRes.add(spinlock.createMkResource(coreId));
				}
			}
		}

		// Make sure that default resources appear at first

		m_osModel.getAllResources().addAll(0, specRes);
		m_intLevelExecutionTimer = getExecutionTimerConfLevel();

		// interrupt level of the hardware timestamp timer: just above the highest category 2 interrupt

		 if (m_timestampType == TimestampType.HWTIMER)
		 {
		 // Without category 2 interrupts (highest priority -1) the minimum priority stays. When no
		 // higher level exists, a status message is added and the minimum also stays.
		 m_intLevelTimeStamp = m_archProperties.getMinIntPriority();
		 int maxCat2 = m_osModel.getAllInterrupts().getCat2().getHighestConfPriority();
		 if (maxCat2 != -1)
			{
				int tmpLvl = m_archProperties.getNextHigherPriority(maxCat2);
				if (tmpLvl != -1)
				{
					m_intLevelTimeStamp = tmpLvl;
				}
				else
				{
					m_messages.addMessage(OsGeneratorStatusMessages.OS_TIMESTAMPTIMER_INTLEVEL_EXCEEDED());
				}
			 }
		 }

		// Applies only when OsTrappingKernel was not enabled; the new value is also passed to the
		// architecture properties, as in the constructor.
		if (m_archProperties.hasMemoryProtection() && m_trappingAutoselect
			&& m_osModel.getAllApplications().getNumNonTrusted() > 0)
		{
			m_trapping = true;
			m_archProperties.setTrapping(m_trapping);
		}

		if (m_osModel.isMicroKernel())
		{
			// On a microkernel the architecture's internal interrupts are appended to the model's
			// interrupt list.
			ArrayList<Interrupt> internalInterrupts = m_archProperties.getMkInternalInterrupts();
			m_osModel.getAllInterrupts().addAll(internalInterrupts);
		}

		if (m_coreConfigs != null)
		{
			for (CoreConfig coreConfig : m_coreConfigs)
			{
				// The &= keeps false once any core link fails, but every core is still linked.
				retVal &= coreConfig.link();
			}
		}

		return retVal;
	}

	@Override
	public boolean setup()
	{
		boolean retVal = super.setup();

		//SC is calculated on Model objects, if it is configured by hand it has to be checked
		checkSC();
		// These checks use the values link() computed, so link() must run before setup().
		checkCC();
		checkSchedule();

		m_errorNestingCount = calcErrorNesting();

		// The timer is resolved only for HWTIMER and only once. An unknown name adds a status
		// message and leaves the timer null, so getTimestampTimer() then returns null.
		if ((m_timestampType == TimestampType.HWTIMER) && (m_timestampTimer == null))
		{
			m_timestampTimer = m_osModel.getAllHwTimers().get(m_timestampTimerStr);
			if (m_timestampTimer == null)
			{
				m_messages.addMessage(OsGeneratorStatusMessages.OS_TIMESTAMP_TIMER_NOT_FOUND(m_timestampTimerStr));
			}
		}

		if (m_coreConfigs != null)
		{
			for (CoreConfig coreConfig : m_coreConfigs)
			{
				retVal &= coreConfig.setup();
			}
		}

		/*
		 * now the multicore static configuration part
		 */
		generateCoreMap();

		return retVal;
	}

	/**
	 * A configured logical init core is translated to physical. A physical ID below -1 or at least
	 * getNumCPUCoresMax() adds a message and falls back to automatic. Automatic picks the first
	 * logical ID from 0 to maxUsedPhyCoreId whose physical core is set in usedPhyCoreIdMap.
	 * Example: no OsInitCoreId, identity mapping, cores 2 and 3 used and maximum 3 give logical
	 * and physical ID 2.
	 */
	public void setInitCoreId(BitSet usedPhyCoreIdMap, Integer maxUsedPhyCoreId)
	{
		// The init core has to be determined from an assigned application
		// Valid init cores are only cores that exist from a physical view ( determined out of core configuration section )

		// First check the setting of the config
		if (isConfEnabled("OsInitCoreId"))
		{
			m_logicalInitCoreId = getConfValueAsInt("OsInitCoreId");
			m_physicalInitCoreId = m_alciMapLog2Phy.get(m_logicalInitCoreId);
		}
		else
		{
			m_logicalInitCoreId = INIT_CORE_AUTO;
			m_physicalInitCoreId = INIT_CORE_AUTO;
		}

		if (m_physicalInitCoreId < INIT_CORE_AUTO || m_physicalInitCoreId >= getNumCPUCoresMax())
		{
			m_messages.addMessage(OsGeneratorStatusMessages.OS_INIT_COREID_INVALID(m_physicalInitCoreId, getNumCPUCoresMax()));
			m_physicalInitCoreId = INIT_CORE_AUTO;
		}

		// This is only a status message: a configured init core without an application is kept
		// when some other core has one.
		if ( (m_physicalInitCoreId!=INIT_CORE_AUTO) && ( usedPhyCoreIdMap.get(m_physicalInitCoreId) == false && usedPhyCoreIdMap.cardinality()>0) )
		{
			m_messages.addMessage( OsGeneratorStatusMessages.OS_INIT_CORE_HAS_NO_APP(m_physicalInitCoreId) );
		}

		// special handling if automatic core id could not be determined
		// iterate throughout all configured cores ( physical view )
		if (m_physicalInitCoreId == INIT_CORE_AUTO)
		{
			for (int coreId = 0; coreId <= maxUsedPhyCoreId; ++coreId)
			{
				if (usedPhyCoreIdMap.get(m_alciMapLog2Phy.get(coreId)))
				{
					// Set the OS INIT Core to the first core that is in use
					m_logicalInitCoreId = coreId;
					m_physicalInitCoreId = m_alciMapLog2Phy.get(m_logicalInitCoreId);
					break;
				}
			}
		}

		// if still auto use logical core 0, ensure init core is valid physical+logical core
		if (m_physicalInitCoreId == INIT_CORE_AUTO)
		{
			m_logicalInitCoreId = 0;
			m_physicalInitCoreId = m_alciMapLog2Phy.get(m_logicalInitCoreId);
		}
	}

	/**
	 * Returns the highest interrupt priority, or the next lower level on a microkernel that uses
	 * more than one core.
	 */
	public int getExecutionTimerConfLevel()
	{
		int res = m_archProperties.getMaxIntPriority();

		if (m_osModel.isMicroKernel())
		{
			//Multicore mode on microkernel
			if (m_osModel.getNumUsedCores() > 1)
			{
				res = m_archProperties.getNextLowerPriority(res);
			}
		}

		return res;
	}

	@Override
	public String getGenId() throws NotInitializedException
	{

		// Appends configured and computed settings, each core config's ID and the init core IDs in
		// a fixed order, so a change to any appended value changes the string; computed parts hold
		// -1 or AUTO before link() and setup().
		StringBuilder b = new StringBuilder();

		b.append(super.getGenId());

		b.append(m_cpuName);
		b.append(m_confScalabilityClass);
		b.append(m_actScalabilityClass);
		b.append(m_errorNestingCount);
		b.append(m_stackMonitoring);

		b.append(m_status);

		b.append(m_usingGetServiceId);
		b.append(m_usingParameterAccess);
		b.append(m_usingResScheduler);

		b.append(m_startupHook);
		b.append(m_shutdownHook);
		b.append(m_errorHook);
		b.append(m_protectionHook);
		b.append(m_preTaskHook);
		b.append(m_postTaskHook);
		b.append(m_preISRHook);
		b.append(m_postISRHook);

		b.append(m_confSchedule);
		b.append(m_actSchedule);

		b.append(m_trace);
		b.append(m_traceBuffer);
		b.append(m_extraRuntimeChecks);
		b.append(m_startupChecks);
		b.append(m_serviceTrace);
		b.append(m_usingLastError);
		b.append(m_sourceOptimization);
		b.append(m_stackMonitoring);

		b.append(m_protection);
		b.append(m_trapping);

		b.append(m_intLevelExecutionTimer);

		b.append(m_timestampTimerStr);
		b.append(m_intLevelTimeStamp);

		if (m_coreConfigs != null)
		{
			for (CoreConfig coreConfig : m_coreConfigs)
			{
				b.append(coreConfig.getGenId());
			}
		}

		b.append(m_physicalInitCoreId);
		b.append(m_logicalInitCoreId);

		return b.toString();
	}

	/**
	 * Returns one macro text per logical ID from 0 to m_hwMaxCores-1, with a different prefix on a
	 * microkernel. Example: logical 1 on physical 3 gives "OS_ALCI_LOG_TO_PHY_CORE1  3". An ID
	 * with no map entry is written as "null".
	 */
	public List<String> getAlciL2PMacros()
	{
		List<String> cMacros = new ArrayList<String>();

		for (Integer logCoreId = 0; logCoreId < m_hwMaxCores; logCoreId++)
		{
			Integer coreId = m_alciMapLog2Phy.get(logCoreId);

			if (m_osModel.isMicroKernel())
			{
				cMacros.add("MK_CFG_C" + logCoreId + "_ALCI_LOG_TO_PHY  " + coreId);
			}
			else
			{
				cMacros.add("OS_ALCI_LOG_TO_PHY_CORE" + logCoreId + "  " + coreId);
			}
		}
		return cMacros;
	}

	/**
	 * The reverse direction of getAlciL2PMacros(), read from m_alciMapPhy2Log with the same ID
	 * range and prefix choice.
	 */
	public List<String> getAlciP2LMacros()
	{
		List<String> cMacros = new ArrayList<String>();

		for (Integer phyCoreId = 0; phyCoreId < m_hwMaxCores; phyCoreId++)
		{
			Integer coreId = m_alciMapPhy2Log.get(phyCoreId);

			if (m_osModel.isMicroKernel())
			{
				cMacros.add("MK_CFG_C" + phyCoreId + "_ALCI_PHY_TO_LOG  " + coreId);
			}
			else
			{
				cMacros.add("OS_ALCI_PHY_TO_LOG_CORE" + phyCoreId + "  " + coreId);
			}
		}
		return cMacros;
	}

	/**
	 * Searches by physical core ID. The loop does not stop early, so the last match wins, and null
	 * is returned when nothing matches.
	 */
	public CoreConfig getCoreConfig(int coreId)
	{
		CoreConfig found = null;

		if (m_coreConfigs != null)
		{
			for (CoreConfig c : m_coreConfigs)
			{
				if (c.getPhysicalCoreId() == coreId)
				{
					found = c;
				}
			}
		}
		return found;
	}

	public ArrayList<CoreConfig> getAllCoreConfig()
	{
		// Returns the field itself, so callers see and can change the live list.
		return m_coreConfigs;
	}

	public Integer lookUpLogicalCoreId(int coreId)
	{
		// Returns null for an ID with no map entry; the same holds for lookUpPhysicalCoreId.
		return m_alciMapPhy2Log.get(coreId);
	}

	public Integer lookUpPhysicalCoreId(int coreId)
	{
		return m_alciMapLog2Phy.get(coreId);
	}

	@Override
	public String getElementTypeName()
	{
		return "Os configuration object";
	}

	public String getCpuName()
	{
		return m_cpuName;
	}

	public int getNumCPUCores()
	{
		return m_numCPUCores;
	}

	/*
	 * public methods to access the supplied data/calculated data
	 * which the generator instances need
	 */

	/*!
	 * Returns the scalability class.
	 * Takes into account configured values and automatically determined values.
	 */
	public int getScalabilityClass() throws NotInitializedException
	{
		// Throws until link() has computed the class; a configured class then overrides the
		// computed one. Example: configured 2 with computed 3 returns 2.
		int sc = -1;
		if (m_actScalabilityClass == -1)
		{
			throw new NotInitializedException();
		}
		if (m_confScalabilityClass == -1)
		{
			sc = m_actScalabilityClass;
		}
		else
		{
			sc = m_confScalabilityClass;
		}
		return sc;
	}

	public OsStatus getStatus()
	{
		return m_status;
	}

	public OsCC getCC() throws NotInitializedException
	{
		// Throws while the computed class is still AUTO; a configured class wins over the computed
		// one.
		OsCC cc = null;
		if (m_actCC == OsCC.AUTO)
		{
			throw new NotInitializedException();
		}
		if (m_confCC == OsCC.AUTO)
		{
			cc = m_actCC;
		}
		else
		{
			cc = m_confCC;
		}
		return cc;
	}

	public OsSchedule getSchedule() throws NotInitializedException
	{
		// Same pattern as getCC(): throws before link() and prefers a configured schedule.
		OsSchedule schedule = null;
		if (m_actSchedule == OsSchedule.AUTO)
		{
			throw new NotInitializedException();
		}
		if (m_confSchedule == OsSchedule.AUTO)
		{
			schedule = m_actSchedule;
		}
		else
		{
			schedule = m_confSchedule;
		}
		return schedule;
	}

	public int getKernelStackSize() throws NotInitializedException
	{
		// Base size plus one error stack per nesting level; it throws before setup(). Example:
		// base 512, error stack 64 and 3 levels give 512 + 192 = 704.
		if (m_errorNestingCount == -1)
		{
			throw new NotInitializedException();
		}

		return m_archProperties.getKernelStackBaseSize() + (m_errorNestingCount * m_archProperties.getErrorStackSize());
	}

	public OsStackOptimization getStackOptimization()
	{
		return m_stackOptimization;
	}

	public String isAlciEnabledVtl()
	{
		// Gives the upper-case text "TRUE" or "FALSE".
		return String.valueOf(m_useALCI).toUpperCase();
	}

	public final boolean isAlciEnabled()
	{
		return m_useALCI;
	}

	public boolean isUsingGetServiceId()
	{
		return m_usingGetServiceId;
	}

	public boolean isUsingParameterAccess()
	{
		return m_usingParameterAccess;
	}

	public boolean isUsingResScheduler()
	{
		return m_usingResScheduler;
	}

	public boolean hasStartupHook()
	{
		return m_startupHook;
	}

	public boolean hasShutdownHook()
	{
		return m_shutdownHook;
	}

	public boolean hasErrorHook()
	{
		return m_errorHook;
	}

	public boolean hasProtectionHook()
	{
		return m_protectionHook;
	}

	public boolean hasPreTaskHook()
	{
		return m_preTaskHook;
	}

	public boolean hasPostTaskHook()
	{
		return m_postTaskHook;
	}

	public boolean hasPreISRHook()
	{
		return m_preISRHook;
	}

	public boolean hasPostISRHook()
	{
		return m_postISRHook;
	}

	public OsDebugProtection getDebugMemoryProtection()
	{
		return m_protection;
	}

	public boolean hasStackMonitoring()
	{
		return m_stackMonitoring;
	}

	public boolean hasTrace()
	{
		return m_trace;
	}

	public boolean hasExtraRuntimeChecks()
	{
		return m_extraRuntimeChecks;
	}

	public boolean hasStartupChecks()
	{
		return m_startupChecks;
	}

	public boolean hasServiceTrace()
	{
		return m_serviceTrace;
	}

	public boolean isUsingLastError()
	{
		return m_usingLastError;
	}

	public boolean isTrapping()
	{
		return m_trapping;
	}

	public boolean hasSourceOptimization()
	{
		return m_sourceOptimization;
	}

	public boolean hasCC1PerCore() throws NotInitializedException
	{
		// True when the effective class is BCC1 or ECC1; otherwise the per-core check decides.
		// getCC() throws before link().
		return ((this.getCC() == OsCC.BCC1) || (this.getCC() == OsCC.ECC1) || allowsCC1PerCore());
	}

	public final boolean hasExecutionTimer()
	{
		// True as soon as any core config has a configured execution timer name.
		boolean result = false;

		if (m_coreConfigs != null)
		{
			for (CoreConfig i : m_coreConfigs)
			{
				if (i.hasExecutionTimer())
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}

	public final boolean hasTimestamps()
	{
		return (m_timestampType != TimestampType.NONE);
	}

	public final TimestampType getTimestampTimerType()
	{
		return m_timestampType;
	}

	public final HwTimer getTimestampTimer()
	{
		return m_timestampTimer;
	}

	public final Boolean isTimestampTimer(HwTimer timer)
	{
		// Compares references, so passing null returns true when no timestamp timer has been
		// resolved.
		return (timer == m_timestampTimer);
	}

	/* returns the internal physical core id that is done by translating all 
	 * logical core IDs given by user. Outside only logical core IDs are used! */
	public final int getPhysicalInitCoreId()
	{
		return m_physicalInitCoreId;
	}

	public int getNumCPUCoresMax()
	{
		return m_hwMaxCores;
	}

	public Collection<Map.Entry<Integer, String>> getCoreMaps()
	{
		// Returns a live view of m_coreMap, ordered by group key and filled by setup().
		return m_coreMap.entrySet();
	}

	public String getOsModes() throws NotInitializedException
	{
		// Joins mode flags with "|": first the conformance class, then the schedule, then optional
		// flags in fixed order. Example: BCC1, FULL schedule, EXTENDED status and protection ON,
		// with no other flags, give "OS_BCC1|OS_SCHEDFULL|OS_EXTENDED|OS_DBGPROT_FULL". Like
		// getCC() and getSchedule(), it throws before link().
		StringBuilder sb = new StringBuilder();

		switch (getCC())
		{
			case BCC1:
				sb.append("OS_BCC1");
				break;
			case BCC2:
				sb.append("OS_BCC2");
				break;
			case ECC1:
				sb.append("OS_ECC1");
				break;
			case ECC2:
				sb.append("OS_ECC2");
				break;
			default:
				break;
		}

		switch (getSchedule())
		{
			case FULL:
				sb.append("|OS_SCHEDFULL");
				break;
			case NON:
				sb.append("|OS_SCHEDNON");
				break;
			case MIXED:
				sb.append("|OS_SCHEDMIX");
				break;
			default:
				break;
		}

		if (this.getStatus() == OsStatus.EXTENDED)
			sb.append("|OS_EXTENDED");

		if (this.hasExtraRuntimeChecks())
			sb.append("|OS_EXTRACHECK");

		if (this.hasStartupChecks())
			sb.append("|OS_STARTUPCHECK");

		if (this.hasTrace())
			sb.append("|OS_TRACE");

		if (this.hasServiceTrace())
			sb.append("|OS_SERVICETRACE");

		if (this.hasStackMonitoring())
			sb.append("|OS_STACKCHECK");

		if (this.getDebugMemoryProtection() == OsDebugProtection.OFF)
			sb.append("|OS_DBGPROT_OFF");
		else if (this.getDebugMemoryProtection() == OsDebugProtection.ON)
			sb.append("|OS_DBGPROT_FULL");

		// FULL error-handling optimization emits OS_VOIDERROR, and each DIRECTLY call type below
		// adds its own flag.
		if (m_osModel.getOsOptimize().getErrorHandling() == OsOptimize.ErrorHandling.FULL)
			sb.append("|OS_VOIDERROR");

		if (m_osModel.getOsOptimize().getCallIsr() == OsOptimize.CallType.DIRECTLY)
			sb.append("|OS_CALLISRDIRECT");

		if (m_osModel.getOsOptimize().getCallAppErrorHook() == OsOptimize.CallType.DIRECTLY)
			sb.append("|OS_CALLAPPEHOOKDIRECT");

		if (m_osModel.getOsOptimize().getCallAppStartupShutdownHook() == OsOptimize.CallType.DIRECTLY)
			sb.append("|OS_CALLAPPSHOOKDIRECT");

		return sb.toString();

	}

	public Boolean isGenerateSwcd()
	{
		return m_generateSWCD;
	}

	public String getHooksSelection()
	{
		// The protection hook action is always listed. The error hook action is added with the OS
		// error hook, plus its extra variant under FULL error handling, and the application action
		// is added when any application has an error hook.
		FlagList hooks = new FlagList();
		hooks.add("OS_ACTION_PROTECTIONHOOK");

		if (this.hasErrorHook())
		{
			hooks.add("OS_ACTION_ERRORHOOK");
			if (m_osModel.getOsOptimize().getErrorHandling() == OsOptimize.ErrorHandling.FULL)
				hooks.add("OS_ACTION_ERRORHOOK_EB");
		}

		boolean hasAppErrorHook = false;
		for (Application app : m_osModel.getAllApplications())
		{
			hasAppErrorHook |= app.hasErrorHook();
		}
		if (hasAppErrorHook)
		{
			hooks.add("OS_ACTION_ERRORHOOK_APP");
		}

		if (hooks.size() == 0)
		{
			hooks.add("OS_ACTION_NOHOOK");
		}

		return hooks.toString();
	}

	/**
	 * Returns the kernel type: microkernel, system call or function call.
	 */
	public String getKernelType()
	{
		// The microkernel check comes first, so it wins over the trapping setting.
		if (m_osModel.isMicroKernel())
			return "MICROKERNEL";

		if (this.isTrapping())
			return "SYSTEM_CALL";

		return "FUNCTION_CALL";

	}

	public Boolean usingHwFloatingPoint()
	{
		// Stops at the first task that uses hardware floating point.
		for (Task task : m_osModel.getAllTasks())
		{
			if (task.isUsingHwFp() == true)
				return true;
		}
		return false;
	}

	public Boolean hasMultipleActivations()
	{
		// Stops at the first task allowed more than one activation.
		for (Task task : m_osModel.getAllTasks())
		{
			if (task.getActivation() > 1)
				return true;
		}
		return false;
	}

	public Boolean hasExtendedTasks() throws NotInitializedException
	{
		return (m_osModel.getAllTasks().getNumExtendedTasks() > 0);
	}

	public Boolean hasHWCounter()
	{
		return (m_osModel.getAllCounters().getNumHwCounters() > 0);
	}

	public Boolean hasSWCounter()
	{
		return (m_osModel.getAllCounters().getNumSwCounters() > 0);
	}

	public Boolean isTaskUsingAccounting()
	{
		return m_osModel.getAllTasks().hasAccounting();
	}

	public Boolean isIsrUsingAccounting()
	{
		return m_osModel.getAllInterrupts().hasAccounting();
	}

	public Boolean hasApplications()
	{
		return m_osModel.getAllApplications().size() > 0;
	}

	public Boolean hasCat2Interrupts()
	{
		 return m_osModel.getAllInterrupts().getNumCat2() > 0;
	}

	public final Boolean isScalabilityClassAvailable()
	{
		// The constructor uses these checks to decide whether to parse OsScalabilityClass, OsCC
		// and OsSchedule at all.
		return isConfEnabled("OsScalabilityClass");
	}

	public final Boolean isConformanceClassAvailable()
	{
		return isConfEnabled("OsCC");
	}

	public final Boolean isScheduleAvailable()
	{
		return isConfEnabled("OsSchedule");
	}

	public int getConfigScalabilityClass()
	{
		// Returns -1 when no valid class is configured.
		return m_confScalabilityClass;
	}

	public int getConfigTraceBuffer()
	{
		return m_traceBuffer;
	}

	public String getConfigDebugMemoryProtection()
	{
		return m_configDebugMemoryProtection;
	}

	public OsSchedule getConfigSchedule()
	{
		return m_confSchedule;
	}

	public OsCC getConfigCC()
	{
		return m_confCC;
	}

	public String getConfigStackOptimization()
	{
		return m_configStackOptimization;
	}

	public String getConfigStatus()
	{
		return m_configStatus;
	}
}
